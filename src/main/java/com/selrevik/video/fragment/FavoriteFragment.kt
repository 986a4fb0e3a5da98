package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View

import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.exoplayer2.analytics.f0_2
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.viewmodel.VideoFavoriteViewModel

import listeners.ActionClickListener
import listeners.PageClickListener

import flow.PagingFlow

import app.fragment.callbacks.SelectAllListener

import lifecycle.lifecycleAwareLazy

import state.ContentState

import route.ClickRouter
import app.click.RouteClickListener

import app.dialog.LoadingDialog

import app.register.ClickDispatcher
import dispatch.ClickHandler

import viewmodels.vm

class FavoriteFragment : HomeStatisticsListFragment<Series, ActivityVideoHistoryBinding, VideoFavoriteViewModel>(
    R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, ::vm
) {
    override fun getParams() = hashMapOf("page" to "FAVORITE")

    /**
     * The dialog is built on first use. The first lambda is the release action, and it dismisses
     * that dialog.
     */
    private val loadingDialog by lifecycleAwareLazy({ it.dismiss() }) {
        LoadingDialog(requireActivity())
    }

    override fun createAdapter(): SearchListAdapter2 = SearchListAdapter2(SearchListAdapter.DIFF_CALLBACK)

    override fun createPagingFlow(): PagingFlow<PagingData<Series>> {
        return viewModel.items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen starts with no content state and nothing selected.
        binding.state = ContentState.NONE
        binding.titleBar.setOnClickListener(RouteClickListener(this, 5))
        binding.tvTitle.text = getString(R.string.video_favorite)
        binding.isAllSelected = false
        (pagingAdapter as SearchListAdapter2).viewSelectListener = SelectAllListener(this)
        binding.cleaText.setOnClickListener(ClickRouter(this, 3))
        binding.btnEdit.setOnClickListener(PageClickListener(this, 3))
        binding.btnCancel.setOnClickListener(ClickDispatcher(this, 2))
        binding.btnDelete.setOnClickListener(ClickHandler(this, 2))
        binding.btnSelectAll.setOnClickListener(ActionClickListener(this, 3))
    }

    override fun initViews() {
        super.initViews()
        // The grid has two columns. With 10 items, positions 0 to 9 take one column each, and
        // position 10 takes both.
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
        // With the animator removed, list updates are drawn at once, with no item animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = gridLayoutManager
        (pagingAdapter as SearchListAdapter2).setClickListener(f0_2(this))
    }

    /**
     * Edit mode is turned off on the adapter and the binding, and the adapter's list is emptied.
     */
    fun clearFavorites() {
        (pagingAdapter as SearchListAdapter2).setEditable(false)
        (pagingAdapter as SearchListAdapter2).list.clear()
        binding.isEdit = false
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
