/*
 * Binds daily task rows from a paged list. Each row shows the task icon, a title with progress,
 * optional attention text and an action button. The button's text, background and color depend on
 * whether score has reached requireScore. Tasks with handleType 2 show a share action and a plain
 * title without progress. A tap on the action button passes the row's task to onItemClick.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.databinding.ItemDailyTaskBinding
import com.selrevik.video.ol.R
import image.AvatarLoader
import kotlin.ranges.coerceAtMost
import app.util.GroupUtil
import app.util.StringUtils

class DailyTaskAdapter : BasePagingAdapter<DailyTask, RecyclerView.ViewHolder>(DailyTask.diffCallback) {
    class ViewHolder(val binding: ItemDailyTaskBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The click lambda reads this property when the tap happens, so it can be set after rows are
     * bound. If it is null, taps are ignored.
     */
    var onItemClick: ((DailyTask) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDailyTaskBinding>(LayoutInflater.from(parent.context), R.layout.item_daily_task, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // This assumes the paged list has no null placeholder at any bound position.
        val task = getItem(position)!!
        viewHolder.binding.setTask(task)
        val context = viewHolder.binding.root.context
        // The icon is loaded only when the task has one.
        task.icon?.apply { AvatarLoader.load(viewHolder.binding.icImage, this) }
        // Progress is capped at the requirement. For example, a score of 5 with requireScore 3
        // shows "alias（3 / 3）".
        viewHolder.binding.tvTitle.text = task.alias + "（" + task.score.coerceAtMost(task.requireScore) + " / " + task.requireScore + "）"
        // The description is hidden when attention has no text.
        with(GroupUtil) { viewHolder.binding.tvDesc.setVisibilityState(StringUtils.hasText(task.attention), true) }
        viewHolder.binding.tvDesc.text = task.attention
        // For handleType 2 the progress title set above is replaced by the alias alone.
        if (task.handleType == 2) {
            viewHolder.binding.tvTitle.text = task.alias
            if (task.score < task.requireScore) {
                viewHolder.binding.tvAction.text = context.getString(R.string.share)
                viewHolder.binding.tvAction.background = context.getDrawable(R.drawable.task_button_primary)
                viewHolder.binding.tvAction.setTextColor(context.resources.getColor(R.color.colorAccent))
            }
            else {
                viewHolder.binding.tvAction.text = context.getString(R.string.completed)
                viewHolder.binding.tvAction.background = context.getDrawable(R.drawable.task_button_grey)
                viewHolder.binding.tvAction.setTextColor(context.resources.getColor(R.color.text_gray_4))
            }
        }
        else if (task.score < task.requireScore) {
            viewHolder.binding.tvAction.text = context.getString(R.string.goto_complete)
            viewHolder.binding.tvAction.background = context.getDrawable(R.drawable.task_button_primary)
            viewHolder.binding.tvAction.setTextColor(context.resources.getColor(R.color.colorAccent))
        }
        else {
            viewHolder.binding.tvAction.text = context.getString(R.string.completed)
            viewHolder.binding.tvAction.background = context.getDrawable(R.drawable.task_button_grey)
            viewHolder.binding.tvAction.setTextColor(context.resources.getColor(R.color.text_gray_4))
        }
        // The listener captures this bind's task, so a recycled row reports its current item.
        viewHolder.binding.tvAction.setOnClickListener { onItemClick?.invoke(task) }
    }
}
