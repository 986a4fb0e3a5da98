/*
 * Copies cached messages from the model onto a comment and its sons. Each match adds one to the
 * live comment count.
 */
package app.playback

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

class CommentSyncer(private val model: CommentViewModel) {
    fun sync(comment: EpComment): EpComment {
        var added = 0
        model.commentsById[comment.id]?.let {
            comment.message = it.message
            added++
        }
        comment.sons?.forEach { son ->
            model.commentsById[son.id]?.let {
                son.message = it.message
                added++
            }
        }
        if (added > 0) {
            val commentCount = model.commentCountLive
            // commentCountLive must already hold a value, or the !! throws.
            val value = commentCount.value!!
            commentCount.postValue(value + added)
        }
        return comment
    }
}
