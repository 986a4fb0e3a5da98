/*
 * Shows paged profile entries as a 3-column grid broken by divider rows, picking the layout from
 * each entry's uiType. getItemViewType feeds onCreateViewHolder, which inflates the split layout
 * or the grid cell layout, and onBindViewHolder checks the type again so that only grid cells are
 * filled. A grid cell gets its item, a PagingClickListener, an icon, a dot badge and a
 * rounded-corner background chosen from its position and the current itemCount. Empty slots, where
 * peek returns null, count as BLOCK_NORMAL and so get a grid cell.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.PagingClickListener
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UiType
import com.selrevik.video.databinding.ItemProfileGridBinding
import com.selrevik.video.ol.R

class ProfileAdapter : BasePagingAdapter<ProfileItem, RecyclerView.ViewHolder>(ProfileItem.diffCallback) {

    /**
     * Subtracted from the item count in the bottom-right test, so a cell whose index plus 3 is
     * past the last index (size - 1) has no cell below it.
     */
    private val bottomOffset = 1

    var onItemClick: ((ProfileItem, Int) -> Unit)? = null

    /**
     * The enum ordinal is the view type, and onCreateViewHolder compares against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        val data = peek(position) as ProfileItem?
        return data?.uiType?.ordinal ?: UiType.BLOCK_NORMAL.ordinal
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = when (viewType) {
            UiType.BLOCK_SPLIT.ordinal -> {
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_split,
                    parent,
                    false
                )
            }
            else -> {
                DataBindingUtil.inflate<ItemProfileGridBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_grid,
                    parent,
                    false
                )
            }
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        // Split rows are inflated and left as they are, with no data bound.
        if (getItemViewType(position) != UiType.BLOCK_SPLIT.ordinal) {
            val binding = vh.binding as ItemProfileGridBinding
            val item = getItem(position) as ProfileItem
            binding.item = item
            binding.itemLayout.setOnClickListener(PagingClickListener(this, item, position, 1))

            // Rounded-corner background depending on the cell's place in the 3-column grid
            val resources = binding.itemLayout.resources
            val size = itemCount
            // Worked example with 7 items: 0 is top-left, 2 is top-right, 5 is bottom-right
            // (column 2, row 1 < 7/3 = 2, 5 + 3 > 6), 6 is the last index and in column 0, so it
            // gets the bottom drawable, and 3 is plain.
            val drawable: Int = when (position) {
                0 -> R.drawable.profile_item_top_left_corner_bg
                else -> {
                    // The last cell, or a right-column cell with no cell three places below it,
                    // takes a bottom corner. Position 0 is caught earlier, so a single-item list
                    // shows only top-left.
                    if (position == size - 1 || (position % 3 == 2 && (position / 3) < size / 3 && position + 3 > (size - bottomOffset))) {
                        if (position % 3 == 0) {
                            R.drawable.profile_item_bottom_corner_bg
                        } else {
                            R.drawable.profile_item_bottom_right_corner_bg
                        }
                    } else {
                        when (position) {
                            2 -> R.drawable.profile_item_top_right_corner_bg
                            else -> {
                                when {
                                    // A first-column cell on the last index's row that is not
                                    // itself last, e.g. index 6 of 8 items (6 / 3 == 7 / 3 == 2),
                                    // gets the bottom-left corner.
                                    position % 3 == 0 && position / 3 == (size - 1) / 3 -> {
                                        R.drawable.profile_item_bottom_left_corner_bg
                                    }
                                    else -> R.drawable.profile_item_bg
                                }
                            }
                        }
                    }
                }
            }
            binding.itemLayout.background = resources.getDrawable(drawable)
            // item.icon is used as a drawable resource id.
            binding.icon.setImageDrawable(binding.itemLayout.context.getDrawable(item.icon))
            // The badge shows only for a positive dot count.
            binding.dot.visibility = if (item.dot > 0) View.VISIBLE else View.GONE
        }
    }

}
