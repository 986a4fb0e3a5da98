/*
 * Returns null only when the API returns null. A failed response or a missing list yields an empty
 * list.
 */
package app.playback

import api.PagingSources
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.parcel.Series
import java.util.Collections

suspend fun RecommendRequest(cid: Int, showTypeId: Int): List<Series>? {
  val r: PlayDetailRecommendResponse? = PagingSources.showApi.getRecommendedShows(cid, showTypeId, 6)
  return r?.let { resp ->
    return if (resp.isSucceed) {
      resp.list ?: Collections.emptyList()
    } else {
      Collections.emptyList()
    }
  }
}
