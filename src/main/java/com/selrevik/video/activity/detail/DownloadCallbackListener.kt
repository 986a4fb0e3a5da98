package com.selrevik.video.activity.detail

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

/** The block that the control bar runs each time its activity is started: one progress update. */
class DownloadCallbackListener(
    private val activity: FragmentActivity,
    private val layout: UpnpControlLayout
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        layout.progressUpdateTask()
    }
}
