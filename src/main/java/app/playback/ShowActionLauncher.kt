/*
 * Sends a play-count increment for a show on the IO dispatcher and discards the result.
 */
package app.playback

import network.ApiClient
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext

internal object ShowActionLauncher {
    suspend fun launch(showIdCode: String) {
        // Failures are ignored.
        runCatching {
            withContext(AppDispatchers.ioContext) { ShowActionRequest.request(showIdCode) }
        }
    }

    private object ShowActionRequest {
        suspend fun request(showIdCode: String) {
            ApiClient.service.incrementPlayCount(showIdCode)
        }
    }
}
