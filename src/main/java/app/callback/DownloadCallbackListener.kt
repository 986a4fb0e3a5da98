package app.callback

import java.io.InputStream

/**
 * Outcome of one AdDownloader download. Called on the download thread; the stream is open only
 * during onDownloadSuccess.
 */
interface DownloadCallbackListener {
    fun onDownloadFailed(exception: Exception)

    fun onDownloadSuccess(inputStream: InputStream)

    fun onCancel()
}
