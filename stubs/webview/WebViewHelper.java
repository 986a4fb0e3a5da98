// Stand-in for the web-view helper library the app builds its web pages with (not served by the
// registry): a WebView with a progress bar, its clients and the file chooser, written from the
// app's calls.
package webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrevik.video.fragment.WebClientCallback;
import com.selrevik.video.ol.R;

/**
 * Puts a WebView into a container, with a progress line over it and an error text for a page that
 * failed to load, and passes the page title, the load events, the file chooser and full-screen
 * video of the page on. Written from WebViewFragment's calls.
 */
public class WebViewHelper {

    /** Request code of the file chooser; the host answers [ChromeHelper.filePathCallback]. */
    public static final int FILE_CHOOSER_REQUEST = 2;

    public WebView webView;
    public ChromeHelper chromeHelper;
    public WebProgress progressBar;
    public View errorView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewHelper(Builder builder) {
        Activity activity = builder.activity;
        webView = builder.webView != null ? builder.webView : new WebView(activity);

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new WebProgress(activity);
        progressBar.color = builder.progressColor;
        int height = Math.round(activity.getResources().getDisplayMetrics().density * 2);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        TextView error = new TextView(activity);
        error.setText(R.string.web_load_failed);
        error.setGravity(Gravity.CENTER);
        error.setVisibility(View.GONE);
        errorView = error;
        frame.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.layoutParams != null) {
            builder.container.addView(frame, builder.layoutParams);
        } else {
            builder.container.addView(frame);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.jsBridge != null && builder.jsName != null) {
            webView.addJavascriptInterface(builder.jsBridge, builder.jsName);
        }
        chromeHelper = new ChromeHelper(activity, builder.titleListener);
        webView.setWebChromeClient(chromeHelper);
        webView.setWebViewClient(new Client(builder.webClientCallback));
    }

    /** Receives the page title. */
    public abstract static class TitleListener {
        public abstract void onReceivedTitle(String title);
    }

    public static class Builder {
        public final Activity activity;
        public WebView webView;
        public ViewGroup container;
        public ViewGroup.LayoutParams layoutParams;
        public int progressColor;
        /** Colour for a refresh indicator; the helper itself has none. */
        public int refreshColor;
        /** Style of the progress line; the helper draws one style. */
        public int progressStyle;
        public TitleListener titleListener;
        public WebClientCallback webClientCallback;
        public Object jsBridge;
        public String jsName;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }

    /** Title, progress, file chooser and full-screen video of the page. */
    public class ChromeHelper extends WebChromeClient {
        private final Activity activity;
        private final TitleListener titleListener;
        public ValueCallback<Uri[]> filePathCallback;
        public FrameLayout videoContainer;
        private CustomViewCallback customViewCallback;

        ChromeHelper(Activity activity, TitleListener titleListener) {
            this.activity = activity;
            this.titleListener = titleListener;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null) titleListener.onReceivedTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (filePathCallback != null) filePathCallback.onReceiveValue(null);
            filePathCallback = callback;
            try {
                activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
            } catch (Exception e) {
                filePathCallback = null;
                return false;
            }
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (videoContainer == null) {
                videoContainer = new FrameLayout(activity);
                videoContainer.setBackgroundColor(0xFF000000);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(videoContainer,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            videoContainer.addView(view);
            videoContainer.setVisibility(View.VISIBLE);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }
    }

    private class Client extends WebViewClient {
        private final WebClientCallback callback;

        Client(WebClientCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return callback != null && callback.shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            errorView.setVisibility(View.GONE);
            if (callback != null) callback.onPageStarted();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.startAnim(true);
            if (callback != null) callback.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                errorView.setVisibility(View.VISIBLE);
                if (callback != null) callback.onReceivedError();
            }
        }
    }

    /** A thin line across the top that grows with the page's load progress. */
    public static class WebProgress extends View {
        public boolean showing;
        public float currentProgress;
        int color;
        private final Paint paint = new Paint();

        public WebProgress(Context context) {
            super(context);
        }

        void setProgress(int progress) {
            currentProgress = progress;
            if (progress >= 100) {
                startAnim(true);
            } else {
                invalidate();
            }
        }

        /** Shows the line again for a new load, or hides it once the page is done. */
        public void startAnim(boolean finished) {
            showing = !finished;
            setVisibility(finished ? View.GONE : View.VISIBLE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(color);
            canvas.drawRect(0, 0, getWidth() * currentProgress / 100f, getHeight(), paint);
        }
    }
}
