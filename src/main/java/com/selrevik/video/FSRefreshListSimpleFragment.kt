/*
 * Paging list fragment that supplies a common load-state footer. The footer's retry action goes to
 * the paging adapter and its end-of-list text comes from noMoreText. List, adapter and view model
 * setup come from FSRefreshListBaseFragment.
 */
package com.selrevik.video

import android.os.Parcelable
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.CommonFooterAdapter

abstract class FSRefreshListSimpleFragment<
        T : Parcelable,
        VH : RecyclerView.ViewHolder,
        P : BasePagingAdapter<T, VH>,
        BindingT : ViewDataBinding,
        VM : ViewModel>
    (
    @LayoutRes layout: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, shouldCreate: () -> Boolean, ownerInit: () -> Boolean, factory: (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSRefreshListBaseFragment<T, VH, P, BindingT, VM>(layout, bind, vm) {
    /**
     * The trailing lambda reads itemCount each time it is called, so it reports the current list,
     * for example true before any page has loaded.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*>? = CommonFooterAdapter({ pagingAdapter.retry() }, ::noMoreText) {
        pagingAdapter.itemCount == 0
    }

    /**
     * Subclasses override this to show a different string resource as the end-of-list footer text.
     */
    @StringRes
    protected open fun noMoreText() = R.string.footer_no_more
}
