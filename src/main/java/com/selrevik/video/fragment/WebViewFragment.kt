/*
 * Shows a web page in a WebView; the URL, the toolbar title and the back-button settings come from
 * the fragment arguments or from saved state. onViewCreated reads those values and builds the
 * WebView through WebViewHelper with a JavaScript bridge. It then loads the page and wires up
 * pull-to-refresh. As pages load, the title listener and the client callback update the toolbar
 * and stop the refresh spinner. byWebView and webView are lateinit, so onViewCreated must run
 * before the pause, resume, back or activity-result handlers use them.
 */
package com.selrevik.video.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.activity.showVipBuy
import com.selrevik.video.databinding.FragmentWebviewBinding
import com.selrevik.video.ol.R
import com.selrevik.video.util.BJsWebView
import kotlinx.coroutines.launch
import app.ui2.ToastUtils
import app.util.GroupUtil
import core.AppContext
import com.selrevik.video.fragment.WebClientCallback
import webview.UrlHandler
import webview.WebViewHelper

class WebViewFragment : FSBaseFragment<FragmentWebviewBinding>(R.layout.fragment_webview, FragmentWebviewBinding::bind) {

    /**
     * Page to load, read from the "url" key; an empty string when that key is absent.
     */
    private lateinit var originUrl: String
    private var title: String? = null
    private var state = INITIAL_STATE
    /**
     * When true, the page's own HTML title replaces the toolbar title as each page reports it.
     */
    private var htmlTitle = false
    private var toolBarBack = true
    private lateinit var byWebView: WebViewHelper
    private lateinit var webView: BJsWebView

    /**
     * Returns true when the WebView consumed the back press by going back in its own history, and
     * false when the caller should handle it.
     */
    fun handleBack(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // deliver the file chooser result to the pending callback
        val chromeHelper = byWebView.chromeHelper
        // Only request code 2 is treated as a file-chooser result.
        if (chromeHelper != null && requestCode != 1 && requestCode == 2) {
            val callback = chromeHelper.filePathCallback
            if (callback != null) {
                // The chosen Uri is used only when the result is RESULT_OK and an intent came
                // back; a cancel or an empty result sends an empty array, so the page's chooser
                // request is still answered.
                val data = if (intent != null && resultCode == Activity.RESULT_OK) intent.data else null
                if (data != null) {
                    callback.onReceiveValue(arrayOf(data))
                } else {
                    callback.onReceiveValue(arrayOf<Uri>())
                }
                // Clearing the callback ensures one chooser request is answered only once.
                chromeHelper.filePathCallback = null
            }
        }
    }

    override fun onDestroy() {
        releaseWebView()
        super.onDestroy()
    }

    /**
     * Runs from both onDestroyView and onDestroy; the WebView is set to null after the first
     * teardown, so the null check makes the second call skip that teardown.
     */
    private fun releaseWebView() {
        val helper = byWebView
        helper.chromeHelper?.videoContainer?.removeAllViews()
        if (helper.webView != null) {
            (helper.webView.parent as ViewGroup?)?.removeView(helper.webView)
            helper.webView.removeAllViews()
            // Replaces the current page with empty content so scripts and media stop before the
            // WebView is destroyed.
            helper.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            helper.webView.stopLoading()
            helper.webView.webChromeClient = null
            helper.webView.setWebViewClient(null)
            helper.webView.destroy()
            helper.webView = null
        }
    }

    override fun onDestroyView() {
        // The WebView belongs to this view and is rebuilt in onViewCreated, so it is torn down
        // together with the view.
        releaseWebView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        byWebView.webView.onPause()
        byWebView.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        byWebView.webView.onResume()
        byWebView.webView.resumeTimers()
    }

    /**
     * Uses the same keys that onViewCreated and Factory use, so a restored fragment can rebuild
     * the same page.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            putString("url", originUrl)
            putString("title", title)
            putBoolean("html_title", htmlTitle)
            putInt("state", state)
            putBoolean("tool_bar_back", toolBarBack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take priority: saved state is read only when arguments are null, which never
        // happens for instances built through Factory.
        with(arguments ?: savedInstanceState) {
            originUrl = this?.getString("url").orEmpty()
            title = this?.getString("title").orEmpty()
            htmlTitle = this?.getBoolean("html_title") ?: false
            // A missing state falls back to 0, the same value as INITIAL_STATE.
            state = this?.getInt("state") ?: 0
            toolBarBack = this?.getBoolean("tool_bar_back", true) ?: true
        }

        // init ui
        binding.toolbarTitle.text = title
        with(GroupUtil) { binding.ivBack.setVisibilityState(toolBarBack, true) }

        // init web
        byWebView = requireActivity()?.let {
            WebViewHelper(WebViewHelper.Builder(it).apply {
                webView = BJsWebView(requireActivity())
                container = binding.webLayout
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                progressColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                refreshColor = progressColor
                progressStyle = 3
                titleListener = this@WebViewFragment.titleListener
                webClientCallback = this@WebViewFragment.webClientCallback
                jsBridge = JsBridge()
                jsName = "injectedObject"
            })
                .apply {
                    // The URL is loaded directly unless it ends in "mp4" and the device runs API
                    // 22 or lower. For example, "a.mp4" on API 21 is wrapped in an inline HTML
                    // video page, while the same URL on API 23 is loaded as is.
                    if (TextUtils.isEmpty(originUrl) || !originUrl.endsWith("mp4") || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        this.webView.loadUrl(originUrl)
                    } else {
                        this.webView.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width\"><style type=\"text/css\" abt=\"234\"></style></head><body><video controls=\"\" autoplay=\"\" name=\"media\" style=\"display:block;width:100%;position:absolute;left:0;top:20%;\"><source src=\"$originUrl\" type=\"video/mp4\"></video></body></html>", "text/html", "UTF-8")
                    }
                    // Resets the progress bar to zero and starts its animation for the new load.
                    progressBar?.let { progress ->
                        progress.showing = true
                        progress.visibility = View.VISIBLE
                        progress.currentProgress = 0.0f
                        progress.startAnim(false)
                    }
                    errorView?.visibility = View.GONE
                }
        } ?: throw NullPointerException("activity can not be null .")

        // The cast holds because the builder above was given a BJsWebView.
        webView = byWebView.webView as BJsWebView
        webView.settings.apply {
            // Disables caching and saved form data, and the clear calls below drop any earlier
            // cache, form data and history, so each open starts fresh.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSaveFormData(false)
        }
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()

        binding.refreshLayout.setOnRefreshListener { webView.reload() }
        // Pull-to-refresh triggers only when the web content is scrolled to the top; a null child
        // counts as unable to scroll.
        binding.refreshLayout.setOnChildScrollUpCallback { _, child -> child?.canScrollVertically(-1) ?: false }

        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    private val titleListener = object : WebViewHelper.TitleListener() {
        override fun onReceivedTitle(pageTitle: String?) {
            if (htmlTitle) binding.toolbarTitle.text = pageTitle
        }
    }

    private val webClientCallback = object : WebClientCallback {
        override fun shouldOverrideUrlLoading(url: String?): Boolean {
            // The JavaScript bridge gets the first chance to consume a URL; any URL it does not
            // handle goes to UrlHandler.
            if (url != null && webView.bridgeHelper.shouldOverrideUrlLoading(url)) {
                return true
            }
            return UrlHandler.shouldOverrideUrlLoading(requireActivity(), url)
        }

        override fun onPageFinished() {
            webView.bridgeHelper.onPageFinished()
            // Stops the spinner started by pull-to-refresh once the page finishes or fails.
            binding.refreshLayout.isRefreshing = false
        }

        override fun onReceivedError() {
            binding.refreshLayout.isRefreshing = false
        }

        override fun onPageStarted() {

        }
    }

    /**
     * Exposed to page scripts under the name "injectedObject".
     */
    inner class JsBridge {
        @JavascriptInterface
        fun startFunction() {
            // JavascriptInterface methods run on a background thread, so the work is moved into
            // the fragment's lifecycleScope and waits until the fragment is at least created.
            lifecycleScope.launchWhenCreated {
                showVipBuy(requireActivity()) { success ->
                    // 兑换码校验成功或失败的结果
                    lifecycleScope.launch {
                        if (success) {
                            ToastUtils.showSuccessToast(R.string.success_to_trade_code_check)
                        } else {
                            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
                        }
                    }
                }
            }
        }
    }

    object Factory {
        @JvmStatic
        fun newInstance(url: String?, title: String?, htmlTitle: Boolean, state: Int, toolBarBack: Boolean) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title ?: AppContext.context.getString(R.string.res_loading))
                putBoolean("html_title", htmlTitle)
                putInt("state", state)
                putBoolean("tool_bar_back", toolBarBack)
            }
        }
    }

    companion object {
        /**
         * Default for state when neither the arguments nor the saved state hold one.
         */
        const val INITIAL_STATE = 0
    }
}
