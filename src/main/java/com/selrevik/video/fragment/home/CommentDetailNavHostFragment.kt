/*
 * Hosts the nested comment navigation graph inside a bottom sheet and keeps the sheet, the shared
 * CommentViewModel, system bar visibility and back handling in step. onViewCreated builds a
 * BottomSheetBehavior on the popup's parent and starts lifecycle-bound collectors that turn
 * view-model events into sheet state changes or navigation. Each destination change is recorded in
 * commentDetailType, which then drives back-press enablement and background colour fades.
 * setSheetState writes the behavior and the view model together, while the
 * commentDetailStateStream collector pushes view-model state back into the behavior.
 * applyPopupMargin derives the popup's bottom margin from the sheet state and slideOffset.
 */
package com.selrevik.video.fragment.home

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.paging.refresh.GlobalUserDirections
import app.episode.ui.NavAnimOptions
import app.episode.ui.SlideAnimation
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import app.playback.CommentLocation
import screen.ScreenUtils
import app.util.ActivityUtils
import app.util.DisplayUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Registers itself on its own navController in onViewCreated, so onDestinationChanged runs on
 * every move inside the nested graph.
 */
class CommentDetailNavHostFragment : NavHostFragment(), NavController.OnDestinationChangedListener {

    internal val commentViewModel: CommentViewModel by activityViewModels()

    internal val homeViewModel: HomeViewModel by activityViewModels()

    private val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * Assigned only in onViewCreated; toggleSheetState, setSheetState and applyPopupMargin throw
     * UninitializedPropertyAccessException if called earlier.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>

    /**
     * Read and cleared in resumePlayIfNeeded, so a pending resume fires at most once per set.
     */
    var pendingResume = false

    /**
     * Divisor in onSheetSlide and scale factor in applyPopupMargin.
     */
    internal val screenHeight by lazy { ActivityUtils.getActivityDimension(requireActivity()) }

    /**
     * Value comes from DisplayUtil.getNavigationBarHeight and is subtracted from the display
     * height to give sheetMaxHeight.
     */
    private val statusBarHeight by lazy {
        DisplayUtil.getNavigationBarHeight(requireContext())
    }

    internal val commentVideoMask: View by lazy {
        requireActivity().findViewById<View>(R.id.comment_video_mask)
    }

    private val popupContent by lazy {
        requireActivity().findViewById<ViewGroup>(R.id.popup_content)
    }

    private val popupLayoutParams: ViewGroup.MarginLayoutParams by lazy {
        popupContent.layoutParams as ViewGroup.MarginLayoutParams
    }

    /**
     * First access also sets the parent's height to sheetMaxHeight, so the view is sized before
     * BottomSheetBehavior.from attaches to it in onViewCreated.
     */
    private val popupParent by lazy {
        (popupContent.parent as ViewGroup).apply {
            this.layoutParams.height = sheetMaxHeight
        }
    }

    private val sheetMaxHeight by lazy { ScreenUtils.getDisplayHeight() - statusBarHeight }

    /**
     * Not lazy, so it is computed at construction. Example: 1080 x 2400 display gives min 1080,
     * then 1080 * 9 = 9720, / 16 = 607 by integer division.
     */
    internal val collapsedHeight =
        // 9 / 16
        ScreenUtils.getDisplayWidth()
            .coerceAtMost(ScreenUtils.getDisplayHeight())
            .times(9)
            .div(16)

    internal val popUpMask: View by lifecycleAwareLazy(this, null) {
        requireActivity().findViewById<View>(
            R.id.comment_pop_up_mask
        )
    }

    /**
     * Expanded and not editing collapses the sheet; any other non-hidden state, including expanded
     * while editing, hides it; an already hidden sheet is left alone.
     */
    @SuppressLint("RestrictedApi")
    private fun toggleSheetState() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            !commentViewModel.isEditingReply
        ) {
            setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        } else if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Relies on onDestinationChanged updating commentDetailType synchronously after each
     * navigateUp, otherwise the loop condition would never change.
     */
    internal fun popBackToCommentDetail() {
        while (commentViewModel.commentDetailType.value != R.id.comment_detail) {
            navController.navigateUp()
        }
    }

    /**
     * Negative means no slide offset is recorded; applyPopupMargin branches on whether it is at
     * least 0.
     */
    var slideOffset = -1f

    /**
     * Example: y = 1500 with screenHeight 2400 gives progress 0.625, so system bars hide, but only
     * on the detail or dialogue destinations.
     */
    fun onSheetSlide(y: Int) {
        val progress = y.toFloat() / getScreenHeight()
        if (progress > 0.5f && (
                commentViewModel.commentDetailType.value == R.id.comment_detail ||
                    commentViewModel.commentDetailType.value == R.id.comment_dialogue
                )
        ) {
            ActivityUtils.hideSystemBars(requireActivity())
        } else {
            ActivityUtils.showSystemBars(requireActivity())
        }
        // Publishes the raw pixel position, not the computed progress.
        commentViewModel.distinctCountLive.value = y
    }

    /**
     * Plays only when the player state equals 5, a resume is pending and the sheet is expanded;
     * the flag is cleared before actionPlayClick so a repeat call does nothing.
     */
    fun resumePlayIfNeeded(activity: MainActivity) {
        if (activity.playerLogicView.player.currentState == 5 && pendingResume) {
            if (commentViewModel.commentDetailState.value == BottomSheetBehavior.STATE_EXPANDED) {
                pendingResume = false
                activity.actionPlayClick()
            }
        }
    }

    /**
     * Starts at Int.MAX_VALUE, which matches no BottomSheetBehavior state constant.
     */
    var lastSheetState = Int.MAX_VALUE

    /**
     * Created disabled and enabled in onDestinationChanged. On comment_detail a back press
     * collapses or hides the sheet; on any other destination it pops one level.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (commentViewModel.commentDetailType.value == R.id.comment_detail) {
                toggleSheetState()
            } else {
                navController.navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: display height 2400 and bar height 120 give sheetMaxHeight 2280; minus
        // collapsedHeight 607 gives peekHeight 1673.
        bottomSheetBehavior = BottomSheetBehavior.from(popupParent).apply {
            this.peekHeight = sheetMaxHeight - collapsedHeight
            this.skipCollapsed = false
            this.state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(
                CommentSheetCallback(this@CommentDetailNavHostFragment)
            )
        }

        // Lets the first child's nested scrolls reach the sheet behavior.
        ViewCompat.setNestedScrollingEnabled(popupContent.getChildAt(0), true)
        applyPopupMargin(getBottomMargin())
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each send first returns to comment_detail. skipCollapsed follows the editing
                // flag, and while editing the sheet always expands; otherwise a hidden sheet
                // collapses and a visible one expands.
                commentViewModel.detailSendState.collect {
                    popBackToCommentDetail()
                    bottomSheetBehavior.skipCollapsed = commentViewModel.isEditingReply
                    if (!commentViewModel.isEditingReply) {
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                        } else {
                            setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    } else {
                        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Toggles only when the result belongs to the comment currently shown in detail.
                commentViewModel.selectedSendResult.collect { result ->
                    if (result.first == commentViewModel.getDetailComment()) {
                        toggleSheetState()
                    }
                }
            }
        }

        // A new non-null episode hides the sheet before forwarding the episode; null values are
        // ignored.
        val livePlayEpisode = playerViewModel.episode
        livePlayEpisode.observe(viewLifecycleOwner) { episode ->
            if (episode != null) {
                setSheetState(BottomSheetBehavior.STATE_HIDDEN)
                commentViewModel.episodeChannel.post(episode)
            }
        }

        navController.addOnDestinationChangedListener(this@CommentDetailNavHostFragment)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every dialogue send event pushes to_dialogue with the slide animation.
                commentViewModel.dialogueSendState.collect {
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.to_dialogue),
                        navOptions { anim(SlideAnimation) }
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Writes directly instead of via setSheetState, so the state is not written back
                // into the view model; equal states are skipped.
                commentViewModel.commentDetailStateStream.collect { commentDetailState ->
                    if (bottomSheetBehavior.state != commentDetailState) {
                        bottomSheetBehavior.state = commentDetailState
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // IN_POPUP expands the sheet and navigates inside the nested graph; any other
                // location hides the sheet and hands the destination to MainActivity. In a
                // different activity the safe cast yields null and nothing navigates.
                commentViewModel.navigateState.filterNotNull().collect { (destination, location) ->
                    if (location == CommentLocation.IN_POPUP) {
                        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                        navController.navigate(
                            GlobalUserDirections(destination),
                            navOptions(NavAnimOptions)
                        )
                    } else {
                        setSheetState(BottomSheetBehavior.STATE_HIDDEN)
                        (requireActivity() as? MainActivity)?.navigateTo(destination)
                    }
                }
            }
        }
    }

    /**
     * Swaps in the project's FragmentNavigator, using the child fragment manager and this
     * fragment's container id.
     */
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> = com.selrevik.video.util.FragmentNavigator(
        requireContext(), childFragmentManager, id
    )

    @SuppressLint("RestrictedApi")
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d("CommentDetailNavHostFragment", "navigate to : $destination")

        // The previous destination is read before being overwritten so the colour transitions
        // below can compare old and new.
        val currentDestination = commentViewModel.commentDetailType.value
        commentViewModel.commentDetailType.value = destination.id
        // Same rule as onSheetSlide: bars hide only on detail or dialogue while expanded.
        if (commentViewModel.commentDetailState.value == BottomSheetBehavior.STATE_EXPANDED &&
            (destination.id == R.id.comment_detail || destination.id == R.id.comment_dialogue)
        ) {
            ActivityUtils.hideSystemBars(requireActivity())
        } else {
            ActivityUtils.showSystemBars(requireActivity())
        }

        // With the sheet hidden, only the type and system bars update; back handling and colours
        // stay untouched.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) return
        // Coming from userStory to detail or dialogue fades the background to white; leaving
        // detail or dialogue for another destination fades it to transparent. Dialogue and other
        // destinations move back handling from MainActivity to backPressedCallback; detail changes
        // neither flag.
        when (destination.id) {
            R.id.comment_detail -> {
                if (currentDestination == R.id.userStory) {
                    animateBackgroundColor(R.color.transparent, R.color.white)
                }
            }
            R.id.comment_dialogue -> {
                (requireActivity() as? MainActivity)?.setBackPressEnabled(false)
                backPressedCallback.isEnabled = true
                if (currentDestination == R.id.userStory) {
                    animateBackgroundColor(R.color.transparent, R.color.white)
                }
            }
            else -> {
                (requireActivity() as? MainActivity)?.setBackPressEnabled(false)
                backPressedCallback.isEnabled = true
                when (currentDestination) {
                    R.id.comment_detail, R.id.comment_dialogue -> {
                        animateBackgroundColor(R.color.white, R.color.transparent)
                    }
                }
            }
        }
    }

    private fun animateBackgroundColor(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int) {
        val startColor = requireContext().resources.getColor(startColorRes)
        val endColor = requireContext().resources.getColor(endColorRes)

        // Animates popupContent's background over 350 ms, interpolating ARGB channels between the
        // two resolved colours.
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = 350L
        colorAnimator.addUpdateListener { animator ->
            val color = animator.animatedValue as Int
            popupContent.setBackgroundColor(color)
        }

        // Start the animation
        colorAnimator.start()
    }

    /**
     * Updates the behavior first, then the view model, so both report the same state.
     */
    fun setSheetState(@BottomSheetBehavior.State state: Int) {
        bottomSheetBehavior.state = state
        commentViewModel.setCommentDetailState(state)
    }

    /**
     * Collapsed leaves room for collapsedHeight, expanded uses 0, and hidden, any other state or a
     * null value keeps the current margin.
     */
    internal fun getBottomMargin(): Int {
        return when (commentViewModel.commentDetailState.value) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                popupLayoutParams.bottomMargin
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                collapsedHeight
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                0
            }

            else -> {
                popupLayoutParams.bottomMargin
            }
        }
    }

    private fun getScreenHeight() = screenHeight

    /**
     * Example: bottomMargin 0, slideOffset 0.25 and screenHeight 2400 give 0 + 0.75 * 2400 = 1800.
     * At the initial -1 the factor becomes 2, giving bottomMargin + 4800 when that branch is
     * taken.
     */
    fun applyPopupMargin(bottomMargin: Int) {
        // no extra margin while a reply is being edited
        val targetMargin = if (commentViewModel.isEditingReply) {
            0
        } else if (slideOffset >= 0f) {
            bottomMargin + ((1 - slideOffset) * getScreenHeight()).toInt()
        } else {
            if (commentViewModel.commentDetailState.value == BottomSheetBehavior.STATE_HIDDEN ||
                slideOffset * bottomSheetBehavior.peekHeight <= getScreenHeight()
            ) {
                bottomMargin + ((1 - slideOffset) * getScreenHeight()).toInt()
            } else {
                bottomMargin
            }
        }

        // The new margin applies only after the parent and the first child re-layout.
        popupLayoutParams.bottomMargin = targetMargin
        val childView = popupContent.getChildAt(0)
        popupParent.requestLayout()
        childView?.requestLayout()
    }

    companion object {

        const val NONE = 0
    }
}
