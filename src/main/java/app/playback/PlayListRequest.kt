/*
 * Makes the API call directly with no error handling, so any exception reaches the caller, which
 * PlayListLiveLoader catches.
 */
package app.playback

import api.PagingSources
import com.selrevik.video.bean.netapi.response.PlayListResponse

suspend fun PlayListRequest(showIdCode: String, langId: Int, sourceId: Int, resolution: String): PlayListResponse {
  return (PagingSources.showApi.getPlayList(showIdCode, langId, sourceId, resolution))
}
