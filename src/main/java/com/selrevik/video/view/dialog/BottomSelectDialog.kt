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
import listeners.ClickHandler

/**
 * A bottom sheet that lists [items] under [title] with the one at [selected] marked; a tap on
 * another one hands its position in the given list and the item to [onSelected] and closes the
 * sheet. The sort toggle (listeners.ClickHandler 2) shows the list the other way round.
 */
abstract class BottomSelectDialog<T : Any>(
    activity: Activity,
    title: String,
    items: List<T>,
    selected: Int,
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val onSelected: OnItemSelectListener<T>,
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
    private val selectedItem = items.getOrNull(selected)

    abstract fun getItemText(item: T): String

    fun updateSortView() {
        binding.tvSort.setText(if (sortOrder != 0) R.string.sort_reverse else R.string.sort_positive)
    }

    class Holder(val item: ItemDialogSelectBinding) : RecyclerView.ViewHolder(item.root)

    inner class SelectAdapter : ListAdapter<T, Holder>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDialogSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.item.tvText.text = getItemText(getItem(position))
            holder.item.root.isSelected = getItem(position) == selectedItem
            holder.item.root.setOnClickListener {
                val chosen = holder.bindingAdapterPosition
                if (chosen != RecyclerView.NO_POSITION && getItem(chosen) != selectedItem) {
                    onSelected.onSelected(givenItems.indexOf(getItem(chosen)), getItem(chosen))
                }
                dismiss()
            }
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
