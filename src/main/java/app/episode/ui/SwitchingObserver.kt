/*
 * Dispatches LiveData changes by an integer kind fixed at construction. Kinds 0 and 1 both call
 * the target as a one-argument function with the new value. Any other kind treats the target as a
 * UpnpControlLayout and schedules a StateUpdateTask on its activity's lifecycle scope once that
 * lifecycle is created.
 */
package app.episode.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.selrevik.video.activity.detail.StateUpdateTask
import com.selrevik.video.activity.detail.UpnpControlLayout

class SwitchingObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        // Every kind other than 0 and 1 takes the layout branch, so the target's type must match
        // the kind it was given.
        when (kind) {
            0 -> {
                val handler = target as Function1<Any?, Any?>
                handler(value)
            }

            1 -> {
                val handler = target as Function1<Any?, Any?>
                handler(value)
            }

            else -> {
                // The update is skipped when the layout's context is not a FragmentActivity.
                // Otherwise value must be a PlayerState.
                val layout = target as UpnpControlLayout
                (layout.context as? FragmentActivity)?.lifecycleScope?.launchWhenCreated(
                    StateUpdateTask(layout, value as PlayerState),
                )
            }
        }
    }
}
