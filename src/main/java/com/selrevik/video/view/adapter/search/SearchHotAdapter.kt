/*
 * Lists the hot search words; each row shows its 1-based place in the list and passes the tapped
 * word to onItemClick.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.databinding.ItemSearchHotBinding
import com.selrevik.video.ol.R

/** The hot search words with their rank; a tap searches the word. */
class SearchHotAdapter : ListAdapter<SearchHotWord, SearchHotAdapter.ViewHolder>(DIFF) {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SearchHotWord>() {
            // Words with the same keyword are one item, and their content counts as unchanged
            // while seq is equal.
            override fun areItemsTheSame(oldItem: SearchHotWord, newItem: SearchHotWord) = oldItem.keyword == newItem.keyword

            override fun areContentsTheSame(oldItem: SearchHotWord, newItem: SearchHotWord) = oldItem.seq == newItem.seq
        }
    }

    class ViewHolder(val binding: ItemSearchHotBinding) : RecyclerView.ViewHolder(binding.root)

    var onItemClick: ((SearchHotWord) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_search_hot, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = getItem(position)
        // The rank comes from the position, not from seq: position 0 shows 1.
        holder.binding.tvIndex.text = (position + 1).toString()
        holder.binding.tvValue.text = word.keyword
        // The listener is read at tap time, so one set after binding still applies.
        holder.itemView.setOnClickListener { onItemClick?.invoke(word) }
    }
}
