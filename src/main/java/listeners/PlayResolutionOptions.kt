package listeners

import androidx.recyclerview.widget.DiffUtil

/** Resolutions are plain names: two rows are the same resolution when their names are equal. */
class PlayResolutionOptions : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
