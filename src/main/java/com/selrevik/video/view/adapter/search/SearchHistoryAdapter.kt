/*
 * Shows the saved search words in a ListAdapter where a word is its own identity. A long press on
 * any row turns on edit mode for the whole list; nothing here turns it off, so the owner has to
 * reset editMode and refresh the rows.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.ItemSearchHistoryBinding
import com.selrevik.video.ol.R

/**
 * The saved search words. A long press starts edit mode, where each word shows its delete mark
 * and a tap deletes it; otherwise a tap searches the word again.
 */
class SearchHistoryAdapter : ListAdapter<String, SearchHistoryAdapter.ViewHolder>(DIFF) {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

    class ViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    var onItemClick: ((String) -> Unit)? = null
    var onItemDelete: ((String) -> Unit)? = null
    /**
     * Setting this from outside does not rebind the rows; a notify call is needed for the change
     * to show.
     */
    var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_search_history, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = getItem(position)
        holder.binding.tvValue.text = word
        holder.binding.setSelected(editMode)
        // Applies the selected state now, so a recycled row does not show the previous word's mark
        // for a frame.
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener {
            if (editMode) onItemDelete?.invoke(word) else onItemClick?.invoke(word)
        }
        // Outside edit mode a tap on the mark does nothing, and since the mark takes its own
        // clicks, it does not search either.
        holder.binding.imageView.setOnClickListener { if (editMode) onItemDelete?.invoke(word) }
        holder.itemView.setOnLongClickListener {
            editMode = true
            notifyDataSetChanged()
            true
        }
    }
}
