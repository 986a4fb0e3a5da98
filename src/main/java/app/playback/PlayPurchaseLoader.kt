/*
 * Asks the server to purchase the current play using the show and play codes held by the
 * PlayerViewModel, running the call on the IO dispatcher. A returned entity is published to
 * _playEntity; otherwise an unsuccessful response has its msg shown as a toast.
 */
package app.playback

import network.ApiClient
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import app.ui2.ToastUtils

internal object PlayPurchaseLoader {
    suspend fun load(model: PlayerViewModel) {
        withContext(AppDispatchers.ioContext) { PlayInfoFetcher.fetch(model) }?.let { response ->
            response.entity?.let { entity ->
                Log.i("PlayerViewModel", "play purchase success.")
                model._playEntity.value = entity
            } ?: response.run { if (!isSucceed) this else null }?.let {
                Log.e("PlayerViewModel", "play purchase failed : $response")
                ToastUtils.showToastMessage(it.msg, false)
            }
        }
    }

    private object PlayInfoFetcher {
        suspend fun fetch(model: PlayerViewModel): PlayInfoResponse? {
            return try {
                val showIdCode = model.info.value?.showIdCode
                val playIdCode = model.playInfo.value?.playIdCode
                // Missing codes return null before any request, so load does nothing and no error
                // toast appears.
                if (showIdCode == null || playIdCode == null) return null

                ApiClient.service.purchasePlay(showIdCode, playIdCode)
            } catch (th: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", th, "play purchase failed")
                ToastUtils.showErrorToast(R.string.fbk_failure)
                null
            }
        }
    }
}
