/*
 * Keeps the running OkHttp call of each URL in calls, so a new download of the same URL cancels
 * the old one. Each call leaves the map when it ends and then tells its listener about the
 * failure, the cancel or the body stream.
 */
package app.download

import app.callback.DownloadCallbackListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads files by URL (ad images, update APKs) in the background, at most one download per URL.
 */
class AdDownloader {
    private val client = OkHttpClient()
    private val calls = ConcurrentHashMap<String, Call>()

    fun download(url: String?, listener: DownloadCallbackListener) {
        // A null or malformed URL fails at once on the calling thread, before any call is made.
        val request = try {
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(e)
            return
        }
        val call = client.newCall(request)
        // put returns the call that held this URL; cancelling it makes that call's onFailure see
        // isCanceled, so it reports onCancel.
        calls.put(url!!, call)?.cancel()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The two-argument remove drops the entry only while it is still this call, so a
                // newer download of the same URL stays tracked.
                calls.remove(url, call)
                if (call.isCanceled) listener.onCancel() else listener.onDownloadFailed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                calls.remove(url, call)
                response.use {
                    val body = it.body()
                    if (!it.isSuccessful || body == null) {
                        listener.onDownloadFailed(IOException("download of $url answered ${it.code()}"))
                    } else {
                        listener.onDownloadSuccess(body.byteStream())
                    }
                }
            }
        })
    }

    /** Stops the download of [url], if one runs; its listener gets onCancel. */
    fun cancel(url: String?) {
        url?.let { calls.remove(it)?.cancel() }
    }
}
