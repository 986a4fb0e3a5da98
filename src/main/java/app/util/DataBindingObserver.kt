/*
 * Reacts to the end of the fragment's view lifecycle by passing the cached binding to the optional
 * destroy callback and then scheduling the holder's cache to be cleared.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selrevik.video.FSBaseFragment.BindingDestroyRef

class DataBindingObserver(
    private val holder: DataBindingLazy,
    private val fragment: Fragment,
    private val binder: BindingDestroyRef?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            val binding = holder.binding
            if (binding != null && binder != null) {
                binder.invoke(binding)
            }
            // Clearing is posted to the decor view, so it runs after the current destroy dispatch.
            // With no activity or window it never runs, and the binding stays cached.
            fragment.activity?.window?.decorView?.post { holder.binding = null }
        }
    }

}
