/*
 * Runs one of several click behaviours, picked by the action number given at construction, and
 * casts target to the type that branch expects. The caller must pair each action with a matching
 * target. A target of the wrong type is not caught when the listener is made; it throws
 * ClassCastException when the view is clicked. The branches submit feedback, toggle playback, put
 * favourites into manage mode, clear history, navigate, open the comment input with its emoji
 * panel and keyboard, or open a password-recovery page.
 */
package app.click

import android.view.View
import androidx.navigation.fragment.findNavController
import listeners.CallbackObserver
import listeners.FeedbackResultHandler
import app.paging.refresh.ContactHelper
import app.paging.refresh.MedalDirections
import app.paging.refresh.SearchDirections
import app.ui2.ConfigRepository
import app.ui2.ToastUtils
import app.util.KeyboardHelper
import com.maxkeppeler.sheets.core.views.SheetNumericalInput
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.FollowingFragment
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.viewmodel.FeedbackViewModel

class ActionClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    /**
     * Any action outside 0 to 10, negative ones included, falls to the else branch, which expects
     * an EmailLoginSheetDialog.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The numerical input has no click action beyond the type check
                target as SheetNumericalInput
            }
            1 -> {
                val activity = target as FeedbackActivity
                val title = activity.binding.title.text.toString()
                // An empty or whitespace-only title stops submission with an error toast, while
                // the description may be empty.
                if (title.isBlank()) {
                    ToastUtils.showErrorToast(R.string.fbk_no_content)
                } else {
                    // The progress layout is shown before the request starts, and nothing in this
                    // branch hides it again.
                    activity.binding.progressLayout.progress.visibility = View.VISIBLE

                    val desc = activity.binding.desc.text.toString()
                    // The activity's viewModel must be a FeedbackViewModel, or this cast throws.
                    val resource = (activity.viewModel as FeedbackViewModel).submit(title, desc)
                    // The handler is cast to a plain function type to fit CallbackObserver.
                    // Observing with the activity as lifecycle owner ties delivery of the result
                    // to the activity's lifecycle.
                    @Suppress("UNCHECKED_CAST")
                    resource.observe(activity, CallbackObserver(0, FeedbackResultHandler(activity) as (Any?) -> Unit))
                }
            }
            2 -> {
                val fragment = target as PlayerLogicView
                fragment.togglePlayPause()
            }
            3 -> {
                val fragment = target as FavoriteFragment
                (fragment.pagingAdapter as SearchListAdapter2).setManageMode(true)
                fragment.binding.setIsEdit(true)
            }
            4 -> {
                (target as HistoryFragment).clearHistory()
            }
            5 -> {
                val fragment = target as UserFragment
                fragment.findNavController().navigate(MedalDirections(fragment.getUserId()))
            }
            6 -> {
                val fragment = target as EpisodeComment
                val emojiPopup = fragment.emojiPopup
                emojiPopup.toggle()
                // Focus goes to the comment input before the keyboard is shown, so the keyboard
                // opens for that field.
                fragment.binding.commentInput.requestFocus()
                KeyboardHelper.showKeyboard(fragment.requireActivity(), fragment.binding.commentInput)
                val commentViewModel = fragment.viewModel
                // The clicked view's tag becomes the comment being replied to. A view with no tag
                // sets null, and a tag of any other type throws.
                commentViewModel.referenceComment.value = (v.tag as EpComment?)
            }
            7 -> {
                val fragment = target as EpisodeCommentDetail
                fragment.emojiPopup.toggle()
            }
            8 -> {
                val fragment = target as EpisodeIntroduction
                fragment.playerViewModel.onIntroductionClick()
            }
            9 -> {
                (target as FollowingFragment).findNavController().navigateUp()
            }
            10 -> {
                val fragment = target as RecommendFragment
                // When no category is current, the click does nothing. Otherwise the search screen
                // opens with null as its first argument, the HOME_RECOMMEND tag and the category's
                // id.
                val channel = fragment.recommendViewModel.cateAdv.current() ?: return
                fragment.findNavController().navigate(SearchDirections(
                    null, "HOME_RECOMMEND", channel.catId))
            }
            else -> {
                val dialog = target as EmailLoginSheetDialog
                // 跳转到找回密码页面。
                val tipsUrlObj = ConfigRepository.globalConfig.value?.configs?.findPwdUrl

                // The configured recovery URL is tried first. The built-in address opens only when
                // the config gives none or openUrl returns null for it. For example, with no
                // global config loaded, tipsUrlObj is null and only the built-in address opens.
                if (tipsUrlObj == null || ContactHelper.openUrl(
                        dialog.activity,
                        tipsUrlObj,
                    ) == null
                ) {
                    ContactHelper.openUrl(
                        dialog.activity,
                        "https://m.video.example/loginreg.html?type=2",
                    )
                }
            }
        }
    }
}
