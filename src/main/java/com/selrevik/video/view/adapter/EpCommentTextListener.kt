/*
 * Forwards clicked text to the adapter's urlClickListener, doing nothing when unset.
 */
package com.selrevik.video.view.adapter

class EpCommentTextListener(val adapter: EpCommentAdapter): Function1<String, Unit> {
    override fun invoke(text: String) {
        adapter.urlClickListener?.invoke(text)
    }
}
