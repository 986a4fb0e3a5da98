/*
 * Builds typed WebView navigation arguments from a Bundle. url and state are optional, while title
 * and html_title must be present.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    @get:JvmName("getTitle")
    val title: String?,
    @get:JvmName("getHtmlTitle")
    val htmlTitle: Boolean,
    @get:JvmName("getUrl")
    val url: String = "",
    @get:JvmName("getState")
    val state: Int = 1
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Sets the bundle's class loader to this class's loader before its values are read.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val _url : String
            if (bundle.containsKey("url")) {
                // A url key that holds null is rejected, while a missing key falls back to an
                // empty string.
                _url = bundle.getString("url") ?: throw IllegalArgumentException(
                        "Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                _url = ""
            }
            val _title : String?
            if (bundle.containsKey("title")) {
                // The title key must exist, but its value may be null.
                _title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val _htmlTitle : Boolean
            if (bundle.containsKey("html_title")) {
                _htmlTitle = bundle.getBoolean("html_title")
            } else {
                throw IllegalArgumentException("Required argument \"html_title\" is missing and does not have an android:defaultValue")
            }
            val _state : Int
            if (bundle.containsKey("state")) {
                _state = bundle.getInt("state")
            } else {
                // When no state is given, it defaults to 1 here, while the fragment itself falls
                // back to 0.
                _state = 1
            }
            return WebViewFragmentArgs(_title, _htmlTitle, _url, _state)
        }
    }
}
