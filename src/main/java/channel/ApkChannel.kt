package channel

import android.content.Context
import java.io.File
import java.util.zip.ZipFile

/**
 * The distribution channel written into the installed APK: the comment of its zip archive.
 */
object ApkChannel {
    fun getChannel(context: Context): String? {
        val apk = File(context.applicationInfo.sourceDir ?: return null)
        if (!apk.isFile) return null
        return try {
            ZipFile(apk).use { it.comment?.trim() }
        } catch (e: Exception) {
            null
        }
    }
}
