/*
 * Maps each bottom-sheet state of the comment panel onto the player's MotionLayout while a reply
 * is being edited, choosing the transition by the current screen mode. Unset uses the
 * normal-to-pop-comment transition and Minibar the min-to-pop-comment one, while other modes are
 * ignored. A hidden sheet instead restores the mode's base layout through transitionToPopup or
 * minimizePlayer.
 */
package listeners

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import home.ScreenMode

/**
 * 根据 ScreenMode 与评论面板状态切换播放器布局
 */
class CommentPopupCollector(private val activity: MainActivity) {
    suspend fun emit(value: Int) {
        // Sheet states that arrive while no reply is being edited leave the layout untouched.
        if (activity.commentViewModel.isEditingReply.not()) return

        when (activity.homeViewModel.getScreenMode()) {
            ScreenMode.Unset -> {
                // Hidden sheet hands the layout back to transitionToPopup; other states drive the
                // pop-comment transition.
                if (value == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.transitionToPopup(0, true)
                } else {
                    // The mode is checked again here, and the transition only runs if it still
                    // reads Unset.
                    if (activity.homeViewModel.getScreenMode() == ScreenMode.Unset) {
                        activity.binding.motionLayout.setTransition(R.id.normal_to_pop_comment)
                        activity.binding.motionLayout.transitionToState(
                            if (value == BottomSheetBehavior.STATE_EXPANDED) {
                                R.id.normal_and_pop_comment
                            } else {
                                R.id.popup_start
                            }
                        )
                    }
                }
            }

            ScreenMode.Minibar -> {
                if (value == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.minimizePlayer(0, true)
                } else {
                    if (activity.homeViewModel.getScreenMode() == ScreenMode.Minibar) {
                        activity.binding.motionLayout.setTransition(R.id.min_to_pop_comment)
                        activity.binding.motionLayout.transitionToState(
                            if (value == BottomSheetBehavior.STATE_EXPANDED) {
                                R.id.min_and_pop_comment
                            } else {
                                R.id.min
                            }
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
