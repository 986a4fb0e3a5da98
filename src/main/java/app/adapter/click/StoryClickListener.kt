package app.adapter.click

import android.view.View
import com.selrevik.video.view.adapter.StoryAdapter

/** Tap on the show of a story row: hands the story at [position] to the adapter's onStoryClick. */
class StoryClickListener(
    private val adapter: StoryAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val story = adapter.peek(position) ?: return
        adapter.onStoryClick?.invoke(story, position)
    }
}
