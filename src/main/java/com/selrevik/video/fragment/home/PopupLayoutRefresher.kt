/*
 * Runnable that, when the fragment's activity has a popup_content view, requests layout on that
 * view's parent and first child. It logs when no child exists and does nothing when the view is
 * absent.
 */
package com.selrevik.video.fragment.home

import android.view.ViewGroup
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log

class PopupLayoutRefresher(private val fragment: MessageFragment) : Runnable {
    override fun run() {
        val popupContent = fragment.activity?.findViewById<ViewGroup?>(R.id.popup_content)
        if (popupContent != null) {
            val child = popupContent.getChildAt(0)
            (popupContent.parent as ViewGroup).requestLayout()
            child?.let {
                it.requestLayout()
            } ?: Log.d(fragment.logTag, "not child in popup content")
        }
    }

}
