/*
 * Holds one row of the profile editor, plus the DiffUtil callback that lets a list adapter match
 * rows by their Type.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/** A row of the profile editor: the value shown (content) and the fields the editors start from. */
@Parcelize
class ProfileEditItem(
    val type: Type = Type.SPLIT,
    val title: String? = null,
    val content: String = "",
    val nick: String? = null,
    val city: String? = null,
    val signature: String? = null,
    val nation: String? = null,
    val province: String? = null
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ProfileEditItem>() {
            // Rows are matched by type alone, so two rows of the same Type, such as two SPLIT
            // dividers, count as the same item.
            override fun areItemsTheSame(oldItem: ProfileEditItem, newItem: ProfileEditItem) = oldItem.type == newItem.type

            // Only title and content are compared, so a change in nick, city or another editor
            // field alone does not redraw the row.
            override fun areContentsTheSame(oldItem: ProfileEditItem, newItem: ProfileEditItem) =
                oldItem.title == newItem.title && oldItem.content == newItem.content
        }
    }
}
