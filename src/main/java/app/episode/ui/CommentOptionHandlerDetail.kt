/*
 * Acts on the option chosen in the detail screen's comment sheet. Index 0, Delete, posts the
 * comment to the view model's selected channel. Index 1, Edit, puts its text into the input and
 * marks it as the comment being updated.
 */
package app.episode.ui

import app.ui2.brToNewline
import app.options.OptionItem
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlin.jvm.internal.Ref

internal class CommentOptionHandlerDetail(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (Int, OptionItem) -> Unit {
    override fun invoke(index: Int, option: OptionItem) {
        when (index) {
            0 -> detail.viewModel.selectedCommentChannel.post(comment)
            1 -> {
                comment.message?.let {
                    // Line-break tags in the message become newlines for editing.
                    detail.binding.input.setText(it.brToNewline().toString())
                }
                // Makes the dismiss handler focus the input and show the keyboard.
                showIme.element = true
                detail.viewModel.setUpdatingComment(comment)
            }
        }
    }
}
