package listeners

import androidx.paging.PagingData
import app.concurrent.AppDispatchers
import app.ui2.StorageUtil
import com.selrevik.video.activity.DownloadPathActivity
import coroutines.CoroutineLauncher

/**
 * Reads the storage volumes on the IO context, then hands them to the adapter as one fixed page.
 */
class DownloadPathLoader(private val activity: DownloadPathActivity) {

    suspend fun load() {
        activity.adapter.submitData(
            pagingData = PagingData.from(
                data = CoroutineLauncher.runIn(AppDispatchers.ioContext) {
                    StorageUtil.getSdcardVolumes(activity)
                }
            )
        )
    }
}
