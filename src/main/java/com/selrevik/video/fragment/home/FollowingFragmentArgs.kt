/*
 * These are typed navigation arguments for the following screen. fromBundle demands the "user_id"
 * int and throws IllegalArgumentException if the key is missing, because no default value exists.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowingFragmentArgs(
  val userId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FollowingFragmentArgs {
      bundle.classLoader = FollowingFragmentArgs::class.java.classLoader
      val __userId : Int
      if (bundle.containsKey("user_id")) {
        __userId = bundle.getInt("user_id")
      } else {
        throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
      }
      return FollowingFragmentArgs(__userId)
    }
  }
}
