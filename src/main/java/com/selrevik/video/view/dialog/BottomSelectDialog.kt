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

/**
 * A bottom sheet that lists [items] under [title] with the one at [selected] marked; a tap on
 * another one hands its position and item to [onSelected] and closes the sheet.
 */
abstract class BottomSelectDialog<T : Any>(
    activity: Activity,
    title: String,
    items: List<T>,
    private val selected: Int,
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onSelected: OnItemSelectListener<T>,
) : BottomSheetDialog(activity) {

    /** A choice listener that also gets the chosen item. */
    fun interface OnItemSelectListener<T> {
        fun onSelected(position: Int, data: T)
    }

    val binding: DialogSelectListBinding = DialogSelectListBinding.inflate(LayoutInflater.from(activity))

    abstract fun getItemText(item: T): String

    private inner class Holder(val item: ItemDialogSelectBinding) : RecyclerView.ViewHolder(item.root)

    private val adapter = object : ListAdapter<T, Holder>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDialogSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.item.tvText.text = getItemText(getItem(position))
            holder.item.root.isSelected = position == selected
            holder.item.root.setOnClickListener {
                val chosen = holder.bindingAdapterPosition
                if (chosen != RecyclerView.NO_POSITION && chosen != selected) onSelected.onSelected(chosen, getItem(chosen))
                dismiss()
            }
        }
    }

    init {
        binding.tvTitle.text = title
        binding.recyclerView.adapter = adapter
        adapter.submitList(items)
        setContentView(binding.root)
    }
}
