/*
 * On a touch move, takes focus off the comment dialogue's input and clears the comment it is
 * replying to.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.viewmodel.CommentViewModel

class CommentDialogueTouchListener(private val dialogue: EpisodeCommentDialogue) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // 2 equals MotionEvent.ACTION_MOVE, so a tap's down or up does nothing here.
        if (2 == event.action) {
            (dialogue.binding as FragmentCommentDetailBinding).commentInput.clearFocus()
            (dialogue.viewModel as CommentViewModel).referenceDialogueComment.setValue(null)
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false
    }
}
