/*
 * Shows a paged list of wish fields and lets the user fill each one in. Tapping an item opens an
 * input sheet or an options sheet depending on its type, and the option lists come from a filter
 * view model shared across the activity. A loading dialog covers the screen from view creation
 * until the filter response arrives; if that response fails, the screen closes. WishSubmitHandler
 * takes a submit response, dismisses the same dialog and reports the outcome.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LoadingDialog
import app.ui2.ToastUtils
import app.ui2.vm
import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.databinding.FragmentVideoWishBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.WishAdapter
import com.selrevik.video.viewmodel.WishViewModel
import com.selrevik.video.viewmodel.filter.FilterViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.HashMap

class VideoWish : HomeStatisticsListFragment<WishItem, RecyclerView.ViewHolder, WishAdapter, FragmentVideoWishBinding, WishViewModel>(
    R.layout.fragment_video_wish,
    FragmentVideoWishBinding::bind,
    { fragment, activityCache, parent, factory -> fragment.vm<WishViewModel>(activityCache, parent, factory) }
) {

    // Works as a plain (BaseResponse) -> Unit callback. On success it shows a toast and leaves the
    // screen; on failure it shows the server message, or the generic failure string when that
    // message is null or empty.
    class WishSubmitHandler(private val wishFragment: VideoWish) : (BaseResponse) -> Unit {

        override fun invoke(response: BaseResponse) {
            wishFragment.loadingSheet.dismiss()

            if (response.isSucceed) {
                ToastUtils.showSuccessToast(R.string.wish_success)
                wishFragment.findNavController().navigateUp()
            } else {
                response.msg.let {
                    if (it.isNullOrEmpty()) ToastUtils.showErrorToast(R.string.wish_failed) else ToastUtils.showToastMessage(
                        response.msg,
                        false
                    )
                }
            }
        }
    }

    override val params: HashMap<String, String>
        get() = hashMapOf(Pair("page", "PROFILE_EDIT"))

    // Lazy, so the dialog is built on first use, once binding exists; onViewCreated shows it, so
    // it is created there.
    val loadingSheet by lazy { LoadingDialog(binding.root.context) }

    // Scoped to the activity, so its conditions and filterResponse are shared with other fragments
    // of that activity, not loaded by this one.
    private val filterViewModel by activityViewModels<FilterViewModel>()

    // Each options sheet opens only when its list in the current conditions is non-null; otherwise
    // a warning is logged and nothing appears. Types not listed fall through and do nothing.
    private val itemClickListener = { wishItem: WishItem, _: Int ->
        when (wishItem.type) {
            WishType.NAME -> InputSheet().show(requireActivity(), null, WishNameSheet(wishItem, this))
            WishType.CATEGORY -> filterViewModel.conditions.value?.channels?.let { data ->
                OptionsSheet().show(requireActivity(), WishCategorySheet(wishItem, this, data))
            } ?: Log.w(logTag, "no channels choice")
            WishType.REGION -> filterViewModel.conditions.value?.regions?.let { data ->
                OptionsSheet().show(requireActivity(), WishRegionSheet(wishItem, this, data))
            } ?: Log.w(logTag, "no regions choice")
            WishType.YEAR -> filterViewModel.conditions.value?.yearRanges?.let { data ->
                OptionsSheet().show(requireActivity(), YearSheetBuilder(wishItem, this, data))
            } ?: Log.w(logTag, "no years choice")
            WishType.DIRECTOR -> InputSheet().show(requireActivity(), null, VideoWishInputBuilder(wishItem, this))
            WishType.INTRODUCTION -> InputSheet().show(requireActivity(), null, WishInputSheetBuilder(wishItem, this))
            else -> Unit
        }
    }

    override fun createAdapter() = WishAdapter()

    override fun createPagingFlow(): Flow<PagingData<WishItem>> = viewModel.pagingFlow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the refresh state before the first page arrives.
        showRefreshing()

        binding.title.text = getString(R.string.profile_wish)

        // Cleared again in onAdapterDestroy, so the adapter keeps no lambda that holds this
        // fragment after teardown.
        pagingAdapter.onItemClick = itemClickListener

        binding.back.setOnClickListener { findNavController().navigateUp() }

        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Refresh the visible items whenever a new page set arrives while the view is started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on each return, so
            // emissions are only handled while visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // collectLatest cancels handling of an older emission when a newer one
                    // arrives.
                    viewModel.pagingFlow.collectLatest {
                        pagingAdapter.notifyItemRangeChanged(0, pagingAdapter.itemCount)
                    }
                }
            }
        }

        // Shown before the observer is registered; both observer branches dismiss it.
        loadingSheet.show()

        // A successful response only dismisses the dialog; any other response dismisses it, shows
        // an error toast and navigates up.
        filterViewModel.filterResponse.observe(viewLifecycleOwner) { response ->
            response.takeIf { it.isSucceed }?.let { loadingSheet.dismiss() } ?: run {
                loadingSheet.dismiss()
                ToastUtils.showErrorToast(R.string.wish_regions_failed)
                findNavController().navigateUp()
            }
        }

        binding.confirm.setOnClickListener(androidx.navigation.b_2(this, 9))
    }

    override fun onAdapterDestroy(adapter: WishAdapter) {
        super.onAdapterDestroy(adapter)

        pagingAdapter.onItemClick = null
    }

    override fun isFilterMode(): Boolean = true

    // Returning null means no load-state footer is shown below the list.
    override fun createFooterAdapter(): LoadStateAdapter<*>? = null
}
