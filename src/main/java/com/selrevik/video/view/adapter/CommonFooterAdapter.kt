/*
 * Renders the footer row of a paged list. displayLoadStateAsItem decides when the row exists.
 * onBindViewHolder maps the LoadState to a FooterState and hands it to the binding's setState.
 * Three optional lambdas let the caller supply a retry action, a footer string resource and a
 * check for empty content.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.FooterPagingBinding

/**
 * When a lambda is null, retry does nothing, the footer text keeps its layout value, and the
 * content is never treated as empty.
 */
class CommonFooterAdapter(
    val onRetry: (() -> Unit)? = null,
    val footerTextProvider: (() -> Int)? = null,
    val isContentEmpty: (() -> Boolean)? = null,
) : LoadStateAdapter<CommonFooterAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    enum class FooterState {
        CONTENT,
        NO_MORE,
        LOADING,
        ERROR,
        CONTENT_EMPTY
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The base rule shows the row only for Loading and Error. The OR adds any state with
        // endOfPaginationReached. So NotLoading(end = true) shows the row, while NotLoading(end =
        // false) hides it.
        return super.displayLoadStateAsItem(loadState) || loadState.endOfPaginationReached
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        (DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView) as? FooterPagingBinding)?.let {


            val footerState = when (loadState) {


                is LoadState.Loading -> FooterState.LOADING
                is LoadState.Error -> FooterState.ERROR
                is LoadState.NotLoading -> {
                    if (loadState.endOfPaginationReached) {
                        // The emptiness check runs only at the end of paging. A null lambda or a
                        // false result gives NO_MORE.
                        if (isContentEmpty?.invoke() == true) {
                            FooterState.CONTENT_EMPTY
                        } else {
                            FooterState.NO_MORE
                        }
                    } else {
                        FooterState.CONTENT
                    }
                }


            }


            it.setState(footerState)
            it.btnRetry.setOnClickListener { onRetry?.invoke() }

            // The provider returns a string resource id. It is read on every bind, so the text can
            // change between binds.
            footerTextProvider?.let { provider ->
                it.tvFooterText.setText(it.root.context.getString(provider.invoke()))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FooterPagingBinding.inflate(inflater, parent, false)
        return ViewHolder(binding.root)
    }
}
