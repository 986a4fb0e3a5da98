/*
 * Fetches a show's detail on the IO dispatcher and copies its banner and pause ads into the
 * PlayerViewModel. It then reports the series and play record to the callback. The callback gets
 * nulls when the response has no entity or is not successful.
 */
package app.playback

import network.ApiClient
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayRecord
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import app.ui2.ToastUtils

internal object PlayDetailLoader {
    suspend fun load(showId: String, model: PlayerViewModel, action: (Series?, PlayRecord?) -> Unit) {
        // If the fetch threw, the null result skips everything below, so action is never invoked
        // in that case.
        withContext(AppDispatchers.ioContext) { PlayDetailFetcher.fetch(showId) }?.let { response ->
            response.commercials?.let { list -> model.adList.value = list.filter { it.remark == "PLAYER_BANNER" } }
            // Pause ads are cleared even when commercials is null, while adList keeps its earlier
            // value then.
            model.previousAd.clear()
            response.commercials?.let { list -> model.previousAd.addAll(list.filter { it.remark == "PLAYER_PAUSE" }) }
            if (null != response.entity) {
                // commentSortByHot is copied whenever an entity is present, even when isSucceed is
                // false.
                model.commentSortByHot = response.cntSortByHot
                if (response.isSucceed) {
                    action(response.entity, response.showPlayRecord)
                    Log.i("PlayerViewModel", "play online series after get request detail.")
                } else {
                    action(null, null)
                }
            } else {
                action(null, null)
            }
        }
    }

    private object PlayDetailFetcher {
        suspend fun fetch(showId: String): PlayDetailResponse? {
            return try {
                ApiClient.service.getShowDetail(showId)
            } catch (th: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", th, "get play detail $showId failed!")
                ToastUtils.showErrorToast(R.string.fbk_failure)
                null
            }
        }
    }
}
