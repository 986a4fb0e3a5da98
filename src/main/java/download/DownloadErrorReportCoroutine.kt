/*
 * Reports a failed download. It builds a parameter map from the error, the episode ids, the type
 * code and the request URI's uk parameter and host. It logs this as a statistics event and with
 * the stack trace, then sends it through StatisticApi.report and logs the response.
 */
package download

import com.google.android.exoplayer2.offline.DownloadRequest
import com.selrevik.video.bean.parcel.Episode
import app.statistics.Statistics
import com.selrevik.video.bean.netapi.BaseResponse
import com.tencent.mars.xlog.Log
import api.StatisticApi

internal class DownloadErrorReportCoroutine(
    private val tr: Throwable?,
    private val ep: Episode,
    private val type: Int,
    private val request: DownloadRequest
) {

    suspend fun execute() {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["method"] = "download_error"
        params["error"] = tr?.message ?: ""
        // When tr is null, error becomes an empty string while error_clz becomes the text "null".
        params["error_clz"] = tr?.javaClass.toString()
        params["play_id_code"] = ep.playIdCode
        params["show_id_code"] = ep.showIdCode
        params["type"] = type.toString()
        params["uk"] = request.uri.getQueryParameter("uk") ?: ""
        params["host"] = request.uri.host ?: ""

        Statistics.logEvent("download_error_2", params)
        Log.printErrStackTrace(
            "SeriesDownloader",
            tr,
            "download error statistics param : $type,$params"
        )

        val res: BaseResponse = StatisticApi.report(params)
        Log.i("SeriesDownloader", "download error statistics result : $type,$res")
    }
}
