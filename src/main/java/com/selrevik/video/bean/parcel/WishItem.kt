package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/** A field of the wish form: its title, the hint shown while content is empty, and the content. */
@Parcelize
class WishItem(
    val type: WishType = WishType.SPLIT,
    val title: String = "",
    val hint: String = "",
    var content: String? = null
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<WishItem>() {
            override fun areItemsTheSame(oldItem: WishItem, newItem: WishItem) = oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: WishItem, newItem: WishItem) =
                oldItem.content == newItem.content && oldItem.title == newItem.title
        }
    }
}
