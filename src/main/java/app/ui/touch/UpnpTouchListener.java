/*
 * Touch listener that hands every touch on its view to UpnpControlLayout.onSeekTouch, passing
 * along the layout and intercept flag fixed at construction. The static call's boolean is returned
 * as the consumed result.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.selrevik.video.activity.detail.UpnpControlLayout;

public final class UpnpTouchListener implements View.OnTouchListener {
    public final UpnpControlLayout upnpLayout;
    public final boolean interceptTouch;

    public UpnpTouchListener(UpnpControlLayout upnpLayout, boolean interceptTouch) {
        this.upnpLayout = upnpLayout;
        this.interceptTouch = interceptTouch;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return UpnpControlLayout.onSeekTouch(upnpLayout, interceptTouch, view, event);
    }
}
