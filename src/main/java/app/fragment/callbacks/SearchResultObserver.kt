package app.fragment.callbacks

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.activity.detail.UpnpControlLayout.ProgressUpdateTask

/**
 * Observer whose behaviour is selected by [id].
 *
 * The `target` is `Any` so it can carry either a function that receives
 * each value (ids 0 and 1) or an `UpnpControlLayout` (any other id), for
 * which [ProgressUpdateTask] is launched when created in the hosting
 * activity's lifecycle scope.
 */
class SearchResultObserver(
    private val target: Any,
    private val id: Int,
) : Observer<Any?> {
    override fun onChanged(flag: Any?) {
        when (id) {
            // This cast is unchecked, so a target that is not a function throws ClassCastException
            // when called.
            0 -> { @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(flag) }
            1 -> { @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(flag) }
            else -> {
                // With any other id, target must be an UpnpControlLayout or this cast throws. If
                // its context is not a FragmentActivity, nothing is launched, and
                // launchWhenCreated holds the task until the lifecycle is at least created.
                val bind = target as UpnpControlLayout
                val l = flag as Long?
                val ownerActivity = bind.context as? Activity
                (ownerActivity as? FragmentActivity)
                    ?.lifecycleScope
                    ?.launchWhenCreated { ProgressUpdateTask(bind).run() }
            }
        }
    }
}
