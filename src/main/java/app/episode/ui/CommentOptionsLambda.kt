/*
 * Handles a comment callback by checking authorship: when the comment's user id equals the session
 * user id, it builds and shows an options sheet for that comment and returns true; otherwise it
 * shows nothing and returns false.
 */
package app.episode.ui

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import app.prefs.SessionPref
import kotlin.jvm.internal.Ref

class CommentOptionsLambda(
    private val detail: EpisodeCommentDetail
) : (EpComment) -> Boolean {
    override fun invoke(comment: EpComment): Boolean {
        var canDelete = false
        // A null user makes the left side null, so the sheet appears only if the session id is
        // null as well.
        if (comment.user?.userId == SessionPref.userId) {
            OptionsSheet().run {
                build(
                    detail.requireActivity(),
                    CommentOptionsBuilderDetail(detail, comment, Ref.BooleanRef())
                )
                show()
            }
            canDelete = true
        }
        return canDelete
    }
}
