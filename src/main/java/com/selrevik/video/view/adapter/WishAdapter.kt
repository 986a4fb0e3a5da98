/*
 * Shows a paged list of WishItem rows in two layouts picked by item type. The view type is the
 * WishType ordinal: SPLIT rows inflate item_profile_split and get no data, and every other type
 * inflates item_wish with a title and content text. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on that same mapping. Taps on a wish row go to WishItemClickListener
 * with the row's position.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.databinding.ItemWishBinding
import com.selrevik.video.ol.R
import wish.WishItemClickListener

class WishAdapter: BasePagingAdapter<WishItem, RecyclerView.ViewHolder>(
    WishItem.diffCallback
) {

    var onItemClick: ((WishItem,Int) -> Any)? = null

    class ViewHolder(val binding: ViewDataBinding): RecyclerView.ViewHolder(binding.root)


    override fun getItemViewType(position: Int): Int {
        /**
         * A null result from peek counts as SPLIT, so such rows never reach the binding code
         * below.
         */
        return (peek(position)?.type ?: WishType.SPLIT).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = if (viewType == WishType.SPLIT.ordinal){
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_split,
                parent,
                false
            )
        }else {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_wish,
                parent,
                false
            )
        }

        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The early return also makes the cast and the !! below hold: only item_wish holders with
        // a non-null item get past it.
        if (getItemViewType(position) == WishType.SPLIT.ordinal){
            return
        }
        val binding=(holder as ViewHolder).binding as ItemWishBinding
        val item=getItem(position)!!
        // The listener reads the holder's current position at click time.
        binding.layoutWish.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter row, so the click is
            // dropped.
            if (pos != RecyclerView.NO_POSITION) WishItemClickListener(this, pos).onClick(v)
        }
        // The hint is shown only when content is null.
        binding.tvContent.text=item.content ?: item.hint
        binding.tvTitle.text=item.title

    }
}
