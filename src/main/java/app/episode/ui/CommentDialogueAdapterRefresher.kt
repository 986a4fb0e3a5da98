/*
 * Redraws all rows of the comment dialogue's paging adapter on each call, and the Int argument,
 * possibly null, is not read.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

class CommentDialogueAdapterRefresher(private val dialogue: EpisodeCommentDialogue) : Function1<Int?, Unit> {
    
    override fun invoke(it: Int?) {
        (dialogue.pagingAdapter as EpCommentDetailAdapter).notifyDataSetChanged()
    }
}
