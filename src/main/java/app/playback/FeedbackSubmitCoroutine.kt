/*
 * Collects log files, zips them, uploads the zip, then sends the feedback text with the returned
 * file id, all on the IO dispatcher. The result is posted to the LiveData on the caller's
 * dispatcher. Inside the IO block the result is either a response object or an Exception from a
 * failed upload parse. The mapping after the block tells these apart and turns them into Success,
 * ApiError or ApiException.
 */
package app.playback

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import core.AppContext
import core.AppPaths
import app.json.AdJsonUtils
import app.prefs.SessionPref
import api.ConfigApiHolder
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import app.gson.JsonSerializer
import app.util.StringUtils
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.parcel.FeedbackContent
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.ArrayList
import java.util.Arrays

internal suspend fun submitFeedback(
    model: FeedbackViewModel,
    liveData: MutableLiveData<Resource<BaseResponse>>,
    desc: String,
    contact: String,
) {
    try {
        val response = withContext(AppDispatchers.ioContext) {
            var zipFileStr: String? = null
            try {
                // Holds every file chosen for the zip. It is filled in order: size-limited files
                // from logDir first, then the whole of xlogDir, then logs.txt.
                val logList = ArrayList<File?>()
                val logDir = File(AppPaths.xlogDir)
                val xlogDir = File(AppPaths.logDir)
                val compressPath = "${logDir.absolutePath}${File.separator}logs.txt"
                if (logDir.exists()) {
                    val tmpList = logDir.listFiles(XlogFileFilter())?.also {
                        // The sort decides which entries come first, and only the first three are
                        // eligible below.
                        Arrays.sort(it, FunctionComparator(FileAgeDescComparator))
                    }
                    tmpList?.let {
                        for (i in it.indices) {
                            // The limit works out to 3,500,000 bytes. An oversized file still uses
                            // one of the first three slots, so fewer than three files may be kept.
                            if (i < 3 && it[i].length() < (0.5 + 3) * 1000 * 1000) {
                                logList.add(it[i])
                            }
                        }
                    }
                    // Every file in xlogDir is added, with no count or size limit.
                    xlogDir.listFiles()?.also {
                        Arrays.sort(it, FunctionComparatorAlt(FileAgeDescComparatorAlt))
                        logList.addAll(it)
                    }
                    if (!StringUtils.isEmpty(compressPath)) {
                        val compress = File(compressPath)
                        // logs.txt is added only if it exists and is under the same 3,500,000-byte
                        // limit.
                        if (compress.exists() && compress.length() < (0.5 + 3) * 1000 * 1000) {
                            logList.add(compress)
                        }
                    }
                    // Flushes the log appender before zipping, so buffered entries reach the files
                    // being packed.
                    Log.appenderFlush(true)
                    // Zipping only happens when logDir exists. Otherwise zipFileStr stays null.
                    zipFileStr = FeedbackViewModel.zipLogs(logList)
                }
            } catch (error: Exception) {
                Log.e("FeedbackViewModel", "compress logs file error = $error")
                zipFileStr = null
            }

            val zipFile = File(zipFileStr)
            // If parsing the media type fails, the request falls back to a null content type.
            val mediaType = try {
                MediaType.parse("multipart/form-data")
            } catch (e: IllegalArgumentException) {
                null
            }
            val reqLogFile = RequestBody.create(mediaType, zipFile)
            val logBodyPart = MultipartBody.Part.createFormData("file", zipFile.name, reqLogFile)

            // The raw response bytes are decoded as UTF-8 and parsed into UploadResponse. A parse
            // exception becomes the block's result and is mapped to ApiException below.
            val uploadRsp = ConfigApiHolder.logApi.uploadLog(logBodyPart).bytes().let {
                try {
                    AdJsonUtils.fromJson(it.toString(charset = Charsets.UTF_8), UploadResponse::class.java, JsonSerializer.gson)
                } catch (e: Exception) {
                    // A parse failure is handed back as the result.
                    return@withContext e
                }
            }
            // Feedback is sent only when the upload succeeded and returned a file id. Otherwise
            // the upload response itself is the result, so its code and message reach the
            // ApiError.
            if (uploadRsp.isSucceed && uploadRsp.fid != null) {
                ConfigApiHolder.logApi.sendFeedback(
                    AdJsonUtils.toJson(
                        FeedbackContent(
                            feedBackContent = desc,
                            phoneModel = Build.MANUFACTURER + " : " + Build.BRAND + " : " + Build.MODEL + " : " + Build.SUPPORTED_ABIS.joinToString(),
                            userId = SessionPref.getUserId(),
                            appVersion = AppContext.versionCode(),
                        ),
                        JsonSerializer.gson
                    ),
                    contact,
                    uploadRsp.fid!!
                )
            } else {
                uploadRsp
            }
        }

        val result: Resource<BaseResponse> = when (response) {
            is Exception -> ApiException(response.message ?: "unkonwn error", response)
            else -> {
                // The cast expects either result to be a BaseResponse. Anything else throws and
                // lands in the outer catch as ApiException.
                response as BaseResponse
                if (response.isSucceed) {
                    Success(response)
                } else {
                    ApiError(response.code, response.msg)
                }
            }
        }
        liveData.value = result
    } catch (e: Exception) {
        liveData.value = ApiException(e.message ?: "unkonwn error", e)
    }
}
