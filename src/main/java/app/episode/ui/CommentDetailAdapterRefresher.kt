/*
 * On each call, whatever Int or null it gets, redraws all rows of the detail's paging adapter.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

class CommentDetailAdapterRefresher(private val detail: EpisodeCommentDetail) : Function1<Int?, Unit> {
    
    override fun invoke(it: Int?) {
        (detail.pagingAdapter as EpCommentDetailAdapter).notifyDataSetChanged()
    }
}
