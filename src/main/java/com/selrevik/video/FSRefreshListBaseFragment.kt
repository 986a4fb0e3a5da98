/*
 * Base fragment that shows a paged list in a RecyclerView, with a page loading view and an
 * optional swipe-to-refresh layout. When the view is created, initViews wraps the adapter from
 * createAdapter in a ConcatAdapter with optional header and footer load-state adapters and starts
 * collectors. repeatWithViewLifecycle collects the flow from createPagingFlow while the view is at
 * least STARTED and submits each PagingData to the adapter. Each load-state change passes through
 * updatePageState, which picks the loading, content, empty or error page. refreshData either
 * refreshes the adapter in place or drops the cached flow and starts a new collection.
 */
package com.selrevik.video

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.tencent.mars.xlog.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.ContentState
import app.ui2.ToastUtils

abstract class FSRefreshListBaseFragment<T : Parcelable, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, BindingT : ViewDataBinding, VM : ViewModel>(
        @LayoutRes layoutResId: Int,
        bind: (View) -> BindingT,
        vm: (Fragment, () -> Boolean, () -> Boolean, (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSBaseFragment<BindingT>(layoutResId, bind) {

    companion object {

        private const val DEFAULT_FLAG = 0

        // Switches the loading view between loading, content, empty and error pages.
        fun updatePageState(
                fragment: FSRefreshListBaseFragment<*, *, *, *, *>,
                combinedLoadStates: CombinedLoadStates
        ) {
            val adapter = fragment.pagingAdapter

            // The loading page appears only for a first load; a refresh over existing items keeps
            // the content page.
            val isRefreshing = combinedLoadStates.refresh is LoadState.Loading
            if (isRefreshing && adapter.itemCount == 0) fragment.showPage(ContentState.LOADING)
            else fragment.showPage(ContentState.CONTENT)

            val nextCounterLoad = combinedLoadStates.source.append
            // Empty means the source reports no further pages and nothing was loaded. Otherwise
            // the loading view's content is hidden so the list stays visible.
            if (nextCounterLoad is LoadState.NotLoading && nextCounterLoad.endOfPaginationReached && adapter.itemCount == 0 &&
                    fragment !is EpisodeCommentDetail
            ) fragment.showPage(ContentState.EMPTY)
            else fragment.findPageLoadingView()?.contentView?.visibility = View.GONE

            (combinedLoadStates.source.append as? LoadState.Error
                    ?: combinedLoadStates.source.prepend as? LoadState.Error
                    ?: combinedLoadStates.source.refresh as? LoadState.Error
                    ?: combinedLoadStates.append as? LoadState.Error
                    ?: combinedLoadStates.prepend as? LoadState.Error
                    ?: combinedLoadStates.refresh as? LoadState.Error)
                    ?.let {
                        // With no items the error page replaces the list; with items the list
                        // stays and only a toast is shown.
                        if (adapter.itemCount == 0) fragment.showPage(ContentState.ERROR)
                        else ToastUtils.showErrorToast(R.string.data_error)
                    }
        }

    }

    /**
     * Passed to LifecycleAwareLazy as its destroy callback, with the adapter it built.
     */
    protected open fun onAdapterDestroy(pagingAdapter: P) = Unit

    /**
     * The first predicate never holds (no state lies below DESTROYED), so the view model is not kept in the activity; the second
     * reports filter mode.
     */
    private val viewModelLazy: Lazy<VM> =
        vm(this, { lifecycle.currentState < Lifecycle.State.DESTROYED }, { isFilterMode() }, null)
    /**
     * The adapter is built by createAdapter on the first read of pagingAdapter.
     */
    private val adapterLazy: LifecycleAwareLazy<P> = LifecycleAwareLazy(this, ::onAdapterDestroy) {
            createAdapter()
    }

    open fun isFilterMode(): Boolean {
        return this is FilterFragment
    }

    val viewModel: VM get() = viewModelLazy.value
    val pagingAdapter: P get() = adapterLazy.value

    lateinit var recyclerView: RecyclerView


    /**
     * Cached so each STARTED restart resumes the same flow. It is cleared in onDestroyView and on
     * a forced refresh, so the next collection calls createPagingFlow again.
     */
    protected var pagingDataFlow: Flow<PagingData<T>>? = null
    /**
     * Cancelled before each new collection, so only one collector submits data to the adapter.
     */
    private var pagingJob: Job? = null
    protected abstract fun createPagingFlow(): Flow<PagingData<T>>

    var loadStates: CombinedLoadStates? = null

    /**
     * Mirrored onto the swipe spinner by the collector in initViews.
     */
    var refreshState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var retryState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    protected fun showRefreshing() {
        refreshState.value = true
    }

    protected fun showPage(page: ContentState) {
        findPageLoadingView()?.setPage(page)
    }

    abstract fun createAdapter(): P
    protected open fun createHeaderAdapter(): LoadStateAdapter<*>? = null
    protected open fun createFooterAdapter(): LoadStateAdapter<*>? = null

    override fun onBindingDestroy(binding: BindingT) {
        super.onBindingDestroy(binding)
        // Detaches the adapter so the RecyclerView holds no reference to it once the binding is
        // gone.
        recyclerView.adapter = null
    }

    private fun repeatWithViewLifecycle() {
        // repeatOnLifecycle cancels the block on STOP and runs it again on START, so collection
        // resumes from the cached pagingDataFlow.
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        pagingJob?.cancel()
        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    if (pagingDataFlow == null) pagingDataFlow = createPagingFlow()
                    pagingDataFlow!!
                            .catch {
                                // Other errors are logged, and collection then ends because catch
                                // does not rethrow.
                                if (it !is CancellationException)
                                    Log.printErrStackTrace(logTag, it, "flow catch exception.")
                            }
                            .collectLatest {
                                // collectLatest cancels a pending submitData when newer PagingData
                                // arrives.
                                if (!isViewDestroyed) pagingAdapter.submitData(it)
                                else Log.w(logTag, "called submit data when adapter had been destroyed.")
                            }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagingDataFlow = null
        loadStates = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // A flag of 0 sets refreshState true and retryState false; any other flag does the
        // reverse. For example, flag 1 marks a retry. adapter.retry then reloads only the failed
        // loads.
        findPageLoadingView()?.setOnRetryListener { flag: Int ->
            refreshState.value = DEFAULT_FLAG == flag
            retryState.value = DEFAULT_FLAG != flag
            showPage(ContentState.LOADING)
            recyclerView.scrollToPosition(0)
            pagingAdapter.retry()
        }
        findPageLoadingView()?.setOnRefreshListener { flag: Int ->
            refreshState.value = DEFAULT_FLAG == flag
            retryState.value = DEFAULT_FLAG != flag
            showPage(ContentState.LOADING)
            recyclerView.scrollToPosition(0)
            // Passing false leaves the swipe spinner as it is.
            refreshData(false)
        }
        getEmptyTextRes()?.let { findPageLoadingView()?.setEmptyText(getString(it)) }
        // A swipe calls refreshData with its defaults: spinner on, refreshState false, then
        // adapter.refresh.
        findRefreshLayout()?.setOnRefreshListener { refreshData() }
    }

    fun findPageLoadingView(): PageLoadingView? {
        // Returns null once the view is gone, so callers use safe calls instead of touching a dead
        // binding.
        return if (isViewDestroyed) null
        else binding.root.findViewById(R.id.loading_view)
    }

    fun findRefreshLayout(): SwipeRefreshLayout? {
        return if (isViewDestroyed) null
        else binding.root.findViewById(R.id.refresh_layout)
    }

    protected open fun getEmptyTextRes(): Int? = null

    protected open fun initViews() {

        recyclerView = binding.root.findViewById(R.id.recycler_view)
        val headerAdapter = createHeaderAdapter()
        val footerAdapter = createFooterAdapter()

        // The header follows prepend state and the footer follows append state, so each shows
        // loading or error rows at its own edge.
        pagingAdapter.addLoadStateListener { combinedLoadStates ->
            headerAdapter?.loadState = combinedLoadStates.prepend
            footerAdapter?.loadState = combinedLoadStates.append
        }
        // listOfNotNull drops any adapter that is absent. The order is always header, items,
        // footer.
        val concatAdapter = listOfNotNull(headerAdapter, pagingAdapter, footerAdapter)
            .let { ConcatAdapter(it) }
        recyclerView.adapter = concatAdapter

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow
                    .collect {
                        // Each load-state change is kept in loadStates and applied to the page
                        // through updatePageState.
                        loadStates = it
                        updatePageState(this@FSRefreshListBaseFragment, it)
                    }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.onPagesUpdatedFlow
                    .collect {
                        // Removes every item decoration after each page update. Going from the
                        // last index down keeps the remaining indices valid as items shift.
                        for (i in recyclerView.itemDecorationCount - 1 downTo 0) recyclerView.removeItemDecorationAt(i)
                    }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A StateFlow emits only distinct values, so setting true twice runs this block once.
            // Each run shows the loading page, sets the spinner, then hides the loading view's
            // content.
            refreshState.collect { isRefresh ->
                launch {
                    showPage(ContentState.LOADING)
                    findRefreshLayout()?.isRefreshing = isRefresh
                    findPageLoadingView()?.contentView?.visibility = View.GONE
                }
            }
        }
        // DailyTaskFragment does not start collecting here.
        if (this !is DailyTaskFragment) repeatWithViewLifecycle()
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
    }

    /**
     * refreshData() shows the spinner, sets refreshState false and refreshes the adapter.
     * refreshData(isForce = true) discards the flow and starts a new collection through
     * createPagingFlow.
     */
    fun refreshData(scroll2Top: Boolean = true, isForceSet: Boolean = false, isForce: Boolean = false) {
        // Calls after the view is destroyed are ignored.
        if (isViewDestroyed) return
        if (scroll2Top) findRefreshLayout()?.isRefreshing = true
        refreshState.value = isForceSet

        if (isForce) {
            pagingDataFlow = null
            repeatWithViewLifecycle()
        } else pagingAdapter.refresh()
    }

}
