package com.selrevik.video.view.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.selrevik.video.bean.parcel.EpComment

/** The author's nick at the start of a reply line: a tap opens that user, as the @user span does. */
class NickClickSpan(
    private val comment: EpComment,
    private val adapter: EpCommentAdapter
) : ClickableSpan() {
    override fun onClick(widget: View) {
        comment.user?.let { adapter.userClickListener?.invoke(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
