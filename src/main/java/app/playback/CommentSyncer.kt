package app.playback

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

class CommentSyncer(private val model: CommentViewModel) {
    /**
     * Each synced comment or son adds one to commentCountLive. That count must already hold a
     * value, or the !! throws.
     */
    fun sync(comment: EpComment): EpComment {
        model.commentsById[comment.id]?.let {
            comment.message = it.message
            val commentCount = model.commentCountLive
            val value = commentCount.value!!
            commentCount.postValue(value + 1)
        }
        comment.sons?.forEach { son ->
            model.commentsById[son.id]?.let {
                son.message = it.message
                val commentCount = model.commentCountLive
                val value = commentCount.value!!
                commentCount.postValue(value + 1)
            }
        }
        return comment
    }
}
