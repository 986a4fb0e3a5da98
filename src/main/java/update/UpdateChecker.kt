/*
 * Checks for a newer app version and downloads its APK, running each job in a new coroutine on the
 * IO dispatcher. Results go out through two state holders that are shared as hot flows.
 * checkUpdate emits a success, an API error or an exception wrapped in a Resource, and
 * startDownload emits the APK file or null. A marker file beside the APK records a completed
 * write, which lets a download younger than one hour be reused.
 */
package update

import network.ApiClient
import app.callback.DownloadCallbackListener
import app.concurrent.AppDispatchers
import core.AppPaths
import app.download.AdDownloader
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import app.util.CounterState
import app.util.FileUtils
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.io.File
import java.io.InputStream

object UpdateChecker {

    private val versionResultFlow: CounterState<Resource<VersionResponse>> =
        CounterState(null)

    /**
     * Sharing is active only while a collector is subscribed, and replay is 0, so a collector that
     * joins later gets no value that was shared earlier.
     */
    val versionState = versionResultFlow.flow.shareIn(
        scope = CoroutineScope(AppDispatchers.ioContext),
        started = SharingStarted.WhileSubscribed(),
        replay = 0
    )

    /**
     * Set before the request and reset on a non-success result or an exception. It stays true
     * after a Success, so later calls without force return at once.
     */
    var checking = false
    fun checkUpdate(force: Boolean = false) {
        if (checking && !force) return

        checking = true
        CoroutineScope(AppDispatchers.ioContext).launch {
            try {
                val api = ApiClient.urlApi
                AppPaths.path.checkAll()
                val versionResponse = api.fetchVersion("version/update/check/ANDROID/1.0")
                val result: Resource<VersionResponse> =
                    if (versionResponse.isSucceed) Success(versionResponse)
                    else ApiError(
                        versionResponse.code,
                        versionResponse.msg
                    )
                if (result !is Success) {
                    checking = false
                }
                versionResultFlow.emit(result)
            } catch (e: Exception) {
                checking = false
                // A null exception message is replaced by a fixed text.
                versionResultFlow.emit(ApiException(e.message ?: "unkonwn error", e))
                Log.printErrStackTrace("UpdateChecker", e, "update check failed.")
            }
        }
    }

    private val downloaderLazy = lazy { AdDownloader() }

    /**
     * For versionName 1.2 this is update-version/update-1.2.apk.suc under the external cache
     * directory, or under filesDir when that directory is null.
     */
    fun getVersionApkFile(versionName: String): File = File(
        AppPaths.host.externalCacheDir ?: AppPaths.host.filesDir,
        "update-version"
    ).run {
        File(this, "update-$versionName.apk.suc")
    }

    /**
     * Receives the APK file on success, and null on a failed download or a failed write.
     */
    private val apkResultFlow = CounterState<File>(null)

    val apkState = apkResultFlow.changes.shareIn(
        scope = CoroutineScope(AppDispatchers.ioContext),
        started = SharingStarted.WhileSubscribed(),
        replay = 0
    )

    /**
     * Set at the start of every download and cleared by the failure and success paths below.
     */
    var downloading = false
    var downloadedApk: File? = null
    fun startDownload(url: String, versionName: String) {
        downloading = true
        CoroutineScope(AppDispatchers.ioContext).launch {
            val versionApkDir: File = File(
                AppPaths.host.externalCacheDir ?: AppPaths.host.filesDir,
                "update-version"
            )
            val apkFile = File(versionApkDir, "update-$versionName.apk")
            // The window is 60 * 60 * 1000 = 3,600,000 ms after the marker's last change. A marker
            // written 30 minutes ago reuses the APK. A marker written two hours ago, or no marker
            // at all, falls through to a new download.
            if (apkFile.exists()) getVersionApkFile(versionName).run {
                // 标记文件存在且下载时间小于1小时，则直接使用已下载的APK
                if (exists() && lastModified() + 60 * 60 * 1000 > System.currentTimeMillis()) {
                    downloading = false
                    downloadedApk = apkFile
                    apkResultFlow.emit(apkFile)
                    return@launch
                }
            }
            val downloader = downloaderLazy.value
            downloader.cancel(url)
            downloader.download(
                url,
                object : DownloadCallbackListener {
                    override fun onDownloadFailed(exception: Exception) {
                        downloading = false
                        downloadedApk = null
                        Log.printErrStackTrace("UpdateChecker", exception, "download update apk failed!")
                        // launch here runs in the enclosing coroutine's scope and switches to the
                        // main context for the emit.
                        launch(AppDispatchers.mainContext) {
                            apkResultFlow.emit(null)
                        }
                    }

                    override fun onDownloadSuccess(inputStream: InputStream) {
                        // Every file in the directory is deleted before the new APK is written,
                        // including older APKs and markers of any version.
                        FileUtils.createDirectory(versionApkDir)
                        versionApkDir.listFiles().forEach { f ->
                            FileUtils.delete(f)
                        }
                        val writeSucceed = FileUtils.writeStream(apkFile, inputStream)
                        // A false or null result counts as a failed write.
                        if (writeSucceed == true) {
                            launch(AppDispatchers.mainContext) {
                                // The marker is created only after a complete write, and its
                                // modification time starts the one-hour reuse window.
                                getVersionApkFile(versionName).createNewFile()
                                downloading = false
                                downloadedApk = apkFile
                                apkResultFlow.emit(apkFile)
                            }
                        } else {
                            launch(AppDispatchers.mainContext) {
                                downloading = false
                                apkResultFlow.emit(null)
                            }
                        }
                    }

                    // A cancellation changes no field and emits nothing.
                    override fun onCancel() {
                    }
                }
            )
        }
    }
}
