package api

import com.selrevik.video.bean.netapi.BaseResponse

object StatisticApi {
    /**
     * Sends one event report; entries without a value are left out of the query.
     */
    suspend fun report(params: Map<String, String?>): BaseResponse {
        val query = LinkedHashMap<String, String>()
        params.forEach { (key, value) ->
            if (value != null) {
                query[key] = value
            }
        }
        return ConfigApiHolder.logApi.reportEvent(query)
    }
}
