package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * A comment on an episode. rootId is 0 for a top-level comment, else the id of the top-level
 * comment of the thread; parentId is the comment answered. like is 1 when the user liked it.
 * memberId is the author's user id. Comments are equal when their ids are.
 */
@Parcelize
class EpComment(
    var id: Long = 0,
    var rootId: Long = 0,
    var parentId: Long = 0,
    var memberId: Long = 0,
    var message: String? = null,
    var like: Int = 0,
    var likeCount: Int = 0,
    var user: User? = null,
    var atCommentUser: User? = null,
    var sons: MutableList<EpComment>? = null,
    var sonCount: Int = 0,
    var createTime: Long = 0,
    var showIdCode: String? = null,
    var playIdCode: String? = null
) : Parcelable {

    /** Takes over the values of a newer copy of the same comment. */
    fun update(other: EpComment) {
        rootId = other.rootId
        parentId = other.parentId
        memberId = other.memberId
        message = other.message
        like = other.like
        likeCount = other.likeCount
        user = other.user
        atCommentUser = other.atCommentUser
        sons = other.sons
        sonCount = other.sonCount
        createTime = other.createTime
        showIdCode = other.showIdCode
        playIdCode = other.playIdCode
    }

    override fun equals(other: Any?) = other is EpComment && other.id == id

    override fun hashCode() = id.hashCode()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<EpComment>() {
            override fun areItemsTheSame(oldItem: EpComment, newItem: EpComment) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: EpComment, newItem: EpComment) =
                oldItem.message == newItem.message && oldItem.like == newItem.like &&
                    oldItem.likeCount == newItem.likeCount && oldItem.sonCount == newItem.sonCount
        }
    }
}
