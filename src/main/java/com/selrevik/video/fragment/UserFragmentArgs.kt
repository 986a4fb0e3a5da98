/*
 * Wraps the single required user_id navigation argument and compares instances by its value.
 * fromBundle throws IllegalArgumentException when the key is missing.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class UserFragmentArgs(val userId: Int) : NavArgs {
  override fun toString(): String {
    val sb = StringBuilder("UserFragmentArgs(")
    sb.append("userId=").append(userId)
    sb.append(")")
    return sb.toString()
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is UserFragmentArgs -> false
      this.userId != other.userId -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    var result = 0
    // Starting from 0, the result is just userId's hash, so equal ids give equal hashes, as equals
    // needs.
    result = 31 * result + (userId.hashCode())
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserFragmentArgs {
      bundle.classLoader = UserFragmentArgs::class.java.classLoader
      val userId: Int
      // There is no default: without this key, construction fails instead of using getInt's
      // fallback of 0.
      if (bundle.containsKey("user_id")) {
        userId = bundle.getInt("user_id")
      } else {
        throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
      }

      return UserFragmentArgs(userId)
    }
  }
}
