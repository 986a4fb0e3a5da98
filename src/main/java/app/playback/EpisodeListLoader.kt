/*
 * Fetches the episode list on the IO dispatcher, publishes it to _episodes ordered by
 * epSortLiveData, and toasts the server message when the response is not successful.
 */
package app.playback

import com.selrevik.video.viewmodel.PlayerViewModel
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import app.ui2.ToastUtils

/**
 * 请求全集列表并通过 LiveData 发布结果。
 */
suspend fun PlayerViewModel.EpisodeListLoader(showIdCode: String, langId: Int, sourceId: Int, resolution: String) {
  // A null result means PlayListFetcher has already logged and toasted the error, so nothing is
  // published.
  val resp = withContext(AppDispatchers.ioContext) {
    PlayListFetcher(showIdCode, langId, sourceId, resolution)
  } ?: return

  resp.list?.let { videos ->
    // 排序值为 0 时保持原顺序，否则倒序
    val finalList = if (epSortLiveData.value == 0) videos.toMutableList() else videos.toMutableList().asReversed()
    _episodes.value = finalList
  }

  if (!resp.isSucceed) {
    ToastUtils.showToastMessage(resp.msg, false)
  }
}
