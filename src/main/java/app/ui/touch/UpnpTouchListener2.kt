/*
 * When a touch is released while the UPnP player is PLAYING, marks the panel as seeking; 300 ms
 * later it hides the control bar and clears that mark.
 */
package app.ui.touch

import android.view.MotionEvent
import android.view.View
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.detail.UpnpPanelDialog

class UpnpTouchListener2(
    private val panel: UpnpPanelDialog,
    private val consumeTouch: Boolean
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP &&
            panel.viewModel.stateLiveData.value == UpnpService.PlayerStateHolder.PlayerState.PLAYING
        ) {
            panel.seeking = true
            panel.binding.controlBar.postDelayed({
                panel.binding.controlBar.visibility = View.INVISIBLE
                panel.seeking = false
            }, 300)
        }
        // Returns the inverse of consumeTouch, so the touch is consumed only when consumeTouch is
        // false.
        return !consumeTouch
    }
}
