/*
 * Posts a tapped child comment to the detail view model's dialogue comment channel, and does
 * nothing else.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

internal class CommentReplyAction(
    private val detail: EpisodeCommentDetail,
) : (EpComment) -> Unit {
    override fun invoke(child: EpComment) {
        detail.viewModel.dialogueCommentChannel.post(child)
    }
}
