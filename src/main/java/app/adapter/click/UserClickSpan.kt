package app.adapter.click

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** The "@user" a reply answers: a tap opens that user through the adapter's userClickListener. */
class UserClickSpan(
    private val adapter: EpCommentDetailAdapter,
    private val user: User
) : ClickableSpan() {
    override fun onClick(widget: View) {
        adapter.userClickListener?.invoke(user)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
