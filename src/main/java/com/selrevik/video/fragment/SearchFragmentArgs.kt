/*
 * Holds the search screen's navigation arguments, compares them by value and reads them from a
 * Bundle. cat_id is optional and defaults to 1. search_text must be present as a key but may be
 * null. source_page must be present and non-null. Any missing required key throws
 * IllegalArgumentException.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class SearchFragmentArgs(val searchText: String?, val sourcePage: String, val catId: Int) : NavArgs {
  override fun hashCode(): Int {
    var result = 0
    // Fields are mixed in with the multiplier 31, in the same order equals checks them. A null
    // searchText adds 0.
    result = 31 * result + (searchText?.hashCode() ?: 0)
    result = 31 * result + (sourcePage.hashCode())
    result = 31 * result + catId
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder("SearchFragmentArgs(")
    sb.append("searchText=").append(searchText)
    sb.append(", ")
    sb.append("sourcePage=").append(sourcePage)
    sb.append(", ")
    sb.append("catId=").append(catId)
    sb.append(")")
    return sb.toString()
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is SearchFragmentArgs -> false
      this.searchText != other.searchText -> false
      this.sourcePage != other.sourcePage -> false
      this.catId != other.catId -> false
      else -> true
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.classLoader = SearchFragmentArgs::class.java.classLoader
      val catId: Int
      if (bundle.containsKey("cat_id")) {
        catId = bundle.getInt("cat_id")
      } else {
        catId = 1
      }

      val searchText: String?
      if (bundle.containsKey("search_text")) {
        // Only the presence of the key is checked, so a stored null passes through as searchText.
        searchText = bundle.getString("search_text")
      } else {
        throw IllegalArgumentException("Required argument \"search_text\" is missing and does not have an android:defaultValue")
      }

      val sourcePage: String
      if (bundle.containsKey("source_page")) {
        // If the key is present but holds null, this throws, because sourcePage cannot be null.
        sourcePage = bundle.getString("source_page") ?: throw IllegalArgumentException("Argument \"source_page\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"source_page\" is missing and does not have an android:defaultValue")
      }

      return SearchFragmentArgs(searchText, sourcePage, catId)
    }
  }
}
