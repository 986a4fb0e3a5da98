/*
 * These are typed navigation arguments for the followers screen. fromBundle requires the "user_id"
 * int and throws IllegalArgumentException when the key is absent, so it never substitutes a
 * default id.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowersFragmentArgs(
  val userId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FollowersFragmentArgs {
      bundle.classLoader = FollowersFragmentArgs::class.java.classLoader
      val __userId : Int
      if (bundle.containsKey("user_id")) {
        __userId = bundle.getInt("user_id")
      } else {
        throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
      }
      return FollowersFragmentArgs(__userId)
    }
  }
}
