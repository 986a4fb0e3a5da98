/*
 * Loads recommendations for the current show and replaces _series with them. Before that, it
 * pushes a non-empty current list onto seriesBeforeChannelNavigation so it can be restored later.
 * A failed request yields an empty list.
 */
package app.playback

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.viewmodel.PlayerViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * 当前剧的相关推荐。
 */
suspend fun PlayerViewModel.RecommendLoader(cid: Int, showTypeId: Int) {
  val recommended = try {
    withContext(AppDispatchers.ioContext) {
      RecommendRequest(cid, showTypeId)
    }
  } catch (e: Throwable) {
    Log.printErrStackTrace("PlayerViewModel", e, "request play recommend failed.")
    emptyList<Series>()
  }

  // 当前列表非空时先压入历史，再显示新的推荐
  _series.value?.takeIf { it.any() }?.let {
    seriesBeforeChannelNavigation.addLast(it)
    // Publishes the stack depth, so the first push gives 1.
    _showChannelNavigation.value = seriesBeforeChannelNavigation.size
  }
  _series.value = recommended ?: emptyList()
}
