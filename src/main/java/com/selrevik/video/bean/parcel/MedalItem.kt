/*
 * Describes one level of a medal and tells list diffing how to compare levels.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/** One level of a medal: its icons (won / not won) and what it takes. */
@Parcelize
class MedalItem(
    val level: Int = 0,
    val icon: String? = null,
    val grayIcon: String? = null,
    val requirement: String? = null
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<MedalItem>() {
            // Matched by level alone, so levels must be unique within one list.
            override fun areItemsTheSame(oldItem: MedalItem, newItem: MedalItem) = oldItem.level == newItem.level

            // Any change of icon, grayIcon or requirement redraws the row.
            override fun areContentsTheSame(oldItem: MedalItem, newItem: MedalItem) =
                oldItem.icon == newItem.icon && oldItem.grayIcon == newItem.grayIcon &&
                    oldItem.requirement == newItem.requirement
        }
    }
}
