/*
 * Forwards clicked text to the adapter's urlClickListener, doing nothing when unset.
 */
package com.selrevik.video.view.adapter

class MessageTextListener(private val adapter: MessageAdapter): Function1<String, Unit> {
    override fun invoke(text: String) {
        adapter.urlClickListener?.invoke(text)
    }
}
