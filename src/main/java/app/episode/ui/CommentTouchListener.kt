/*
 * Handles touches on a comment list: on a move gesture it drops focus from the comment input and
 * clears the comment being replied to in the view model. In the plain comment screen it also
 * clears the comment being edited and empties the input. It never consumes the event.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.viewmodel.CommentViewModel

class CommentTouchListener(
    private val fragment: FSRefreshListSimpleFragment<*, *, *, *, *>,
    private val kind: Int)
    : View.OnTouchListener {

    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        // A kind of 0 expects an EpisodeComment fragment, and any other value expects an
        // EpisodeCommentDetail; a fragment of the other type fails the cast.
        when (kind) {
            0 -> {
                val comment = fragment as EpisodeComment
                // 2 is MotionEvent.ACTION_MOVE
                if (2 == event!!.action) {
                    (comment.binding as FragmentCommentBinding).commentInput.clearFocus()
                    (comment.commentViewModel as CommentViewModel).referenceComment.value = null
                    // The input text is wiped only when clearUpdatingComment reports true.
                    if ((comment.commentViewModel as CommentViewModel).clearUpdatingComment())
                        (comment.binding as FragmentCommentBinding).commentInput.setText("")
                }
            }
            else -> {
                val detail = fragment as EpisodeCommentDetail
                if (2 == event!!.action) {
                    (detail.binding as FragmentCommentDetailBinding).commentInput.clearFocus()
                    (detail.viewModel as CommentViewModel).referenceDetailComment.value = null
                }
            }
        }
        // Returning false lets the view go on handling the touch itself.
        return false
    }
}
