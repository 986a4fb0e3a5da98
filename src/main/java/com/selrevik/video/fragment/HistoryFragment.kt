/*
 * Shows the viewing history as a paged, two-column grid of Series and lets the user pick entries
 * in an edit mode. The view model supplies the pages, and the adapter holds the selections. Edit
 * mode is kept in two places, `binding.isEdit` and the adapter's manage mode, and `clearHistory`
 * resets both along with the selections. The title bar and the buttons get listener objects built
 * from this fragment and an int, so their work runs through those classes. `pageBinding` exposes
 * the binding to the selection callbacks.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.click.RouteClickListener
import app.click.SwitchClickListener
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.callbacks.AdapterCallback
import app.fragment.callbacks.HistoryLoadAction
import app.fragment.callbacks.HistorySelectionDeleteAction
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import app.register.ActionClickListener
import listeners.PageClickListener
import app.register.ClickDispatcher
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import app.dialog.LoadingDialog
import app.ui2.ToastUtils
import itemclick.ItemClickListener
import kotlinx.coroutines.flow.Flow
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import state.ContentState
import app.ui2.vm

class HistoryFragment : HomeStatisticsListFragment<Series, SearchListAdapter2.ViewHolder, SearchListAdapter2, ActivityVideoHistoryBinding, VideoHistoryViewModel>(
    R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, Fragment::vm) {

    /**
     * Builds the dialog on first use, with the activity as its context; the first lambda dismisses
     * the dialog, and `lifecycleAwareLazy` decides when it runs.
     */
    val confirmDialog: LifecycleAwareLazy<LoadingDialog> =
        lifecycleAwareLazy(this, { it.dismiss() }) { LoadingDialog(requireActivity()) }

    /** The page binding, for the selection callbacks. */
    val pageBinding: ActivityVideoHistoryBinding get() = binding

    override fun createAdapter(): SearchListAdapter2 = SearchListAdapter2(SearchListAdapter.DIFF_CALLBACK)

    // The view model's items: the pages without the shows deleted or cleared here.
    override fun createPagingFlow(): Flow<PagingData<Series>> = viewModel.items

    /**
     * Returns a new map on each read, always holding just the entry "page" to "HISTORY".
     */
    override val params get() = hashMapOf("page" to "HISTORY")

    /**
     * Leaves edit mode. The adapter's manage mode, its selections and `binding.isEdit` must all be
     * reset, or the UI and the adapter's state go out of step.
     */
    fun clearHistory() {
        pagingAdapter.setManageMode(false)
        pagingAdapter.selections.clear()
        binding.isEdit = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both values are set before `super.onViewCreated`, so the bound layout begins out of edit
        // mode with state NONE while the base class sets up.
        binding.isEdit = false
        binding.state = ContentState.NONE
        super.onViewCreated(view, savedInstanceState)

        binding.titleBar.setOnClickListener(SwitchClickListener(this, 3))

        binding.tvTitle.text = getString(R.string.video_history)

        // The adapter reports selection changes through this fragment's callback.
        pagingAdapter.selectionListener = AdapterCallback(this)

        binding.btnEdit.setOnClickListener(RouteClickListener(this, 6))

        binding.btnCancel.setOnClickListener(app.click.ActionClickListener(this, 4))

        binding.cleaText.setOnClickListener(PageClickListener(this, 4))

        binding.btnDelete.setOnClickListener(ActionClickListener(this, 3))

        binding.btnSelectAll.setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun initViews() {
        super.initViews()
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position equal to the adapter's item count, one past its last item, takes the
                // full span. With 10 items, position 10 spans both columns and positions 0 to 9
                // span one each.
                return if ((position == pagingAdapter.itemCount)) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }

        binding.recyclerView.let {
            // With the animator off, item changes are redrawn at once, with no animation.
            it.itemAnimator = null
            it.layoutManager = gridLayoutManager
        }
        pagingAdapter.setClickListener(ItemClickListener(this))
    }
}
