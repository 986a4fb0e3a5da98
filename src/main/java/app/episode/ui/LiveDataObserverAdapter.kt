package app.episode.ui

import androidx.lifecycle.Observer
import app.cast.CastManager
import com.selrevik.video.viewmodel.UpnpViewModel

class LiveDataObserverAdapter(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kind 0 treats target as a plain callback; any other kind treats it as an UpnpViewModel.
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            (target as (Any?) -> Unit).invoke(value)
        } else {
            val vm = target as UpnpViewModel
            // Value must be an Int or null here, or the cast throws; 0 clears pending cast
            // messages and stops the playback of the current subscription, if any.
            if ((value as Int?) == 0) {
                CastManager.mainHandler.removeCallbacksAndMessages(null)
                val deviceId = CastManager.subscriptionId
                if (deviceId != null) {
                    CastManager.upnpService?.stopPlay(deviceId)
                }
            }
        }
    }
}
