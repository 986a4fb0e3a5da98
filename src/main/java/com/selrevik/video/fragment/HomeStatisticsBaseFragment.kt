/*
 * Follows the home screen's orientation and tells `CommentViewHelper` when it changes.
 * `HomeViewModel` and `CommentViewModel` are scoped to the activity, so their state is shared with
 * the activity's other fragments. While the view is at least STARTED, each orientation value calls
 * `onPortrait` for portrait. Any other mode calls `onLeavePortrait` only if the last value was
 * portrait and `isImmediate` is true. The last value is then stored in `orientation`.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import home.ScreenMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.statistics.CommentViewHelper
import app.statistics.EventSource

abstract class HomeStatisticsBaseFragment<BindingT : ViewDataBinding>(
    layout: Int,
    bind: (View) -> BindingT
) : FSBaseFragment<BindingT>(layout, bind), EventSource {

    private val homeViewModel: HomeViewModel by activityViewModels()

    private val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Starts as Unset, so a first non-portrait value never calls `onLeavePortrait`. The field
     * keeps its value while collection stops and restarts.
     */
    private var orientation = ScreenMode.Unset

    override val isImmediate: Boolean
        get() = when {
            // True only when the page is resumed and the comment detail state equals 5; otherwise
            // false.
            isPageResumed -> commentViewModel.commentDetailState.value == 5
            else -> false
        }

    final override val isReady: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches STARTED and is cancelled when
            // it falls below.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    homeViewModel.orientation.collectLatest { state ->
                        when (state) {
                            ScreenMode.Portrait -> CommentViewHelper.onPortrait(this@HomeStatisticsBaseFragment)
                            else -> {
                                when {
                                    orientation == ScreenMode.Portrait && isImmediate -> {
                                        CommentViewHelper.onLeavePortrait(this@HomeStatisticsBaseFragment)
                                    }
                                }
                            }
                        }
                        // Trace: portrait calls `onPortrait`, and a later landscape with
                        // `isImmediate` true calls `onLeavePortrait`. A second landscape then
                        // calls nothing, because the stored value is no longer portrait.
                        orientation = state
                    }
                }
            }
        }
    }
}
