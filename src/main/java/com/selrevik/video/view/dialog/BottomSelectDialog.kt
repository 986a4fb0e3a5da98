package com.selrevik.video.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.databinding.DialogSelectListBinding
import com.selrevik.video.databinding.ItemDialogSelectBinding
import com.selrevik.video.ol.R
import app.options.GridItemClickListener
import listeners.ClickHandler

/**
 * A bottom sheet that lists [items] under [title] with the one at [selected] marked; a tap on
 * another one hands its position in the given list and the item to [onSelected] and closes the
 * sheet (app.options.GridItemClickListener 1). The sort toggle (listeners.ClickHandler 2) shows the list the other way round.
 */
abstract class BottomSelectDialog<T : Any>(
    activity: Activity,
    title: String,
    items: List<T>,
    selected: Int,
    private val diffCallback: DiffUtil.ItemCallback<T>,
    val onSelected: OnItemSelectListener<T>,
) : BottomSheetDialog(activity) {

    /** A choice listener that also gets the chosen item. */
    fun interface OnItemSelectListener<T> {
        fun onSelected(position: Int, data: T)
    }

    val binding: DialogSelectListBinding = DialogSelectListBinding.inflate(LayoutInflater.from(activity))

    /** The items in the order shown. */
    var items: List<T> = items

    /** 0 shows the items as given, 1 the other way round. */
    var sortOrder = 0

    private val givenItems = items
    val selectedItem = items.getOrNull(selected)

    abstract fun getItemText(item: T): String

    fun updateSortView() {
        binding.tvSort.setText(if (sortOrder != 0) R.string.sort_reverse else R.string.sort_positive)
    }

    class SelectItemView(val item: ItemDialogSelectBinding) : RecyclerView.ViewHolder(item.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    inner class SelectAdapter : ListAdapter<T, SelectItemView>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SelectItemView(ItemDialogSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SelectItemView, position: Int) {
            holder.item.tvText.text = getItemText(getItem(position))
            holder.item.root.isSelected = getItem(position) == selectedItem
            // the position handed on is the item's in the given list, whichever way it is shown
            val item = getItem(position)
            holder.item.root.setOnClickListener(GridItemClickListener(this@BottomSelectDialog, item, givenItems.indexOf(item), 1))
        }
    }

    private val adapter = SelectAdapter()

    init {
        binding.tvTitle.text = title
        binding.recyclerView.adapter = adapter
        adapter.submitList(items)
        updateSortView()
        binding.tvSort.setOnClickListener(ClickHandler(2, this, adapter))
        setContentView(binding.root)
    }
}
