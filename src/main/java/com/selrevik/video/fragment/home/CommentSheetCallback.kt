/*
 * Keeps the comment bottom sheet and its host fragment in step while the sheet is dragged or
 * changes state. onSlide blends the window status bar colour, moves the popup margin and fades the
 * masks to follow the sheet. onStateChanged pauses or resumes playback, switches back handling
 * between the activity and the fragment, and reports each settled state to the comment view model.
 * Both methods read and write shared fragment fields (lastSheetState, slideOffset, pendingResume).
 * Int.MAX_VALUE in lastSheetState marks that no status bar colour has been captured yet.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import app.ui.PermissionExplainer
import app.util.ActivityUtils
import home.ScreenMode
import com.tencent.mars.xlog.Log

class CommentSheetCallback(
    private val fragment: CommentDetailNavHostFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), as
     * BottomSheetBehavior reports it.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        Log.d("CommentDetailNavHostFragment", "slideOffset : $slideOffset, ${fragment.lastSheetState}")
        val frag = fragment
        // Captures the status bar colour once per open, so later blends start from the colour
        // shown before the sheet moved.
        if (frag.lastSheetState == Int.MAX_VALUE) {
            frag.lastSheetState = frag.requireActivity().window.statusBarColor
        }

        if (!frag.commentViewModel.isEditingReply) {
            // Below collapsed, the colour is left unchanged; between collapsed and expanded it
            // blends white and the saved colour by 1 - slideOffset.
            if (!(slideOffset < 0)) {
                val color =
                    PermissionExplainer.interpolateColor(1 - slideOffset, frag.resources.getColor(R.color.white), frag.lastSheetState)
                frag.requireActivity().window.statusBarColor = color
            }
        } else {
            // While a reply is being edited, the full -1..1 range is mapped to 0..1, so at
            // collapsed (0) the blend fraction is 0.5.
            val offset = (1 + slideOffset) / 2.0f
            val color =
                PermissionExplainer.interpolateColor(1 - offset, frag.resources.getColor(R.color.white), frag.resources.getColor(R.color.transparent))
            frag.requireActivity().window.statusBarColor = color
        }

        frag.slideOffset = slideOffset
        if (slideOffset > 0) {
            // The sheet travel is reported in pixels, for example 0.5 × 2000 px screen height
            // gives 1000.
            frag.onSheetSlide((slideOffset * frag.screenHeight).toInt())
            // The margin shrinks as the sheet rises and stays clamped to 0..collapsedHeight; with
            // collapsedHeight 600 and offset 0.25 it is 450.
            val bottom = (frag.collapsedHeight * (1 - slideOffset)).toInt()
                .coerceAtMost(frag.collapsedHeight)
                .coerceAtLeast(0)
            frag.applyPopupMargin(bottom)
            frag.commentVideoMask.alpha = slideOffset
        } else {
            // Below collapsed the margin stays at its full height, and only the popup mask fades
            // out toward hidden.
            frag.applyPopupMargin(frag.collapsedHeight)
            frag.popUpMask.alpha = 1 + slideOffset
        }
    }

    override fun onStateChanged(bottomSheet: View, state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val activity = fragment.requireActivity() as? MainActivity
                activity?.let {
                    it.setBackPressEnabled(false)
                    // Pauses only playing video whose state is not 5; pendingResume lets a later
                    // collapse or hide resume it through resumePlayIfNeeded.
                    if (it.playerLogicView.player.isInPlayingState() && it.playerLogicView.player.getCurrentState() != 5) {
                        it.actionPlayClick()
                        fragment.pendingResume = true
                    }
                }
                fragment.backPressedCallback.isEnabled = true
                // Each settled state is written both to commentDetailState and through
                // setCommentDetailState.
                fragment.commentViewModel.commentDetailState.value = state
                fragment.commentViewModel.setCommentDetailState(state)
                fragment.slideOffset = 1F
                fragment.onSheetSlide(fragment.screenHeight)
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val activity = fragment.requireActivity() as? MainActivity
                activity?.let {
                    it.setBackPressEnabled(false)
                    fragment.resumePlayIfNeeded(it)
                }
                fragment.commentVideoMask.alpha = 0f
                fragment.backPressedCallback.isEnabled = true
                fragment.commentViewModel.commentDetailState.value = state
                fragment.commentViewModel.setCommentDetailState(state)
                fragment.slideOffset = -0F
                fragment.onSheetSlide(0)
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                // Closing restores the normal bottom margin, pops back to comment detail and hands
                // back handling to the activity.
                fragment.applyPopupMargin(fragment.getBottomMargin())
                fragment.popBackToCommentDetail()
                val activity = fragment.requireActivity() as? MainActivity
                activity?.let {
                    it.setBackPressEnabled(true)
                    fragment.resumePlayIfNeeded(it)
                    // In portrait the status bar goes back to black.
                    if (fragment.homeViewModel.getScreenMode() == ScreenMode.Portrait) {
                        it.window.statusBarColor = it.resources.getColor(R.color.black)
                        ActivityUtils.updateStatusBar(fragment.requireActivity())
                    }
                }
                fragment.backPressedCallback.isEnabled = false
                fragment.commentVideoMask.alpha = 0f
                fragment.commentViewModel.commentDetailState.value = state
                fragment.commentViewModel.setCommentDetailState(state)
                fragment.slideOffset = -1F
                // Resets the marker so the next open captures the status bar colour again.
                fragment.lastSheetState = Int.MAX_VALUE
            }

            else -> {
                // Intermediate states such as dragging or settling only keep back presses with the
                // fragment's callback.
                val activity = fragment.requireActivity() as? MainActivity
                activity?.setBackPressEnabled(false)
                fragment.backPressedCallback.isEnabled = true
            }
        }
    }
}
