package com.selrevik.video.view.adapter

/**
 * Passes clicked text to onUrlClicked as read at click time, and does nothing when it is
 * unset.
 */
class StoryTextListener(val adapter: StoryAdapter): Function1<String, Unit> {
    override fun invoke(text: String) {
        adapter.onUrlClicked?.invoke(text)
    }
}
