/*
 * Suspends for as long as the activity's lifecycle lasts. Each time the lifecycle reaches state,
 * it launches DownloadCallbackListener for ownerActivity and layout as a coroutine, and it cancels
 * that coroutine when the lifecycle drops below state.
 */
package app.ui.touch

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.detail.DownloadCallbackListener
import com.selrevik.video.activity.detail.UpnpControlLayout
import kotlinx.coroutines.launch

suspend fun upnpLifecycleCoroutine(
    activity: FragmentActivity,
    state: Lifecycle.State,
    layout: UpnpControlLayout,
    ownerActivity: FragmentActivity
) {
    activity.repeatOnLifecycle(state) {
        launch(block = DownloadCallbackListener(ownerActivity, layout))
    }
}
