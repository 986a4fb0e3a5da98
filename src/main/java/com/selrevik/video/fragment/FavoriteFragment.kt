/*
 * Shows the user's favourite series in a two-column paged grid, with an edit mode for selecting
 * entries. HomeStatisticsListFragment drives the list, and this class supplies the adapter, the
 * paging flow from VideoFavoriteViewModel and the page binding. onViewCreated attaches listener
 * objects that receive this fragment to the title, clear, cancel, delete and edit controls.
 * initViews installs the grid and the item click handler, and clearFavorites takes the adapter and
 * binding back out of edit mode.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import app.register.ClickDispatcher
import app.register.ActionClickListener
import listeners.PageClickListener
import com.selrevik.video.viewmodel.VideoFavoriteViewModel

import kotlinx.coroutines.flow.Flow

import app.fragment.callbacks.FavoriteLoadAction
import app.fragment.callbacks.SelectAllListener

import com.selrevik.framework.util.concurrent.lifecycleAwareLazy

import state.ContentState

import app.click.RouteClickListener

import app.dialog.LoadingDialog

import itemclick.ItemClickListener

import app.ui2.vm

class FavoriteFragment : HomeStatisticsListFragment<Series, SearchListAdapter2.ViewHolder, SearchListAdapter2, ActivityVideoHistoryBinding, VideoFavoriteViewModel>(
    R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, Fragment::vm
) {
    /**
     * Gives the base class the page key "FAVORITE". The getter builds a new map on every read.
     */
    override val params get() = hashMapOf("page" to "FAVORITE")

    /**
     * The dialog is built from the host activity only when first used, and the first lambda
     * dismisses it.
     */
    val loadingDialog: LifecycleAwareLazy<LoadingDialog> = lifecycleAwareLazy({ it.dismiss() }) {
        LoadingDialog(requireActivity())
    }

    /** The page binding, for the selection callbacks. */
    val pageBinding: ActivityVideoHistoryBinding get() = binding

    override fun createAdapter(): SearchListAdapter2 = SearchListAdapter2(SearchListAdapter.DIFF_CALLBACK)

    /**
     * Pages come straight from viewModel.items without any transformation here.
     */
    override fun createPagingFlow(): Flow<PagingData<Series>> {
        return viewModel.items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content state and select-all flag are reset before any page has loaded.
        binding.state = ContentState.NONE
        binding.titleBar.setOnClickListener(RouteClickListener(this, 5))
        binding.tvTitle.text = getString(R.string.video_favorite)
        binding.isAllSelected = false
        pagingAdapter.selectionListener = SelectAllListener(this)
        binding.cleaText.setOnClickListener(ActionClickListener(this, 2))
        binding.btnCancel.setOnClickListener(PageClickListener(this, 3))
        binding.btnDelete.setOnClickListener(ClickDispatcher(this, 2))
        // Select-all toggles selection inside the adapter directly rather than going through a
        // listener object.
        binding.btnSelectAll.setOnClickListener { pagingAdapter.toggleSelectAll() }
        binding.btnEdit.setOnClickListener(app.click.ActionClickListener(this, 3))
    }

    override fun initViews() {
        super.initViews()
        // With two spans and 10 items, positions 0 to 9 take one span each, filling five rows, and
        // position 10 takes both spans.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The position right after the last item spans the whole row.
                return if (position == pagingAdapter.itemCount) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
        // With no item animator, item changes redraw in place without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = gridLayoutManager
        pagingAdapter.setClickListener(ItemClickListener(this))
    }

    fun clearFavorites() {
        // Manage mode is switched off, the stored selections are emptied, and the binding's edit
        // flag is cleared, so the adapter and the layout both leave edit mode together.
        pagingAdapter.setManageMode(false)
        pagingAdapter.selections.clear()
        binding.isEdit = false
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
