/*
 * Loads the device's SD card volumes into the download path activity's paging adapter as one fixed
 * page.
 */
package listeners

import androidx.paging.PagingData
import app.concurrent.AppDispatchers
import app.ui2.StorageUtil
import com.selrevik.video.activity.DownloadPathActivity
import kotlinx.coroutines.withContext

class DownloadPathLoader(private val activity: DownloadPathActivity) {

    suspend fun load() {
        activity.adapter.submitData(
            pagingData = PagingData.from(
                data = withContext(AppDispatchers.ioContext) {
                    // The volume query runs on the IO context, and only Sdcard entries are kept;
                    // load suspends, so it must be called from a coroutine.
                    StorageUtil.getSdcardVolumes(activity).filterIsInstance<StorageUtil.Sdcard>()
                }
            )
        )
    }
}
