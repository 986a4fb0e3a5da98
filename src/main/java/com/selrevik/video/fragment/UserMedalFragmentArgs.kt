/*
 * Converts a navigation argument bundle into a typed holder for the medal screen's user id.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserMedalFragmentArgs(val userId:Int) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): UserMedalFragmentArgs {
            bundle.classLoader = UserMedalFragmentArgs::class.java.classLoader
            // "user_id" has no default, so a bundle without it throws IllegalArgumentException.
            return if (bundle.containsKey("user_id")) {
                val userId = bundle.getInt("user_id")
                UserMedalFragmentArgs(userId)
            } else {
                throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
