package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * A medal of a user. curLevel is the level shown (0 = not won), realLevel the level reached;
 * adorn 1 when the user wears it. type 1 medals have a single level. medalDefines are the levels.
 */
@Parcelize
class Medal(
    val medalId: Int = 0,
    val name: String? = null,
    val attention: String? = null,
    val icon: String? = null,
    val type: Int = 0,
    val section: Int = 0,
    var adorn: Int = 0,
    val curLevel: Int = 0,
    val realLevel: Int = 0,
    val medalDefines: List<MedalItem>? = null
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Medal>() {
            override fun areItemsTheSame(oldItem: Medal, newItem: Medal) = oldItem.medalId == newItem.medalId

            override fun areContentsTheSame(oldItem: Medal, newItem: Medal) =
                oldItem.adorn == newItem.adorn && oldItem.curLevel == newItem.curLevel &&
                    oldItem.realLevel == newItem.realLevel
        }
    }
}
