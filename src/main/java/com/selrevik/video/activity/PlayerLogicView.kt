/*
 * Drives the video player screen by turning updates from the shared player, UPnP, home, profile
 * and comment view models into player setup, on-screen controls and playback. onCreate must run
 * first: it registers the LiveData and flow observers, replaces the OrientationUtils and builds
 * the player options, and onResume and onPause then add and remove the forever-observers in pairs.
 * When the play info changes, it builds an ad item and a playback request and starts playback if
 * the network and share checks allow. Speed, resolution, ad skipping and long-press are gated by
 * login or VIP checks that open a confirm dialog leading to a purchase. Most methods act through
 * the `player` getter, so they reach the fullscreen player when one exists and the inline view
 * otherwise.
 */
package com.selrevik.video.activity

import app.ui2.ViewModelFactoryProvider
import app.ui2.ViewModelStoreProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import core.AppContext
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import app.cast.CastConnectionListener
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.ol.R
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.view.ResolutionChoiceView
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.gsyvideo.showResolutionSelect
import com.selrevik.video.wigets.gsyvideo.showResolutionSelectButton
import com.selrevik.video.wigets.gsyvideo.updateCurrentResolution
import com.selrevik.video.wigets.gsyvideo.updateResolutionChoice
import com.selrevik.video.wigets.gsyvideo.updateResolutionUnlock
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import app.dialog.LoadingDialog
import download.SeriesDownloader
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import upnp.tasks.Framework
import home.ScreenMode
import image.ImageLoader
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.viewmodel.DanmuViewModel
import com.selrevik.video.wigets.gsyvideo.createParser
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import kotlinx.coroutines.launch
import listeners.LifecycleRepeatLambda
import listeners.AdMediaItem
import listeners.CastStateObserver
import listeners.PlaybackObserver
import listeners.PlayerStateListener
import listeners.ResolutionComparator
import app.playback.clearRecord
import app.playback.getPlayTime
import app.playback.saveProgress
import player.ControlLock
import player.ItemFilter
import player.PlaybackRequest
import player.RatioListener
import player.SpeedListener
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.prefs.VideoRecordPref
import common.vibrate
import app.ui2.SendAdStatistics
import app.ui2.ToastUtils
import app.util.GroupUtil
import app.util.NetworkUtil
import app.util.StringUtils
import listeners.ClickHandler2
import listeners.MultiClickListener

/**
 * The root context of the binding must be a MainActivity. The `mainActivity` getter and the
 * FragmentActivity and Activity casts used throughout would throw ClassCastException for any other
 * context.
 */
class PlayerLogicView(val binding: ActivityMainBinding) : DefaultLifecycleObserver, CastConnectionListener, SpeedListener, RatioListener, ItemFilter, ResolutionChoiceView.OnResolutionSelectedListener, ControlLock, EpisodeChoiceView.OnEpisodeSelectListener {

    /**
     * Stays null until onCreate. Every use goes through `?.`, so orientation calls made before
     * onCreate do nothing.
     */
    var orientationUtils: OrientationUtils? = null
    /**
     * Each view model property here is resolved lazily from the activity's ViewModelStore and
     * factory. The instance is therefore shared with anything else using the same activity store,
     * and the first access throws IllegalArgumentException if the root context is not a
     * ComponentActivity.
     */
    val playerViewModel: PlayerViewModel by lazy {
        val context = binding.root.context
        val activity = context as? ComponentActivity ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(PlayerViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity)).value
    }
    private val profileViewModel: ProfileViewModel by lazy {
        val context = binding.root.context
        val activity = context as? ComponentActivity ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(ProfileViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity)).value
    }
    val upnpViewModel: UpnpViewModel by lazy {
        val context = binding.root.context
        val activity = context as? ComponentActivity ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(UpnpViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity)).value
    }
    /**
     * Built on first access, which can be the dismiss call in onPause.
     */
    val loadingView by lazy {
        LoadingDialog(binding.root.context)
    }
    /**
     * Used both as the player's thumbnail view, set in onCreate, and as the target for the series
     * image, which the series observer loads at 960x540.
     */
    private val thumbView by lazy {
        FrescoView(mainActivity)
    }
    /**
     * Each of these two dialogs is dismissed and replaced by a new instance in onConnected and
     * onPlayStopped, and both are dismissed in onPause, so at most one of each is kept here.
     */
    private var searchDialog: UpnpSearchDialog? = null
    private var panelDialog: UpnpPanelDialog? = null
    /**
     * Holds the share-required dialog created by the series observer, so that onDestroy and
     * onPlaySourceEmpty can dismiss it.
     */
    var confirmDialog: ConfirmDialog? = null
    val homeViewModel: HomeViewModel by lazy {
        val context = binding.root.context
        val activity = context as? ComponentActivity ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(HomeViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity)).value
    }
    private val commentViewModel: CommentViewModel by lazy {
        val context = binding.root.context
        val activity = context as? ComponentActivity ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(CommentViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity)).value
    }
    /**
     * onCreate observes this index and passes each value to setPlayEpisodeIndex. The series
     * observer resets it to 0 for every online series.
     */
    val playlistIndex = MutableLiveData(0)
    /**
     * These two observers are attached with observeForever in onResume and detached in onPause.
     * The removal is what stops them once the screen pauses, because forever-observers ignore the
     * lifecycle.
     */
    private val playingObserver = CastStateObserver(this, 0)
    private val errorObserver = PlaybackObserver(this, 0)

    /**
     * dismissAllowingStateLoss is used because the activity's state may already be saved at this
     * point. Position and duration are zeroed before the player is released, and the release goes
     * to whichever player the getter returns.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        confirmDialog?.dismissAllowingStateLoss()
        confirmDialog = null
        orientationUtils?.backToProtVideo()
        orientationUtils?.releaseListener()
        playerViewModel.apply {
            videoPosition.value = 0L
            videoDuration.value = 0L
        }
        player.release()
    }

    /**
     * Only the branch for API levels below R writes this field, storing the decor view flags that
     * were in effect before they were overwritten. On R and above it stays null.
     */
    var savedSystemUiVisibility: Int? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        searchDialog?.dismiss()
        panelDialog?.dismiss()
        loadingView.dismiss()
        // Progress is stored here only while shouldSavePosition is false. Otherwise the saved
        // position is left unchanged.
        if (!shouldSavePosition) {
            saveProgress(null)
        }
        // Read before onVideoPause, so it records whether the state was 2 or 3 before this pause;
        // onResume resumes playback only when it was.
        wasPlaying = player.currentState == 2 || player.currentState == 3
        player.onVideoPause()
        orientationUtils?.setIsPause(true)
        // Mirrors the three registrations in onResume, so each resume adds exactly one set of
        // observers.
        binding.upnpControlLayout.removeObservers()
        upnpViewModel.stateLiveData.removeObserver(playingObserver)
        upnpViewModel.positionLiveData.removeObserver(errorObserver)
    }

    private var wasPlaying = false
    var shouldSavePosition = false

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The fullscreen button listener is set again on every resume.
        binding.videoView.fullscreenButton?.setOnClickListener(MultiClickListener(this, 0))
        if (wasPlaying) {
            player.onVideoResume(false)
        }
        // Orientation handling is paused unless the screen is idle in portrait, as decided by
        // isPortraitIdle.
        orientationUtils?.setIsPause(!isPortraitIdle())
        // Immersive mode is applied again on each resume while the current player is fullscreen.
        if (player.isIfCurrentIsFullscreen) {
            enterImmersiveMode()
        }
        binding.upnpControlLayout.observeViewModels()
        upnpViewModel.stateLiveData.observeForever(playingObserver)
        upnpViewModel.positionLiveData.observeForever(errorObserver)
    }

    /**
     * On API level R and above, the insets controller hides the IME and the system bars, and the
     * bars can be brought back briefly with a swipe. Below R, the deprecated decor view flags are
     * used, and the previous flags are first kept in savedSystemUiVisibility.
     */
    @SuppressLint("WrongConstant")
    fun enterImmersiveMode() {
        val context = binding.root.context
        val activity = context as Activity
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = binding.root.windowInsetsController
            insetsController?.hide(WindowInsets.Type.ime())
            insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            savedSystemUiVisibility =
                window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    /**
     * True only when all three hold: the screen mode is Portrait, the comment detail state is 5
     * and the detail page index is 0. A null state or index makes the result false.
     */
    fun isPortraitIdle(): Boolean {
        return homeViewModel.getScreenMode() == ScreenMode.Portrait && commentViewModel.commentDetailState.value == 5 && playerViewModel.detailPageIndex.value == 0
    }

    /**
     * While this episode is cast, the button drives the remote device: ordinal 4 vibrates, pauses
     * and shows icon state 2, and ordinal 5 vibrates, disconnects and shows icon state 5. Any
     * other ordinal, or a null state, does nothing. Otherwise the local inline view toggles
     * itself.
     */
    fun togglePlayPause() {
        if (upnpViewModel.isCurrentEpisode) {
            // Remote transport states are matched by their position in the state enum.
            when (upnpViewModel.stateLiveData.value?.ordinal) {
                4 -> {
                    AppContext.get().vibrate()
                    upnpViewModel.pause()
                    updatePlayPauseIcon(2)
                }
                5 -> {
                    AppContext.get().vibrate()
                    upnpViewModel.disconnect()
                    updatePlayPauseIcon(5)
                }
                else -> {
                }
            }
        } else {
            binding.videoView.pauseOrResume()
        }
    }

    /**
     * States 0, 5, 6 and 7 show the play icon, and all others show the pause icon. For example,
     * togglePlayPause passes 2 after a remote pause, which shows the pause icon.
     */
    fun updatePlayPauseIcon(state: Int) {
        when (state) {
            0, 5, 6, 7 ->
                binding.play.setImageResource(R.drawable.ic_play_video_gray)
            else -> binding.play.setImageResource(R.drawable.ic_pause_video_gray)
        }
    }

    /**
     * Does nothing while showIdCode is null. The ratio is stored per show under the key
     * "aspect_ratio_<showIdCode>", and a null choice reapplies the stored value, which defaults to
     * 0. For example, with show "abc" and a choice of type 2, it writes 2 and then reads 2 back
     * into GSYVideoType.
     */
    private fun applyRatio(preferredRatio: RatioChoice?) {
        playerViewModel.showIdCode.value?.let {
            preferredRatio?.let { choice ->
                VideoRecordPref.prefs.putInt("aspect_ratio_$it", choice.type)
            }
            // GSYVideoType's show type is a static setting, so both the inline view and any
            // fullscreen player must rebuild their texture view and lay out again to pick it up.
            GSYVideoType.setShowType(VideoRecordPref.prefs.getInt("aspect_ratio_$it", 0))
            binding.videoView.changeTextureViewShowType()
            binding.videoView.requestLayout()
            (binding.videoView.fullWindowPlayer as? VideoPlayer)?.let { videoPlayer ->
                videoPlayer.changeTextureViewShowType()
                videoPlayer.requestLayout()
            }
            updateRatioSelect()
        }
    }

    /**
     * Refreshes the ratio selector only once a show id is known, matching the guard in applyRatio.
     */
    fun updateRatioSelect() {
        if (playerViewModel.showIdCode.value != null) {
            binding.videoView.setRatioSelect(VideoPlayer.ratioChoices, false)
        }
    }

    /**
     * Evaluated on each access. It returns the fullscreen player while one exists and the inline
     * videoView otherwise, and the `as` cast throws if the fullscreen player is not a VideoPlayer.
     */
    val player: VideoPlayer
        get() {
            return binding.videoView.fullWindowPlayer?.let { it as VideoPlayer } ?: binding.videoView
        }

    val mainActivity: MainActivity
        get() = binding.root.context as MainActivity

    override fun onRatioChanged(ratioChoice: RatioChoice) {
        applyRatio(ratioChoice)
    }

    /**
     * For a user who is not VIP, this shows the VIP dialog (whose positive button opens the
     * purchase) and returns true. For a VIP user it returns false.
     */
    override val isEnabled: Boolean
        get() {
            if (!isVipUser()) {
                showVipDialog(binding.root.context.getString(R.string.long_press_speed_up_require_vip)) {
                    showVipBuy(binding.root.context as FragmentActivity, ::onVipBought)
                }
                return true
            }
            return false
        }

    /**
     * Returns true after prompting for login when logged out, and after the VIP dialog when a
     * non-VIP user picks a speed with vip == 1. In every other case it returns false. The dialog's
     * positive button refreshes the speed list before opening the purchase.
     */
    override fun onSpeedChanged(speed: SpeedChoice, isSystem: Boolean): Boolean {
        if (!SessionPref.isLoggedIn()) {
            mainActivity.ensureLoggedIn()
            return true
        }
        if (speed.vip == 1) {
            if (!isVipUser()) {
                showVipDialog(binding.root.context.getString(R.string.speed_require_vip)) {
                    updateSpeedSelect()
                    showVipBuy(binding.root.context as FragmentActivity, ::onVipBought)
                }
                return true
            }
        }
        // Only speeds not marked as system ones are stored in speedInternal, which the play-info
        // observer applies to the player on each setup.
        if (!isSystem) {
            playerViewModel.speedInternal = speed.speed
        }
        return false
    }

    /**
     * Returns true when an ad loop entry exists and the player state is 5 or 7, and also for ad
     * items. For an ad item it opens the ad's jump URL in a WebViewActivity and sends a click
     * statistic on an IO coroutine. The play-info observer only builds ad items whose jump URL is
     * non-empty, which the `!!` depends on.
     */
    override fun accept(mediaItem: PlaybackRequest): Boolean {
        val ad = playerViewModel.nextAdLoop()
        if (ad != null && (player.currentState == 5 || player.currentState == 7)) {
            return true
        }
        if (mediaItem is AdMediaItem) {
            WebViewActivity.start(binding.root.context, mediaItem.ad.jumpUrl!!)
            val adId = mediaItem.ad.id.toString()
            if ("".isNotEmpty() || adId.isNotEmpty()) {
                CoroutineScope(AppDispatchers.ioContext).launch {
                    SendAdStatistics("", "1", adId, "1").send(this)
                }
            }
            return true
        }
        return false
    }

    /**
     * A user who is logged out is sent to login. A user who is not VIP gets the VIP dialog, and
     * once a purchase ends, TradeCodeResultHandler runs after the activity is resumed. A VIP user
     * skips the ad only while the current item is an ad, by moving to the next online item.
     */
    val skipAdClickListener = View.OnClickListener {
        if (!SessionPref.isLoggedIn()) {
            mainActivity.ensureLoggedIn()
        } else {
            if (!isVipUser()) {
                showVipDialog(binding.root.context.getString(R.string.skip_ad_require_vip)) {
                    showVipBuy(binding.root.context as FragmentActivity) { success ->
                        mainActivity.lifecycleScope.launchWhenResumed {
                            TradeCodeResultHandler(success, this@PlayerLogicView).run()
                        }
                    }
                }
            } else {
                if (player.currentItem() is AdMediaItem) {
                    playerViewModel.playNextOnLine()
                }
            }
        }
    }

    /**
     * Adds a sent danmu to the playing player's danmaku view, in the colour, size and position
     * chosen in the input; a view without items yet is prepared with an empty list first.
     */
    private fun showSentDanmu(text: String) {
        // `player` is already the fullscreen player when one exists, so its own fullWindowPlayer
        // is usually null and target falls back to `player`.
        val target = player.fullWindowPlayer as? VideoPlayer ?: player
        val view = target.danmakuView ?: return
        val style = ViewModelProvider(mainActivity)[DanmuViewModel::class.java]
        // A missing context is created once and stored on the target, so later danmu reuse it.
        val context = target.danmakuContext ?: DanmakuContext.create().also { target.danmakuContext = it }
        // A danmu speed of 5 pins the danmu to the top, 4 pins it to the bottom, and any other
        // value, including null, scrolls it from right to left.
        val type = when (style.danmuSpeed.value) {
            5 -> BaseDanmaku.TYPE_FIX_TOP
            4 -> BaseDanmaku.TYPE_FIX_BOTTOM
            else -> BaseDanmaku.TYPE_SCROLL_RL
        }
        // OR-ing in 0xFF000000 forces full opacity, so a colour of 0x00FF0000 becomes 0xFFFF0000.
        // The size is 25 or 18 scaled by scaledDensity, which gives 75 px for a big font at 3.0.
        // The danmu is timed 200 ms after the view's clock.
        val add = {
            val item = context.mDanmakuFactory.createDanmaku(type, context)
            item.text = text
            item.textColor = style.danmuColor.value or 0xFF000000.toInt()
            item.textSize = (if (style.bigFont.value) 25 else 18) * mainActivity.resources.displayMetrics.scaledDensity
            item.time = view.currentTime + 200
            view.addDanmaku(item)
        }
        if (view.isPrepared) {
            add()
        } else {
            // The callback is set before prepare so the danmu is added only after the view is
            // ready. The view first starts at the player's current position, so its clock matches
            // the video.
            view.setCallback(object : DrawHandler.Callback {
                override fun prepared() {
                    view.start(player.getCurrentPositionWhenPlaying())
                    add()
                }

                override fun updateTimer(timer: DanmakuTimer) {}
                override fun danmakuShown(danmaku: BaseDanmaku) {}
                override fun drawingFinished() {}
            })
            view.prepare(target.createParser(null), context)
        }
    }

    /** A VIP purchase ended: the play info is asked for again when it gave the user a role. */
    private fun onVipBought(success: Boolean) {
        // The handler runs only once the activity's lifecycle reaches RESUMED.
        mainActivity.lifecycleScope.launchWhenResumed {
            TradeSuccessRefreshHandler(success, this@PlayerLogicView).run()
        }
    }

    /**
     * headDuration is in seconds. The seek happens only while the current second is below it: at
     * 45 000 ms with headDuration 90, 45 < 90 and it seeks to 90 000 ms, while at 120 000 ms it
     * does not seek. The skip button is hidden in both cases.
     */
    fun skipHeadIntro() {
        playerViewModel.playInfo.value?.let { info ->
            if (player.getCurrentPositionWhenPlaying() / 1000 < info.headDuration) {
                binding.videoView.seekTo(info.headDuration * 1000L)
            }
        }
        player.skipHead?.let {
            with(GroupUtil) { it.setVisibilityState(false, true) }
        }
    }

    /**
     * When moving to the next online item returns false, the inline view seeks to the full
     * duration. The outro button is hidden either way.
     */
    fun skipTailOutro() {
        if (!playerViewModel.playNextOnLine()) {
            binding.videoView.seekTo(player.getDuration())
        }
        player.skipTail?.let {
            with(GroupUtil) { it.setVisibilityState(false, true) }
        }
    }

    /**
     * Acts only when the current item is an ad whose URL equals `url`. It shows or hides both ad
     * bars, resets the countdown with 0/0 (which shows "00:00"), refreshes the volume icon, wires
     * the volume and fullscreen buttons and clears the prepare UI. For any other item, both bars
     * are hidden.
     */
    fun updateAdOverlay(url: String?, enable: Boolean) {
        player.currentItem()?.takeIf { it is AdMediaItem && it.url == url }?.let {
            player.findViewById<View>(R.id.ad_video_widget_top_container)?.let {
                with(GroupUtil) { it.setVisibilityState(enable, true) }
            }
            player.findViewById<View>(R.id.ad_video_widget_bottom_container)?.let {
                with(GroupUtil) { it.setVisibilityState(enable, true) }
            }
            updateAdCountdown(0, 0)
            updateAdVolumeIcon()
            player.findViewById<View>(R.id.ad_volume)?.let {
                it.setOnClickListener(ClickHandler2(this, 0))
            }
            player.findViewById<View>(R.id.ad_video_fullscreen)?.let {
                it.setOnClickListener { player.fullscreenButton?.performClick() }
            }
            player.changeUiToPrepareingClear()
        } ?: run {
            player.findViewById<View>(R.id.ad_video_widget_top_container)?.let {
                with(GroupUtil) { it.setVisibilityState(false, true) }
            }
            player.findViewById<View>(R.id.ad_video_widget_bottom_container)?.let {
                with(GroupUtil) { it.setVisibilityState(false, true) }
            }
        }
    }

    /**
     * The muted overlay is shown only while the system volume is 0.
     */
    fun updateAdVolumeIcon() {
        player.findViewById<AppCompatImageView>(R.id.ad_volume)?.also {
            it.setImageResource(R.drawable.video_volume_icon)
        }
        with(GroupUtil) { player.findViewById<View>(R.id.ad_volume_close).setVisibilityState(player.getSystemVolume() == 0, true) }
    }

    /**
     * Applies only to ad items: it hides the bottom controls and shows the time left before the ad
     * can be skipped. For example, 15 000 − 3 200 = 11 800 ms gives 11 s and "11", 125 000 ms
     * gives "02:05", and 3 725 000 ms gives "1:02:05". A time of zero or less, or 24 h or more,
     * shows "00:00".
     */
    fun updateAdCountdown(cTime: Long, maxTime: Long) {
        player.currentItem()?.takeIf { it is AdMediaItem }?.let {
            player.bottomContainer?.also {
                with(GroupUtil) { it.setVisibilityState(false, true) }
            }
            player.findViewById<TextView>(R.id.ad_count_down)?.also {
                val timeLeft = (maxTime - cTime).toInt()
                val timeLeftStr = if (timeLeft > 0 && timeLeft < 24 * 3600_000) {
                    val totalSeconds = timeLeft / 1000
                    val seconds = totalSeconds % 60
                    val minutes = totalSeconds / 60 % 60
                    val hours = totalSeconds / 3600
                    val formatter = Formatter(StringBuilder(), Locale.getDefault())
                    if (hours > 0) {
                        formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    } else if (minutes > 0) {
                        formatter.format("%02d:%02d", minutes, seconds).toString()
                    } else {
                        formatter.format("%02d", seconds).toString()
                    }
                } else "00:00"
                it.text = "${AppContext.get().getString(R.string.skip_ad)} : $timeLeftStr"
                it.setOnClickListener(skipAdClickListener)
            }
        }
    }

    /**
     * After passing the login check, a resolution that is in unauthorizedPlays or has no URL opens
     * the VIP dialog instead of switching. Otherwise progress is saved, the resolution is marked
     * and the selector is hidden on the next frame.
     */
    override fun onResolutionSelected(playInfo: PlayInfo) {
        if (!SessionPref.isLoggedIn()) {
            mainActivity.ensureLoggedIn()
            return
        }
        if (playerViewModel.playEntity.value?.unauthorizedPlays?.contains(playInfo) == true || playInfo.playUrl.isNullOrEmpty()) {
            showVipDialog(binding.root.context.getString(R.string.resolution_require_vip)) {
                binding.videoView.showResolutionSelect(false)
                showVipBuy(binding.root.context as FragmentActivity, ::onVipBought)
            }
            return
        }
        saveProgress(null)

        binding.videoView.updateCurrentResolution(playInfo)
        binding.videoView.post {
            binding.videoView.showResolutionSelect(false)
        }
        // The position is taken in whole seconds and only for items with autoPlay: 73 500 ms
        // becomes 73, which the play-info observer turns back into a start position of 73 000 ms.
        val playPosition = player.currentItem()?.takeIf { it.autoPlay }?.let {
            (player.getCurrentPositionWhenPlaying() / 1000).toInt()
        }
        playerViewModel.nextAd.update(null)
        playPosition?.also { seconds ->
            playerViewModel.playEntity.value?.showPlayRecord?.playTime = seconds
        }
        // Setting the play info triggers playInfoObserver, which rebuilds the request at the
        // stored playTime.
        playerViewModel._playInfo.value = playInfo
    }

    /**
     * A user counts as VIP when logged in and the play entity has a role, or when the profile
     * reports a role.
     */
    private fun isVipUser(): Boolean {
        return (SessionPref.isLoggedIn() && playerViewModel.playEntity.value?.role != null) || profileViewModel.hasRole()
    }

    /**
     * Saves only for items with autoPlay and when an episode is set. A null position means the
     * player's current position, which is how onPause and onResolutionSelected call it.
     */
    fun saveProgress(position: Long?) {
        player.currentItem()?.takeIf { it.autoPlay }?.let {
            playerViewModel.episode.value?.let {
                (position ?: player.getCurrentPositionWhenPlaying()).also { millis ->
                    playerViewModel.saveProgress(it.playIdCode, it.episodeId, millis)
                }
            }
        }
    }

    /**
     * The device is rotated only when getIsLand() is not 1. The inline view then enters fullscreen
     * in every case.
     */
    fun toggleFullscreen() {
        if (orientationUtils?.getIsLand() != 1) {
            orientationUtils?.resolveByClick()
        }
        binding.videoView.startWindowFullscreen(binding.videoView.context, true, true)
    }

    /**
     * Acts only while a fullscreen player exists and series info is loaded. Next is visible when
     * there is more than one play and the current episode is not the last one; with 3 plays and
     * the third one playing, Next is GONE while the episode chooser stays VISIBLE.
     */
    fun updateNextEpisodeButton() {
        val playingPlayer = binding.videoView.fullWindowPlayer ?: return
        val series = playerViewModel.info.value ?: return
        playerViewModel.episode.value?.let {
            playingPlayer.findViewById<View>(R.id.next)?.visibility = if ((series.plays?.size ?: 0) > 1 && series.plays!!.last() != playerViewModel.episode.value) View.VISIBLE else View.GONE
        }
        playingPlayer.findViewById<View>(R.id.tv_choose_ep)?.visibility = if ((series.plays?.size ?: 0) > 1) View.VISIBLE else View.GONE
    }

    /**
     * The paused-ad container is hidden during ad items. Otherwise it is shown only when an ad
     * loop entry exists and the state is 5 or 7; in that case an impression statistic is sent and
     * the image is loaded at the player's size. Tapping the image hides it and cancels the
     * controls' dismiss timer.
     */
    fun updatePausedAd(currentState: Int) {
        player.findViewById<FrescoView>(R.id.paused_ad_view)?.let {
            val groupView = it.parent as ViewGroup
            if (player.currentItem() is AdMediaItem) {
                groupView.visibility = View.GONE
                return
            }
            it.setOnClickListener {
                groupView.visibility = View.GONE
                player.cancelDismissControlViewTimer()
            }
            groupView.findViewById<View>(R.id.iv_small_close)?.setOnClickListener(MultiClickListener(groupView, 1))
            if (playerViewModel.nextAdLoop() != null && (currentState == 5 || currentState == 7)) {
                val adId = playerViewModel.nextAdLoop()!!.id.toString()
                if (adId.isNotEmpty() || "".isNotEmpty()) {
                    CoroutineScope(AppDispatchers.ioContext).launch {
                        SendAdStatistics(adId, "1", "", "1").send(this)
                    }
                }
                groupView.visibility = View.VISIBLE
                ImageLoader.load(it, playerViewModel.nextAdLoop()!!.mediaUrl, width = player.width, height = player.height)
            } else {
                groupView.visibility = View.GONE
            }
        }
    }

    /**
     * The callback runs only from the positive button.
     */
    fun showVipDialog(message: String, positiveCallback: () -> Unit) {
        val fragmentActivity = binding.root.context as FragmentActivity
        ConfirmDialog.Builder()
            .setMessage(message)
            .onPositive {
                positiveCallback()
            }.build()
            .show(fragmentActivity.supportFragmentManager, null)
    }

    /**
     * Looked up on each access in the current player's layout, so the view must exist there; a
     * missing view fails the non-null View type.
     */
    val shadowView: View
        get() = player.findViewById(R.id.view_shadow)

    /**
     * Local playback is paused and any open search dialog is replaced by a new one. The cast
     * button calls this as well.
     */
    override fun onConnected() {
        searchDialog?.dismiss()
        player.onVideoPause()
        searchDialog = UpnpSearchDialog(binding.root.context, upnpViewModel).also {
            it.ownerActivity = mainActivity
            it.show()
        }
    }

    override fun onDisconnected() {
        player.onVideoPause()
    }

    fun updateSpeedSelect() {
        binding.videoView.setSpeedSelect(playerViewModel.playSpeedList(), false)
    }

    /**
     * The player starts after preparing only while the activity is resumed.
     */
    override fun onPlayStarted() {
        if (mainActivity.isResumed) {
            player.startAfterPrepared()
        }
    }

    /**
     * Any open control panel is replaced by a new one. The playlist button calls this as well.
     */
    override fun onPlayStopped() {
        panelDialog?.dismiss()
        panelDialog = UpnpPanelDialog(mainActivity, upnpViewModel).also {
            it.ownerActivity = mainActivity
            it.show()
        }
    }

    /**
     * The shadow is hidden during ads. For titles from 2021 on, it is GONE at all times.
     */
    fun updateShadowVisibility() {
        if (player.currentItem() is AdMediaItem) {
            with(GroupUtil) { shadowView.setVisibilityState(false, true) }
            return
        }
        playerViewModel.info.value?.let {
            val view = shadowView
            // Older titles drop the shadow once 30s are played and 30s have passed since viewing began.
            view.visibility = if (it.postYear < 2021) {
                // For example, at 45 000 ms played with viewSeriesTs at 1 000 000 and an elapsed
                // time of 1 040 000, 40 000 > 30 000 and the shadow is hidden. A viewSeriesTs of 0
                // keeps it visible.
                val hide = player.getCurrentPositionWhenPlaying() > 30_000L &&
                    playerViewModel.viewSeriesTs.value!! > 0L &&
                    SystemClock.elapsedRealtime() - playerViewModel.viewSeriesTs.value!! > 30_000L
                if (hide) View.GONE else View.VISIBLE
            } else View.GONE
        }
    }

    /**
     * While this episode is cast, the title passed in is used, and the episode label comes from
     * the UPnP episode only when showEpisode is set. Otherwise the local series title and episode
     * are shown, and a null series or episode leaves that view unchanged.
     */
    fun updateCastTitle(title: String?, showEpisode: Boolean) {
        if (upnpViewModel.isCurrentEpisode) {
            binding.title.text = title
            binding.episodeIndex.text = if (showEpisode) {
                "集数：" + upnpViewModel.episode?.displayName?.trim()
            } else {
                ""
            }
        } else {
            playerViewModel.info.value?.let {
                binding.title.text = it.showTitle
            }
            playerViewModel.episode.value?.let {
                binding.episodeIndex.text = "集数：" + it.displayName?.trim()
            }
        }
    }

    /**
     * Keeps the UPnP view model's episode and the label in step with the playing episode. A null
     * episode is ignored.
     */
    private val playEpisodeObserver = Observer<Episode?> { episode ->
        if (episode != null) {
            upnpViewModel.episode = episode
            binding.episodeIndex.text = "集数：" + episode.displayName?.trim()
        }
    }

    private val playInfoObserver = Observer<PlayInfo?> { info ->
        if (info != null) {
            // The UPnP state is updated first, progress is reset and the cast control bar is shown
            // only while this episode is cast.
            upnpViewModel.playInfo = info
            playerViewModel.updateProgress(0L, 0L, null)
            binding.upnpControlLayout.visibility = if (upnpViewModel.isCurrentEpisode) View.VISIBLE else View.GONE
            playerViewModel.episode.value?.also { playEpisode ->
                updateTitle()
                updateNextEpisodeButton()
                applyRatio(null)
                // Resolves the configured player engine, falling back to the default one. The
                // engine is created by reflection, and a failure yields null; null is not the
                // default IjkPlayerManager, so it takes the query-parameter URL branch below.
                val playerManager: IPlayerManager? = PlayerFactory.getPlayManager()
                // Only IjkPlayerManager gets the bare play URL; any other engine gets a URL
                // with extra parameters, for example
                // a.m3u8?update_media_manifest=1&m3u8_type=1&ep_info=<playIdCode>&s_info=<showIdCode>.
                val videoUrl = if (playerManager is IjkPlayerManager) {
                    info.playUrl!!
                } else {
                    // A downloaded episode is marked with offline=1, with a toast unless an
                    // offline series is being viewed. Any other episode gets
                    // update_media_manifest=1.
                    val videoPath = Uri.parse(info.playUrl!!).let {
                        if (SeriesDownloader.instance.getEpisodeState(playEpisode).isCompleted) {
                            if (!playerViewModel.isViewOfflineSeries()) {
                                ToastUtils.showToastWithBackground(R.drawable.toast_succeed_bg, "正在播放离线视频", false)
                            }
                            it.buildUpon()
                                .appendQueryParameter("offline", "1")
                                .build()
                        } else {
                            it.buildUpon()
                                .appendQueryParameter("update_media_manifest", "1")
                                .build()
                        }
                    }.let {
                        if (info.playType == 1 && playEpisode.external != 1) {
                            it.buildUpon().appendQueryParameter("m3u8_type", "1").build()
                        } else {
                            it
                        }
                    }
                    videoPath.buildUpon()
                        .appendQueryParameter("ep_info", playEpisode.playIdCode)
                        .appendQueryParameter("s_info", playerViewModel.showIdCode.value)
                        .build().toString()
                }
                val wifiConfirm = SettingPref.prefs.getBoolean("video_wifi_confirm")
                // The Wi-Fi tip is suppressed when viewing offline or when the Wi-Fi confirmation
                // setting is on.
                player.setNeedShowWifiTip(!(playerViewModel.isViewOfflineSeries() || wifiConfirm))
                player.setSpeed(playerViewModel.speedInternal, false)
                val items = mutableListOf<PlaybackRequest>()
                // A pre-roll ad is queued only for online viewing and only when both its media and
                // jump URLs are non-empty. It is added before the request so it plays first.
                if (!playerViewModel.isViewOfflineSeries()) {
                    playerViewModel.nextAd.current()?.takeIf { it.mediaUrl.isNullOrEmpty().not() && it.jumpUrl.isNullOrEmpty().not() }?.let { ad ->
                        ad.id.toString().let {
                            if (it.isNotEmpty()) {
                                CoroutineScope(AppDispatchers.ioContext).launch {
                                    SendAdStatistics(it, "1", "", "1").send(this)
                                }
                            }
                        }
                        items.add(AdMediaItem(ad))
                    }
                }
                // An episode with external == 1 is played as a live stream with maximum progress
                // and a referer taken from a string resource. Any other episode gets no referer.
                val request = PlaybackRequest(
                    videoUrl,
                    "",
                    alwaysMaxProgress = playEpisode.external == 1,
                    referer = if (playEpisode.external == 1) {
                        Framework.context.getString(R.string.mp_live_stream)
                    } else {
                        null
                    },
                    live = playEpisode.external == 1
                )
                // The record's playTime is in seconds: 73 gives 73 000 ms. A missing record or a
                // playTime of 0 falls back to the time stored for the episode id.
                request.position = ((playerViewModel.playEntity.value?.showPlayRecord?.playTime ?: 0) * 1000L).takeUnless { it == 0L } ?: playerViewModel.getPlayTime(
                    playEpisode.episodeId
                )
                items.add(request)
                player.setUp(
                    items,
                    playEpisode.external == 0,
                    0,
                    null,
                    null
                )
                // Starting after preparing is turned off while this episode is being cast.
                player.setStartAfterPrepared(!upnpViewModel.isCurrentEpisode)
                Log.d("PlayerLogicView", "begin to play : $info, ${player.getSeekOnStart()}")
                // On a mobile connection without Wi-Fi, with no confirmation and online viewing,
                // the Wi-Fi dialog is shown instead. Otherwise playback starts only if
                // isPlayAllowed holds and there is Wi-Fi, confirmation or offline viewing; if
                // neither branch matches, nothing starts.
                if (NetworkUtil.isMobile(AppContext.get(), false) && !NetworkUtil.isWifi(AppContext.get()) && !wifiConfirm && !playerViewModel.isViewOfflineSeries()) {
                    binding.videoView.showWifiDialog()
                } else if (isPlayAllowed() && (NetworkUtil.isWifi(AppContext.get()) || wifiConfirm || playerViewModel.isViewOfflineSeries())) {
                    player.startPlayLogic()
                }
            } ?: run {
                this::class.java.simpleName.let {
                    Log.e(it, "May had closed player before info received")
                }
            }
            // Runs whether or not an episode was set, so the resolution mark always follows the
            // newest play info.
            binding.videoView.updateCurrentResolution(info)
        }
    }

    /**
     * Playback is blocked only when sharing is forced (1) and seenEpisodeIds lacks the current
     * showIdCode. A null shareForced allows it.
     */
    fun isPlayAllowed(): Boolean {
        return playerViewModel.shareForced.value != 1 || playerViewModel.seenEpisodeIds.contains(playerViewModel.showIdCode.value)
    }

    /**
     * Every entity change, null included, refreshes both the resolution and the speed choices.
     */
    private val playEntityObserver = Observer<PlayEntity?> {
        updateResolutionChoices()
        updateSpeedSelect()
    }

    /**
     * Authorized and unauthorized plays are merged and sorted with ResolutionComparator. The
     * selector button stays visible only when both the entity and the current play info exist,
     * otherwise it is hidden.
     */
    fun updateResolutionChoices() {
        var skip = true
        playerViewModel.playEntity.value?.let {
            val choices = mutableListOf<PlayInfo>().also { merged ->
                it.plays?.also { merged.addAll(it) }
                it.unauthorizedPlays?.also { merged.addAll(it) }
            }.sortedWith(ResolutionComparator<PlayInfo>())
            binding.videoView.showResolutionSelectButton(true)
            playerViewModel.playInfo.value?.also { current ->
                binding.videoView.updateResolutionChoice(current, choices, this@PlayerLogicView)
                binding.videoView.updateResolutionUnlock(it) {
                    showVipDialog(binding.root.context.getString(R.string.resolution_require_vip)) {
                        binding.videoView.showResolutionSelect(false)
                        (binding.root.context as FragmentActivity).showVipBuyOrAd {
                        }
                    }
                }
                skip = false
            }
        }
        if (skip) {
            binding.videoView.showResolutionSelectButton(false)
        }
    }

    /**
     * A new observer is built per call so that it captures `owner` for updateFavorite.
     */
    private fun seriesObserver(owner: LifecycleOwner) = Observer<Series?> {
        if (it != null) {
            shadowView.visibility = View.GONE
            upnpViewModel.series = it
            binding.title.text = it.showTitle
            // Everything below applies only to online viewing. Resetting playlistIndex triggers
            // setPlayEpisodeIndex(0) through the observer set up in onCreate.
            if (!playerViewModel.isViewOfflineSeries()) {
                playlistIndex.value = 0
                if (StringUtils.isEmpty(it.plays)) {
                    onPlaySourceEmpty()
                } else {
                    it.showImg?.also {
                        ImageLoader.load(thumbView, it, 960, 540)
                    }
                    // A show that requires sharing and has not been seen gets a dialog that cannot
                    // be cancelled: the positive button sets togglePlayerShare and the negative
                    // one closes the player. Playback is paused before the dialog is shown.
                    if (it.shareForced == 1 && !playerViewModel.seenEpisodeIds.contains(it.showIdCode)) {
                        ConfirmDialog.Builder()
                            .setMessage(R.string.share_force_tip)
                            .setPositiveText(R.string.goto_share)
                            .onPositive {
                                mainActivity.togglePlayerShare = true
                            }.onNegative {
                                mainActivity.closePlayer()
                            }.setCancelable(false)
                            .build().also { dialog ->
                                dialog.isCancelable = false
                                confirmDialog = dialog
                            }.also {
                                player.onVideoPause()
                                it.show(mainActivity.supportFragmentManager, null)
                            }
                    }
                }
                updateFavorite(it, owner)
            }
        } else if (playerViewModel.isLoadDetailFailed) {
            playerViewModel.isLoadDetailFailed = false
            onPlaySourceEmpty()
        }
    }

    /**
     * Needs both the series and the episode. A series with isEpisodes == 1 shows
     * "<title>-<episode>", so "A" with episode "2" gives "A-2"; any other series shows the title,
     * or an empty string when it is null.
     */
    fun updateTitle() {
        playerViewModel.info.value?.also {
            playerViewModel.episode.value?.also { episode ->
                player.titleTextView.text = if (it.isEpisodes == 1) {
                    "${it.showTitle}-${episode.displayName}"
                } else {
                    it.showTitle ?: ""
                }
            }
        }
    }

    private fun onPlaySourceEmpty() {
        playerViewModel.clearRecord()
        ToastUtils.showErrorToast(R.string.play_source_empty)
        confirmDialog?.also {
            // The dialog is dismissed only when it is currently added.
            if (it.isAdded) {
                it.dismiss()
            }
        }
        mainActivity.closePlayer()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // These observers are tied to `owner`, so they stop when it is destroyed.
        playerViewModel.playInfo.observe(owner, playInfoObserver)
        playerViewModel.playEntity.observe(owner, playEntityObserver)
        playerViewModel.info.observe(owner, seriesObserver(owner))
        playerViewModel.episode.observe(owner, playEpisodeObserver)
        // Fills in the selectors and the favourite state from the values already present when the
        // owner reaches CREATED.
        owner.lifecycleScope.launchWhenCreated {
            launch {
                updateResolutionChoices()
            }
            launch {
                updateSpeedSelect()
            }
            launch {
                playerViewModel.info.value?.let { updateFavorite(it, owner) }
            }
        }

        // The previous listener is released before it is replaced, so only one OrientationUtils
        // stays registered. Rotation starts disabled.
        orientationUtils?.releaseListener()
        orientationUtils = OrientationUtils(binding.root.context as Activity, binding.videoView).also {
            it.setEnable(false)
            it.setOnlyRotateLand(false)
            it.setRotateWithSystem(true)
        }

        val activity = mainActivity
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        activity.lifecycleScope.launch {
            LifecycleRepeatLambda(activity, minState, this@PlayerLogicView)(this)
        }

        // 以下是播放器配置
        val gsyVideoOptionBuilder = GSYVideoOptionBuilder().run {
            setIsTouchWiget(true)
            setRotateViewAuto(false)
            setRotateWithSystem(true)
            setLockLand(true)
            setAutoFullWithSize(true)
            setShowFullAnimation(false)
            setNeedLockFull(true)
            setFullHideActionBar(true)
            setFullHideStatusBar(true)
            setHideKey(true)
            setShowPauseCover(false)
            setShowDragProgressTextOnSeekBar(true)
            // Drags on the seek bar move 1.5 times their distance.
            setSeekRatio(1.5f)
            setVideoAllCallBack(PlayerStateListener(this@PlayerLogicView))
            // Locking the screen disables orientation changes, and unlocking enables them again.
            setLockClickListener { _, lock ->
                orientationUtils?.setEnable(!lock)
            }
            setGSYVideoProgressListener { _, _, currentPosition, duration ->
                // Also checks whether the position is in the intro or the outro of the episode.
                playerViewModel.updateProgress(currentPosition.toLong(), duration.toLong(), player.currentItem()?.url)
                // Position and duration come from the current item, so during an ad the countdown
                // shows that ad's remaining time.
                updateAdCountdown(currentPosition.toLong(), duration.toLong())
                updateShadowVisibility()
            }
            // The controls' dismiss timer is cancelled under the same ad-loop and state 5/7 test
            // as the paused ad.
            setGSYStateUiListener { state ->
                cancelControlTimerForAd(this@PlayerLogicView)
                updatePlayPauseIcon(state)
                updatePausedAd(state)
            }
            setThumbImageView(thumbView)
            setThumbPlay(true)
        }

        // The options are applied to the inline view only.
        gsyVideoOptionBuilder.build(binding.videoView)

        binding.videoView.setSpeedChangedListener(this@PlayerLogicView)
        binding.videoView.setRatioChangedListener(this@PlayerLogicView)
        binding.videoView.setUiEvent(this@PlayerLogicView)
        // This object is passed as the long-press interceptor, and its ControlLock isEnabled
        // member is the VIP check above.
        binding.videoView.setInterceptLongPress(this@PlayerLogicView)
        binding.videoView.setFullscreenControlListener(app.click.RouteClickListener(this@PlayerLogicView, 3))

        binding.videoView.backButton?.setOnClickListener {
            mainActivity.onBackPressed()
        }
        binding.videoView.shareButton?.setOnClickListener {
            mainActivity.shareSeries(false)
        }

        binding.videoView.skipHead?.setOnClickListener {
            skipHeadIntro()
        }
        // Danmu sent from the detail page's input show over the playing video.
        owner.lifecycleScope.launch {
            playerViewModel.sentDanmu.collect { showSentDanmu(it) }
        }
        // The intro and outro prompts are pulses (raised and lowered at once), so they are
        // collected without a dispatch to see the raised value.
        owner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            playerViewModel.showSeekToHeadDialog.collect { show ->
                if (show) player.skipHead?.let { with(GroupUtil) { it.setVisibilityState(true, true) } }
            }
        }
        owner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            playerViewModel.showSeekToTailDialog.collect { show ->
                if (show) player.skipTail?.let { with(GroupUtil) { it.setVisibilityState(true, true) } }
            }
        }

        binding.videoView.skipTail?.setOnClickListener {
            skipTailOutro()
        }

        // Requires login. The toggle runs in the view model's scope.
        binding.videoView.starButton?.setOnClickListener {
            if (!SessionPref.isLoggedIn()) {
                mainActivity.ensureLoggedIn()
            } else {
                playerViewModel.viewModelScope.launch {
                    playerViewModel.toggleFavorite()
                }
            }
        }

        playlistIndex.observe(owner) { index ->
            playerViewModel.setPlayEpisodeIndex(index)
        }
        binding.videoView.tvCast?.setOnClickListener {
            onConnected()
        }

        // Tapping the player during an ad shows the ad overlay again.
        binding.videoView.setClickListener {
            if (player.currentItem() is AdMediaItem) {
                updateAdOverlay((player.currentItem() as AdMediaItem).url, true)
            }
        }
        binding.play.setOnClickListener {
            togglePlayPause()
        }
        binding.playlist.setOnClickListener {
            onPlayStopped()
        }
    }

    /**
     * Does nothing when logged out. The result is fetched on an IO context in the view model's
     * scope and posted to a new LiveData observed by `owner`, so the star is updated on the main
     * thread, and a null result clears the star's selected state.
     */
    private fun updateFavorite(series: Series, owner: LifecycleOwner) {
        if (SessionPref.isLoggedIn()) {
            val showIdCode = series.showIdCode
            val result = MutableLiveData<Boolean>()
            playerViewModel.viewModelScope.launch(AppDispatchers.ioContextWithoutJob) {
                result.postValue(playerViewModel.fetchFavorite(showIdCode))
            }
            result.observe(owner) {
                binding.videoView.starButton?.isSelected = it == true
            }
        }
    }

    companion object {
        const val TAG = "PlayerLogicView"

        /**
         * Cancels the controls' dismiss timer only when an ad loop entry exists and the player
         * state is 5 or 7.
         */
        fun cancelControlTimerForAd(view: PlayerLogicView) {
            view.playerViewModel.nextAdLoop()?.takeIf {
                view.player.getCurrentState() == 5 || view.player.getCurrentState() == 7
            }?.also {
                view.player.cancelDismissControlViewTimer()
            }
        }
    }
}
