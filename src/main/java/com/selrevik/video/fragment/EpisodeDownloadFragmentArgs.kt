/*
 * Holds the single required navigation argument, seriesIdCode, for the episode download screen and
 * rebuilds it from a Bundle. Equality and hashing depend only on that string.
 */
package com.selrevik.video.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

class EpisodeDownloadFragmentArgs(val seriesIdCode: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodeDownloadFragmentArgs {
            // The class loader is set before any value is read, so the bundle unpacks its contents
            // with this app's classes.
            bundle.classLoader = EpisodeDownloadFragmentArgs::class.java.classLoader
            // A missing key and a key that holds null are separate cases, and each throws
            // IllegalArgumentException with its own message.
            if (bundle.containsKey("seriesIdCode")) {
                val seriesIdCode = bundle.getString("seriesIdCode")
                if (seriesIdCode != null) {
                    return EpisodeDownloadFragmentArgs(seriesIdCode)
                } else {
                    throw IllegalArgumentException("Argument \"seriesIdCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seriesIdCode\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun toString(): String {
        return "EpisodeDownloadFragmentArgs(seriesIdCode=$seriesIdCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeDownloadFragmentArgs) return false
        if (seriesIdCode != other.seriesIdCode) return false
        return true
    }

    override fun hashCode(): Int {
        return seriesIdCode.hashCode()
    }
}
