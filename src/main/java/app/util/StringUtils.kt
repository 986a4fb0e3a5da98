package app.util

import android.webkit.URLUtil

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    /** The same text, or both null. */
    @JvmStatic
    fun equals(first: String?, second: String?): Boolean = first == second

    /** Holds some text (not null, empty or blank). */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()

    /** Equal objects, or both null. */
    @JvmStatic
    fun isSame(first: Any?, second: Any?): Boolean = first == second

    /** Lists of the same size whose items match pairwise under [same]. */
    fun <T> isSameList(first: List<T>?, second: List<T>?, same: (T, T) -> Boolean): Boolean =
        first?.size == second?.size && (first == null || first.indices.all { same(first[it], second!![it]) })

    /** An http or https address with a host, such as a download link from the server. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean =
        URLUtil.isNetworkUrl(url) && !android.net.Uri.parse(url).host.isNullOrEmpty()
}
