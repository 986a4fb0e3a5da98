package util

import java.net.URI
import java.net.URISyntaxException

/**
 * The url with "." and ".." path segments resolved; for example "http://h/a/./b/../c.m3u8" gives
 * "http://h/a/c.m3u8". A url that is not a valid URI is returned as it is.
 */
fun normalize(url: String): String {
    return try {
        URI(url).normalize().toString()
    } catch (e: URISyntaxException) {
        url
    }
}
