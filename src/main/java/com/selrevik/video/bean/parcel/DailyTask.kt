package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * A daily task: alias is its name, score the points made of requireScore. handleType 2 tasks are
 * done by a tap.
 */
@Parcelize
class DailyTask(
    val taskId: Int = 0,
    val icon: String? = null,
    val alias: String? = null,
    val attention: String? = null,
    val score: Int = 0,
    val requireScore: Int = 0,
    val handleType: Int = 0
) : Parcelable {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DailyTask>() {
            override fun areItemsTheSame(oldItem: DailyTask, newItem: DailyTask) = oldItem.taskId == newItem.taskId

            override fun areContentsTheSame(oldItem: DailyTask, newItem: DailyTask) =
                oldItem.score == newItem.score && oldItem.requireScore == newItem.requireScore
        }
    }
}
