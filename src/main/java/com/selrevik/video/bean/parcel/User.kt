/*
 * A user as others see them. Equality goes by userId, and a DiffUtil callback drives user lists.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * The public view of a user. followState: 0 none, 1 followed by me, 2 follows me, 3 mutual.
 * Users are equal when their ids are.
 */
@Parcelize
class User(
    val userId: Int = 0,
    val nick: String = "",
    val avatar: String? = null,
    val sexText: String? = null,
    val region: Region? = null,
    val area: String? = null,
    val signature: String? = null,
    val coin: Int = 0,
    val medalList: List<Medal>? = null,
    val followers: Int = 0,
    val following: Int = 0,
    var followState: Int = 0,
    val role: Role? = null
) : Parcelable {

    /**
     * Only userId counts, so two copies with different followState or nick are equal, and sets or
     * indexOf treat them as one user.
     */
    override fun equals(other: Any?) = other is User && other.userId == userId

    /**
     * Consistent with equals: the id itself is the hash.
     */
    override fun hashCode() = userId

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.userId == newItem.userId

            // Only followState, nick and avatar are compared. A change in signature, counts or
            // role alone does not redraw the row.
            override fun areContentsTheSame(oldItem: User, newItem: User) =
                oldItem.followState == newItem.followState && oldItem.nick == newItem.nick &&
                    oldItem.avatar == newItem.avatar
        }
    }
}
