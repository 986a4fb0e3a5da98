package com.selrevik.video.view.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged adapter whose rows can be selected while it is in manage mode; the selection is kept in
 * [selections] in the order the rows were picked.
 */
abstract class MultipleSelectAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    BasePagingAdapter<T, VH>(diffCallback) {

    interface SelectionListener {
        fun onSelectionChanged()

        fun onSelectionCleared()
    }

    /** A row with a check box; a tap on the row in manage mode is a tap on the box. */
    abstract class MultipleHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract val checkBox: CheckBox

        fun getAdapter() = bindingAdapter as MultipleSelectAdapter<*, *>
    }

    fun interface OnSelectListener {
        fun onSelected(item: Any)
    }

    /** Told of a row tapped outside manage mode. */
    var selectListener: OnSelectListener? = null

    var isManageMode = false
        private set

    val selections = ArrayList<T>()

    var selectionListener: SelectionListener? = null

    /** Leaving manage mode drops the selection. */
    fun setManageMode(manage: Boolean) {
        isManageMode = manage
        if (!manage) selections.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    fun selectedItems(): ArrayList<T> = ArrayList(selections)

    fun isSelected(item: T): Boolean = selections.contains(item)

    /** True when every loaded row is selected (and there is at least one). */
    fun isAllSelected(): Boolean {
        val loaded = snapshot().items
        return loaded.isNotEmpty() && selections.containsAll(loaded)
    }

    fun toggleSelect(item: T) {
        if (!selections.remove(item)) selections.add(item)
        notifyItemRangeChanged(0, itemCount)
        selectionListener?.onSelectionChanged()
    }

    /** Selects every loaded row, or clears the selection when all are selected already. */
    fun toggleSelectAll() {
        if (isAllSelected()) {
            selections.clear()
            notifyItemRangeChanged(0, itemCount)
            selectionListener?.onSelectionCleared()
        } else {
            selections.clear()
            selections.addAll(snapshot().items)
            notifyItemRangeChanged(0, itemCount)
            selectionListener?.onSelectionChanged()
        }
    }
}
