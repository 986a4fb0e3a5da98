package app.ui

import android.util.Base64
import java.security.MessageDigest

object FileNameUtils {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    fun getMD5String(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** URL-safe Base64 of the UTF-8 bytes, without padding or line breaks. */
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /** The name a downloaded file of this URL is kept under: the MD5 of the URL. */
    fun getFileName(url: String?): String = getMD5String(url ?: "")
}
