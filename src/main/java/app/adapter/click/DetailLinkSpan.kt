package app.adapter.click

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.paging.refresh.ContactHelper
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** A link in a reply's text: a tap opens its address, as the links of the comment list do. */
class DetailLinkSpan(
    private val adapter: EpCommentDetailAdapter,
    private val urlSpan: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) {
        ContactHelper.openUrl(widget.context, urlSpan.url)
    }
}
