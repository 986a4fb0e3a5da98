package com.selrevik.video.view.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [data] whose rows can be selected while it is in select mode; the selection
 * is kept in the order the rows were picked.
 */
abstract class MultipleSelect2Adapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onSelectionChanged()

        fun onSelectAllChanged()
    }

    fun interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    val data = ArrayList<T>()

    private val selections = ArrayList<T>()

    var selectionListener: SelectionListener? = null

    private var selectMode = false

    private var clickListener: ((T) -> Unit)? = null

    private var longClickListener: ((T) -> Unit)? = null

    fun setClickListener(listener: (T) -> Unit) {
        clickListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        clickListener = listener::onItemClick
    }

    fun setLongClickListener(listener: (T) -> Unit) {
        longClickListener = listener
    }

    /** Whether the rows show their check boxes (select mode). */
    fun isDataSelected(): Boolean = selectMode

    @SuppressLint("NotifyDataSetChanged")
    fun isVisible(visible: Boolean) {
        selectMode = visible
        if (!visible) selections.clear()
        notifyDataSetChanged()
    }

    fun toggleSelectMode() = isVisible(!selectMode)

    fun isSelected(item: T): Boolean = selections.contains(item)

    val isAllSelected: Boolean
        get() = data.isNotEmpty() && selections.containsAll(data)

    fun toggleItemSelect(item: T) {
        if (!selections.remove(item)) selections.add(item)
        notifyItemChanged(data.indexOf(item))
        selectionListener?.onSelectionChanged()
    }

    /** Selects every row. */
    fun selectAll() {
        if (!isAllSelected) selectAllOrDeselectAll()
    }

    /** Clears the selection. */
    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll() {
        if (selections.isEmpty()) return
        selections.clear()
        notifyDataSetChanged()
        selectionListener?.onSelectAllChanged()
    }

    /** Selects every row, or clears the selection when all are selected already. */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAllOrDeselectAll() {
        val all = isAllSelected
        selections.clear()
        if (!all) selections.addAll(data)
        notifyDataSetChanged()
        selectionListener?.onSelectAllChanged()
    }

    fun getAllSelectedAsList(): ArrayList<T> = ArrayList(selections)

    fun selectedItems(): ArrayList<T> = getAllSelectedAsList()

    /** Drops the rows (and their selection); a list of downloads deletes them too. */
    @SuppressLint("NotifyDataSetChanged")
    open fun removeItems(items: List<T>) {
        data.removeAll(items.toSet())
        selections.removeAll(items.toSet())
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemView).bind(data[position], position, this)
    }

    /** A row: its check box shows in select mode; a tap goes to the click listener, a long press to the other. */
    abstract class ItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val checkBox: CheckBox?

        @Suppress("UNCHECKED_CAST")
        open fun bind(data: Any?, position: Int, adapter: MultipleSelect2Adapter<*>) {
            val owner = adapter as MultipleSelect2Adapter<Any>
            val item = data as Any
            checkBox?.visibility = if (owner.selectMode) View.VISIBLE else View.GONE
            checkBox?.isChecked = owner.isSelected(item)
            checkBox?.isClickable = false
            itemView.setOnClickListener { owner.clickListener?.invoke(item) }
            itemView.setOnLongClickListener {
                owner.longClickListener?.invoke(item)
                true
            }
        }
    }
}
