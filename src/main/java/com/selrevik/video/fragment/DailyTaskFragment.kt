/*
 * Shows the daily task list and acts on taps. The paging flow stays empty; instead, load is called
 * on resume, on pull-to-refresh and on retry. The tasks LiveData then delivers a list, which
 * becomes static PagingData, or null, which switches the page to the error state. A tap on an
 * unfinished task either opens the share sheet and reports the task once sharing succeeds, or
 * returns to the main pager's first page.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.statistics.StatisticsPage
import app.ui2.ConfigRepository
import app.ui2.ShareTextBuilder
import app.ui2.vm
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.databinding.FragmentDailyTaskBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.viewmodel.DailyTaskViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import share.ShareHelper
import state.ContentState

/**
 * The daily tasks page, reached from the profile tab (action_daily). Its list is not paged: the
 * tasks are read again whenever the page shows, so that what was done elsewhere is counted.
 */
class DailyTaskFragment : HomeStatisticsListFragment<DailyTask, RecyclerView.ViewHolder, DailyTaskAdapter, FragmentDailyTaskBinding, DailyTaskViewModel>(
    R.layout.fragment_daily_task, FragmentDailyTaskBinding::bind,
    { fragment, activityCache, parent, factory -> fragment.vm<DailyTaskViewModel>(activityCache, parent, factory) }
) {

    // The page name sent with this page's statistics.
    override val params: HashMap<String, String>
        get() = hashMapOf("page" to StatisticsPage.DAILY_TASK.name)

    override fun createAdapter() = DailyTaskAdapter()

    // Items never come from this flow; the observer below submits them.
    override fun createPagingFlow(): Flow<PagingData<DailyTask>> = emptyFlow()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        pagingAdapter.onItemClick = ::onTaskClick
        // Pull-to-refresh and retry both start the same load, and their results arrive through the
        // tasks observer.
        findRefreshLayout()?.setOnRefreshListener { viewModel.load() }
        findPageLoadingView()?.setOnRetryListener { viewModel.load() }
        viewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            findRefreshLayout()?.isRefreshing = false
            // The spinner is stopped above first, so it goes off on success and on failure alike.
            if (tasks == null) showPage(ContentState.ERROR)
            else pagingAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(tasks))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, after onViewCreated has registered the
        // observer.
        viewModel.load()
    }

    override fun onAdapterDestroy(adapter: DailyTaskAdapter) {
        super.onAdapterDestroy(adapter)
        // The handler is a reference bound to this fragment, so it is cleared to keep the adapter
        // from holding the fragment.
        adapter.onItemClick = null
    }

    /** A share task shares the app; any other open task leads to the home tab to be done there. */
    private fun onTaskClick(task: DailyTask) {
        // A finished task ignores taps: with score 3 and requireScore 3 the method returns at
        // once.
        if (task.score >= task.requireScore) return
        if (task.handleType == 2) {
            // If the global config has not loaded yet, the tap does nothing.
            val configs = ConfigRepository.globalConfig.value?.configs ?: return
            val text = ShareTextBuilder.buildShareText(configs.shareDescription, configs.shareUrl, "android_share")
            // The task is reported only when the callback says the share went through.
            ShareHelper.share(requireActivity(), text, 1001) { shared, _ -> if (shared) viewModel.report(task) }
        } else {
            // Fetched before navigateUp so the activity is still reachable; the cast needs
            // MainActivity as the host.
            val activity = requireActivity() as MainActivity
            findNavController().navigateUp()
            activity.binding.viewPager.currentItem = 0
        }
    }
}
