/*
 * Abstract base for a refreshable list fragment that reports portrait transitions to
 * CommentViewHelper as an EventSource. While its view is at least started, it collects the
 * activity-scoped HomeViewModel orientation flow and keeps the previous value in orientation,
 * which tells whether a non-portrait value means portrait was left.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import home.ScreenMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.statistics.CommentViewHelper
import app.statistics.EventSource

abstract class HomeStatisticsListFragment<T : Parcelable, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>
        , BindingT : ViewDataBinding, VM : ViewModel>(
    id: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSRefreshListSimpleFragment<T, VH, P, BindingT, VM>(id, bind, vm), EventSource {

    val homeViewModel: HomeViewModel by activityViewModels()

    private val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Starts as Unset, so a first non-portrait value never reports leaving portrait.
     */
    var orientation: ScreenMode = ScreenMode.Unset

    /**
     * Also gates the left-portrait report below.
     */
    override val isImmediate: Boolean
        get() = isPageResumed && commentViewModel.commentDetailState.value == 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    homeViewModel.orientation.collectLatest {
                        // Every Portrait value reports entering, even when the previous value was
                        // already Portrait.
                        if (it == ScreenMode.Portrait) {
                            CommentViewHelper.onPortraitEntered(this@HomeStatisticsListFragment)
                        } else if (orientation == ScreenMode.Portrait && isImmediate) {
                            CommentViewHelper.onPortraitLeft(this@HomeStatisticsListFragment)
                        }
                        // Assigned after the checks because the branch above compares against the
                        // previous value.
                        orientation = it
                    }
                }
            }
        }
    }

    final override val isReady: Boolean
        get() = true
}
