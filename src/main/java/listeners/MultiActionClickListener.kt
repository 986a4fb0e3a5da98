/*
 * Handles clicks for several screens by casting target and extra to the types that kind expects
 * and acting on them. Kind 0 sends a collect or cancel-collect request for the current show. Kind
 * 1 opens a splash ad, kind 2 seeks a cast player, kind 3 flips a user's follow state, kind 4
 * forwards a comment click, and any other kind confirms a dialog. The casts use as, so target and
 * extra must match the chosen kind or onClick throws ClassCastException.
 */
package listeners

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
import app.playback.CancelCollectRequest
import app.playback.CollectVideoRequest
import app.prefs.SessionPref
import app.statistics.Statistics
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.activity.PlayerLogicViewFavoriteCreateObserver
import com.selrevik.video.activity.PlayerLogicViewFavoriteDestroyObserver
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import common.vibrate
import kotlinx.coroutines.launch

/** Click listener holding a [target] and an [extra] argument; [kind] selects the action. */
class MultiActionClickListener(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val p = target as PlayerLogicView
                val owner = extra as LifecycleOwner
                // Without a session the action stops here and the activity is asked to ensure
                // login, so no request is sent.
                if (!SessionPref.isLoggedIn()) {
                    p.mainActivity.ensureLoggedIn()
                    return
                }
                // A playlistIndex of 1 takes the cancel path, with video_collect logged as 0; any
                // other value, including null, takes the collect path, logged as 1.
                if (p.playlistIndex.value == 1) {
                    if (!SessionPref.isLoggedIn()) {
                        p.mainActivity.ensureLoggedIn()
                        return
                    }
                    // The loading view is shown even when showIdCode turns out null, in which case
                    // no request follows.
                    p.loadingView.show()
                    p.playerViewModel.showIdCode.value?.let { code ->
                        p.playerViewModel.run {
                            Statistics.logEvent("video_collect", hashMapOf("show_id_code" to code,
                                "video_collect" to "0"
                            ))
                            // Each click gets a fresh MutableLiveData to carry the request result,
                            // filled from a coroutine in the view model scope with failures routed
                            // to AppDispatchers.errorHandler.
                            val live = MutableLiveData<Any>()
                            viewModelScope.launch(AppDispatchers.errorHandler) {
                                CancelCollectRequest(live, code).fetch()
                            }
                            // Observing with owner ties the observer to that lifecycle, so it is
                            // removed when owner is destroyed.
                            live.observe(owner, PlayerLogicViewFavoriteDestroyObserver(p))
                        }
                    }
                } else {
                    if (!SessionPref.isLoggedIn()) {
                        p.mainActivity.ensureLoggedIn()
                        return
                    }
                    p.loadingView.show()
                    p.playerViewModel.showIdCode.value?.let { code ->
                        p.playerViewModel.run {
                            Statistics.logEvent("video_collect", hashMapOf("show_id_code" to code,
                                "video_collect" to "1"
                            ))
                            val live = MutableLiveData<Any>()
                            viewModelScope.launch(AppDispatchers.errorHandler) {
                                CollectVideoRequest(live, code).fetch()
                            }
                            live.observe(owner, PlayerLogicViewFavoriteCreateObserver(p))
                        }
                    }
                }
            }
            1 -> (target as SplashActivity).let { s ->
                val ad = extra as Ad
                // Passing null removes every pending callback and message on mainHandler, so
                // nothing already queued on it runs after this click.
                s.mainHandler.removeCallbacksAndMessages(null)
                s.tryCheckUpdate()
                // launchWhenResumed suspends the block until the activity is resumed, so openAd
                // does not run while it is paused or stopped.
                s.lifecycleScope.launchWhenResumed {
                    s.openAd(ad)
                }
            }
            2 -> (target as UpnpPanelDialog).let { dlg ->
                val ctx = extra as android.content.Context
                val state = dlg.viewModel.stateLiveData.value
                // Seeking happens only while the cast player is playing or paused; in any other
                // state, including null, the click does nothing, not even vibrate.
                if (state == UpnpService.PlayerStateHolder.PlayerState.PLAYING || state == UpnpService.PlayerStateHolder.PlayerState.PAUSED) {
                    ctx.vibrate()
                    dlg.viewModel.seekBy(15L)
                }
            }
            3 -> (target as UserFragment).let { f ->
                val u = extra as User
                if (!SessionPref.isLoggedIn()) {
                    (f.requireActivity() as MainActivity).ensureLoggedIn()
                    return
                }
                // States pair as 0 with 1 and 2 with 3: for example, 2 becomes 3 and updateFollow
                // gets false, while 1 becomes 0 and gets true. Any other value is left as is, but
                // the button is still redrawn.
                when (u.followState) {
                    0 -> { u.followState = 1; f.followersViewModel.value.updateFollow(f.getUserId(), false) }
                    1 -> { u.followState = 0; f.followersViewModel.value.updateFollow(f.getUserId(), true) }
                    2 -> { u.followState = 3; f.followersViewModel.value.updateFollow(f.getUserId(), false) }
                    3 -> { u.followState = 2; f.followersViewModel.value.updateFollow(f.getUserId(), true) }
                }
                f.updateFollowButton(u)
            }
            4 -> (target as EpCommentAdapter).let { adapter ->
                val item = extra as EpComment
                // When the adapter has no commentClickListener, the click is ignored.
                adapter.commentClickListener?.invoke(item)
            }
            else -> (target as ConfirmDialog).let { cd ->
                val dlg = extra as android.app.AlertDialog
                // The confirm callback runs before the dismiss. When dismissOnClick is false, the
                // dialog stays open.
                cd.onConfirm?.invoke()
                if (cd.dismissOnClick) dlg.dismiss()
            }
        }
    }}
