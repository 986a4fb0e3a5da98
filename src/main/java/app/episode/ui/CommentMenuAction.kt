/*
 * Opens an options sheet for a comment the signed-in user wrote and returns true. For other users'
 * comments, or comments with no user, it returns false and shows nothing.
 */
package app.episode.ui

import app.prefs.SessionPref
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import kotlin.jvm.internal.Ref

internal class CommentMenuAction(
    private val dialogue: EpisodeCommentDialogue,
) : (EpComment) -> Boolean {
    override fun invoke(comment: EpComment): Boolean {
        if (comment.user != null && comment.user!!.userId == SessionPref.getUserId()) {
            // The option handler sets this shared flag, and the dismiss handler reads it once the
            // sheet closes.
            val showIme = Ref.BooleanRef()
            val sheet = OptionsSheet()
            sheet.build(dialogue.requireActivity(), CommentOptionsBuilder(dialogue, comment, showIme))
            sheet.show()
            return true
        }
        return false
    }
}
