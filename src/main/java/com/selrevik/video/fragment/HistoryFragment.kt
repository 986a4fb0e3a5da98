package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.callbacks.AdapterCallback
import click.ActionClickListener
import app.click.RouteClickListener
import app.click.SwitchClickListener
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import app.dialog.LoadingDialog
import itemclick.ItemClickListener
import kotlinx.coroutines.flow.Flow
import lifecycleaware.lifecycleAwareLazy
import listeners.PageClickListener
import app.register.ClickDispatcher
import state.ContentState
import viewmodels.vm

class HistoryFragment : HomeStatisticsListFragment<ActivityVideoHistoryBinding, Series, SearchListAdapter2, VideoHistoryViewModel>(
    R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, Fragment::vm) {

    /**
     * Built only on first access, which needs an attached activity; the holder is given dismiss()
     * as its cleanup.
     */
    private val confirmDialog: LifecycleAwareLazy<LoadingDialog> =
        lifecycleAwareLazy(this, { it.dismiss() }) { LoadingDialog(requireActivity()) }

    override fun createAdapter(): SearchListAdapter2 = SearchListAdapter2(SearchListAdapter.DEFAULT)

    override fun pagingDataFlow(): Flow<PagingData<Series>> = viewModel.pagingData

    /**
     * Tags this screen's statistics events with the page name.
     */
    override fun getPageParams(): HashMap<String, String> = hashMapOf("page" to "HISTORY")

    /**
     * Leaves select mode: selection is turned off, the adapter's items list is emptied and the
     * select-mode UI flag is reset.
     */
    fun clearHistory() {
        pagingAdapter.setSelectable(false)
        pagingAdapter.items.clear()
        binding.isSelectMode = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so the binding already holds these values while the base
        // class sets itself up.
        binding.setEditable(true)
        binding.setContentState(ContentState.NONE)
        super.onViewCreated(view, savedInstanceState)

        binding.back.setOnClickListener(SwitchClickListener(this, 3))

        binding.title.text = getString(R.string.video_history)

        pagingAdapter.callback = AdapterCallback(this)

        binding.edit.setOnClickListener(RouteClickListener(this, 6))

        binding.selectAll.setOnClickListener(ActionClickListener(this, 4))

        binding.delete.setOnClickListener(PageClickListener(this, 4))

        binding.clear.setOnClickListener(register.ActionClickListener(this, 3))

        binding.cancel.setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun initViews() {
        super.initViews()
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position equal to pagingAdapter.itemCount is one past the last paged item (a
                // trailing row), so it spans both columns; every paged item takes 1 of 2 spans,
                // two per row.
                return if ((position == pagingAdapter.itemCount)) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }

        binding.recyclerView.let {
            // With no item animator, changes to items are redrawn at once rather than animated.
            it.itemAnimator = null
            it.layoutManager = gridLayoutManager
        }
        pagingAdapter.setClickListener(ItemClickListener(this))
    }
}
