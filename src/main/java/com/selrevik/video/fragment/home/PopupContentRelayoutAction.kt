/*
 * Posted by the fragment as its relayout step: it finds popup_content in the activity, requests
 * layout of its parent and its first child, and logs if there is no child.
 */
package com.selrevik.video.fragment.home

import android.view.ViewGroup
import com.selrevik.video.BaseFragment
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log

class PopupContentRelayoutAction(
    private val detail: EpisodeCommentDetail
) : Function0<Unit> {
    override fun invoke() {
        detail.activity?.findViewById<ViewGroup?>(R.id.popup_content)?.let {
            val fragment: BaseFragment = detail
            val child = it.getChildAt(0)
            (it.parent as ViewGroup).requestLayout()
            val relaid =
                kotlin.run { child?.requestLayout() }
            // A null result means there is no child at index 0.
            if (relaid == null) {
                Log.d(fragment.logTag, "not child in popup content")
            }
        }
    }
}
