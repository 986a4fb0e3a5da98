package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/** An entry of the profile page grid. icon is its drawable id and tells the entries apart; dot > 0 shows a badge. */
@Parcelize
class ProfileItem(
    val uiType: UiType = UiType.BLOCK_NORMAL,
    val icon: Int = 0,
    val title: String? = null,
    val dot: Int = 0
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ProfileItem>() {
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem) =
                oldItem.uiType == newItem.uiType && oldItem.icon == newItem.icon

            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem) =
                oldItem.title == newItem.title && oldItem.dot == newItem.dot
        }
    }
}
