/*
 * Sends feedback and packs log files into one zip archive. submit clears the shared submitting
 * flag, then starts submitFeedback in viewModelScope, handing it this view model and the returned
 * LiveData for the caller to observe. The companion members are static, so every instance and Java
 * caller shares them. zipLogs writes to a fixed file in the work directory and returns its path,
 * or null when the list is empty or any step throws.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.BaseResponse
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import app.playback.submitFeedback
import kotlinx.coroutines.launch
import resource.Resource
import core.AppPaths
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FeedbackViewModel : ViewModel() {

    /**
     * Each call makes a new LiveData, and the coroutine is cancelled with viewModelScope when the
     * view model is cleared.
     */
    fun submit(desc: String, contact: String) =
        MutableLiveData<Resource<BaseResponse>>().also {
            submitting = false
            viewModelScope.launch(
                AppDispatchers.errorHandler,
                block = { submitFeedback(this@FeedbackViewModel, it, desc, contact) }
            )
        }

    companion object {
        @JvmField
        var submitting = false

        @JvmField
        var defaultDescription = "Auto upload last crash or anr."

        @JvmStatic
        fun zipLogs(logFiles: ArrayList<File?>): String? {
            if (logFiles.isEmpty()) {
                return null
            }

            var logsZipPath: String? = null

            try {
                val buffer = ByteArray(1024)
                var inputStream: FileInputStream
                val path = File(AppPaths.workDir).absolutePath + File.separator + "logsZip.zip"
                val zipFile = File(path)

                if (zipFile.exists()) {
                    zipFile.delete()
                }
                zipFile.createNewFile()

                val zipOutputStream = ZipOutputStream(FileOutputStream(path))
                try {

                // Entries take only the file name, so two files with the same name throw a
                // duplicate-entry ZipException; it is caught below and the method returns null.
                logFiles.forEach {
                    if (it != null && it.exists() && it.isFile) {
                        zipOutputStream.putNextEntry(ZipEntry(it.name))
                        inputStream = FileInputStream(it)
                        var len = inputStream.read(buffer)
                        while (len > 0) {
                            zipOutputStream.write(buffer, 0, len)
                            len = inputStream.read(buffer)
                        }

                        inputStream.close()
                    }
                }

                // putNextEntry closes the previous entry itself, so only the last one needs
                // closing here.
                zipOutputStream.closeEntry()
                } finally {
                    zipOutputStream.close()
                }

                // This is set only after the stream closes, so any exception leaves the result
                // null.
                logsZipPath = zipFile.absolutePath
            } catch (e: Exception) {
                Log.e("FeedbackViewModel", "compress logs file error = ${e.message}")
            }

            return logsZipPath
        }
    }
}
