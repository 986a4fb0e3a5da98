package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A fixed view from [layoutRes] placed before or after a paged list; it is shown from the time the
 * list first reaches that end, whatever the load state after. (Shown before, a footer would be the
 * only row of an empty list, which the list keeps in place as the rows come in before it, so that
 * the list opens at its end.)
 */
open class CustomViewHeaderAdapter(@LayoutRes private val layoutRes: Int) :
    LoadStateAdapter<CustomViewHeaderAdapter.ViewHolder<ViewDataBinding>>() {

    class ViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private var endReached = false

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        if (loadState.endOfPaginationReached) endReached = true
        return endReached
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder<ViewDataBinding> =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, false))

    override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, loadState: LoadState) = Unit
}
