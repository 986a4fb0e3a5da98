package com.selrevik.video.view.adapter

/**
 * Passes clicked text to textClickListener as read at click time, and does nothing when it is
 * unset.
 */
class StoryTextListener(val adapter: StoryAdapter): Function1<String, Unit> {
    override fun invoke(text: String) {
        adapter.textClickListener?.invoke(text)
    }
}
