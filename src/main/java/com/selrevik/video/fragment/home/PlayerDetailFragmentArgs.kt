/*
 * Holds PlayerDetailFragment's navigation arguments, with fromBundle reading the required
 * showIdCode string and failing fast when it is absent or null.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerDetailFragmentArgs(
    val showIdCode: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerDetailFragmentArgs {
            // Set before reading so that values in the bundle unparcel with this app's class
            // loader.
            bundle.classLoader = PlayerDetailFragmentArgs::class.java.classLoader
            val __showIdCode : String?
            if (bundle.containsKey("showIdCode")) {
                __showIdCode = bundle.getString("showIdCode")
                if (__showIdCode == null) {
                    throw IllegalArgumentException("Argument \"showIdCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"showIdCode\" is missing and does not have an android:defaultValue")
            }
            return PlayerDetailFragmentArgs(__showIdCode)
        }
    }
}
