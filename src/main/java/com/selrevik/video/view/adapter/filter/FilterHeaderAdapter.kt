/*
 * Shows one pre-built ResourceFilterHeader view as the load-state item in every state except
 * Error, where LoadStateAdapter hides it. The same view instance is reused for each holder, and
 * nothing is bound per state.
 */
package com.selrevik.video.view.adapter.filter

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.filter.ResourceFilterHeader

class FilterHeaderAdapter(
    view: ResourceFilterHeader
):LoadStateAdapter<FilterHeaderAdapter.ViewHolder>(){

    var view: View = view

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)


    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState !is LoadState.Error
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        return
    }

    /**
     * A View can have only one parent, so the header is detached from any earlier parent before it
     * is wrapped again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        (view.parent as? ViewGroup)?.removeView(view)
        return ViewHolder(view)
    }


}
