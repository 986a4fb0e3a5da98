/*
 * Calls the play-list API and converts any Throwable into null after logging it and showing a
 * generic failure toast, so callers treat null as already reported.
 */
package app.playback

import api.PagingSources
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log
import app.ui2.ToastUtils

suspend fun PlayListFetcher(showIdCode: String, langId: Int, sourceId: Int, resolution: String): PlayListResponse? {
    return try {
        PagingSources.showApi.getPlayList(showIdCode, langId, sourceId, resolution)
    } catch (e: Throwable) {
        Log.printErrStackTrace("PlayerViewModel", e, "get play list $showIdCode failed!")
        ToastUtils.showErrorToast(R.string.fbk_failure)
        null
    }
}
