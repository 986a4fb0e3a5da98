/*
 * Applies integer state ids from the comment detail to its title bar and input: 4 and 5 set the
 * rounded sheet background, 3 sets the title background drawable, and 5 also clears input focus,
 * the reply target and the keyboard and emoji flags.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R

class DetailStateBackgroundLambda(
    private val detail: EpisodeCommentDetail
) : (Int?) -> Unit {
    override fun invoke(id: Int?) {
        // Null or any other id leaves everything unchanged.
        when (id) {
            4 -> {
                detail.binding.titleBar.background = detail.resources
                    .getDrawable(R.drawable.sheet_rounded_dialog)
            }

            3 -> {
                detail.binding.titleBar.background = detail.resources
                    .getDrawable(R.drawable.bg_comment_detail_title_rect)
            }

            5 -> {
                detail.binding.commentInput.clearFocus()
                detail.viewModel.referenceDetailComment.value = null
                detail.keyboardOpen = false
                detail.emojiOpen = false
                detail.binding.titleBar.background = detail.resources
                    .getDrawable(R.drawable.sheet_rounded_dialog)
            }
        }
    }
}
