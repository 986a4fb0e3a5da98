/*
 * Runs the app's main screen: a four-page ViewPager2 driven by the bottom navigation, with a video
 * player above it that a MotionLayout moves between popup_start, max, min and dismissed. Each
 * completed transition is recorded as a ScreenMode in homeViewModel; onSaveInstanceState stores it
 * and onCreate uses it to put the layout back after recreation. openVideo, exitFullscreenIfNeeded,
 * closePlayer and the back-press chain all change the player by picking a transition and a target
 * state, so the mode always follows the layout. The activity also routes share and install
 * results, scan-to-login, chained popup ads and jumps to the download pages. playerLogicView is
 * assigned in onCreate, and cast callbacks and togglePlayerShare use it, so none of them may run
 * before onCreate.
 */
package com.selrevik.video.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.cast.CastConnectionListener
import app.cast.CastManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.util.PackageManager
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mars.xlog.Log
import app.ui2.ConfigRepository
import app.ui2.SendAdStatistics
import app.ui2.ViewModelFactoryProvider
import app.ui2.ViewModelStoreProvider
import app.ui2.ShareTextBuilder
import app.ui2.ToastUtils
import app.concurrent.AppDispatchers
import core.AppContext
import app.paging.refresh.ContactHelper
import app.paging.refresh.EpDownloadDirections
import app.paging.refresh.GlobalUserDirections
import screen.ScreenUtils
import download.DownloadRecorder
import core.AppPaths
import app.util.ActivityUtils
import app.util.ColorUtils
import app.util.DisplayUtil
import app.util.StatusBarUtil
import helper.MediaCache
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.ActivityStateCollector
import listeners.GlobalConfigCallback
import listeners.IncrementalUpdateChecker
import listeners.CommentLifecycleRepeater
import listeners.MainActivityStartupJob
import listeners.MainIntentHandler
import listeners.NoticeDialogCoroutine
import listeners.PlayerOpenCallback
import listeners.ShowRetryRunnable
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import resource.Resource
import home.ScreenMode
import session.LoginRepository
import app.prefs.SessionPref
import share.ShareHelper
import app.statistics.StatisticsPage
import app.statistics.Statistics
import update.UpdateChecker
import app.ui.FileNameUtils
import app.json.AdJsonUtils

/**
 * The four cast callbacks are passed straight to playerLogicView. onDestinationChanged only
 * records the latest destination for each navigation graph.
 */
class MainActivity : FSBaseActivity(), CastConnectionListener, NavController.OnDestinationChangedListener {

    /**
     * Built on first access, and every view reference in the class goes through it, so the first
     * use in onCreate fixes the layout.
     */
    val binding: ActivityMainBinding by lazy { inflateBinding<ActivityMainBinding>(R.layout.activity_main) }

    var stateFlag: Boolean = false

    var stateTime: Long = 0L

    /**
     * Kept so that the login-state collector in onCreate can dismiss it once the user logs in.
     * ensureLoggedIn replaces it on every call, onStop dismisses it and onDestroy drops it.
     */
    private var loginDialog: EmailLoginSheetDialog? = null // 对话框声明

    /**
     * Set in onCreate. The cast callbacks and the togglePlayerShare setter read it, so using
     * either before onCreate throws.
     */
    lateinit var playerLogicView: PlayerLogicView

    /**
     * Set true by the forced-share prompt: the show is shared as a must, and the player starts
     * once the share has succeeded (ShareResultHandler).
     */
    var togglePlayerShare = false
        set(value) {
            field = value
            // Only a true value runs the callback, and it runs again on every true assignment;
            // false is just stored.
            if (value) PlayerOpenCallback(playerLogicView).invoke()
        }

    /**
     * Looked up on first access, using the store and factory that ViewModelStoreProvider and
     * ViewModelFactoryProvider give for this activity. The other view models below are built the
     * same way.
     */
    val playerViewModel: PlayerViewModel by ViewModelLazy(
        PlayerViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras }
    )

    private val profileViewModel: ProfileViewModel by ViewModelLazy(
        ProfileViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras }
    )

    private val upnpViewModel: UpnpViewModel by ViewModelLazy(
        UpnpViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras }
    )

    /**
     * Height of a 16:9 player on the shorter screen side, using integer arithmetic. For a 1080 x
     * 2340 screen it is 1080 * 9 / 16 = 607. updateLayoutMargins applies it to the player
     * container and to its constraint sets.
     */
    var videoHeight: Int = min(ScreenUtils.screenWidth(), ScreenUtils.screenHeight()) * 9 / 16

    /**
     * The array's order is the page order. The adapter, pageCallback and the bottom-nav listener
     * all convert between positions and menu ids through it.
     */
    var tabIds: IntArray = menuIds

    val pendingActions = ArrayList<Any>()

    override fun onConnected() = playerLogicView.onConnected()

    override fun onDisconnected() = playerLogicView.onDisconnected()

    override fun onPlayStarted() = playerLogicView.onPlayStarted()

    override fun onPlayStopped() = playerLogicView.onPlayStopped()

    /**
     * Shrinks a full-size player first, then navigates inside the current tab. If the current page
     * is not a HomeHolderPage, such as the web tab, or has not been created yet, nothing is
     * navigated.
     */
    fun navigateTo(userId: Int) {
        exitFullscreenIfNeeded()
        val fragment = findFragmentAt(supportFragmentManager, binding.viewPager.currentItem)
        (fragment as? HomeHolderPage)?.navController?.navigate(GlobalUserDirections(userId))
    }

    /**
     * Returns true at once when a session exists. Otherwise it opens a new login sheet and returns
     * false, so callers stop; the sheet closes itself when loginState reports a login.
     */
    fun ensureLoggedIn(): Boolean {
        if(SessionPref.isLoggedIn()) return true
        loginDialog = EmailLoginSheetDialog(this)
        loginDialog?.show()
        return false
    }

    fun playEpisode(episodeId: String, episode: Episode?, page: Page) {
        // The progress of the current video is saved before the new episode is requested.
        playerLogicView.saveProgress(null)
        playerViewModel.requestEpInfo2(episodeId, episode, page)
    }

    /**
     * While this is disabled, back presses skip the chain below and go to the dispatcher's other
     * callbacks or its default handling.
     */
    fun setBackPressEnabled(isEnabled: Boolean) {
        onBackPressedCallback.isEnabled = isEnabled
    }

    /**
     * FragmentStateAdapter tags each page "f" followed by its item id. PagerAdapter does not
     * override getItemId, so the id is the position. The result is null until that page has been
     * created.
     */
    fun findFragmentAt(manager: FragmentManager, position: Int): Fragment? =
        manager.findFragmentByTag("f$position")

    /**
     * Zero means no back press has been counted yet. The double-press check below treats zero as a
     * first press.
     */
    private var lastBackPressedTime = 0L // 上次按下时间

    private var backPressCount: Int = 0

    /**
     * Every step that handles the press returns, so only one action happens per press. The order
     * is: leave window fullscreen, shrink the full player, go back in the web tab's history, pop
     * the current tab's back stack, return to tab 0, then apply the double-press rule.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Called on every press, even when a later step goes on to handle the press.
            playerLogicView.orientationUtils?.backToProtVideo()
            if (GSYVideoManager.backFromWindowFull(this@MainActivity)) return

            if (exitFullscreenIfNeeded()) return

            // Position 2 is nav_menu_vip in tabIds, and PagerAdapter builds that page as a
            // WebViewFragment.
            if (binding.viewPager.currentItem == 2) {
                val fragment = findFragmentAt(supportFragmentManager, 2)
                if ((fragment as? WebViewFragment)?.handleBack() == true) return
            }

            // navController belongs to the page shown now; pageCallback sets it. It is null for
            // the web tab, so the press falls through.
            if (navController?.navigateUp() == true) return

            if (binding.viewPager.currentItem != 0) {
                // 如果当前不是首页，则返回首页，而不是直接退出应用。
                binding.viewPager.setCurrentItem(0, false)
                return
            }

            // 最后，如果当前已经是首页，则判断是提示再按一次还是回退到HOME页面。
            val currentTime = SystemClock.elapsedRealtime() // 获取当前时间

            // 判断是否为连续点击
            if (lastBackPressedTime != 0L && currentTime - lastBackPressedTime >= 250L) {
                // Reached when an earlier press is on record and this one came 250 ms or more
                // after it. The press only re-shows the hint and restarts the timing window.
                ToastUtils.showErrorToast(R.string.double_click_to_back)
                lastBackPressedTime = currentTime
                ++backPressCount
            } else {
                // Example: a first press (time 0) shows the hint and sets the count to 1. A second
                // press 100 ms later lands here and goes to the launcher. If the second press
                // comes 400 ms later, the branch above shows the hint again. So leaving needs two
                // presses less than 250 ms apart.
                if (backPressCount >= 1) {
                    lastBackPressedTime = currentTime
                    backPressCount = 0
                    Log.i(logTag, "Double click to back to home.")
                    // The home screen is started while this activity stays alive, not finished. A
                    // failure to start it is only logged.
                    runCatching {
                        Intent(Intent.ACTION_MAIN)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addCategory(Intent.CATEGORY_HOME)
                            .also { startActivity(it) }
                    }.onFailure { Log.e(logTag, "onBackPressed to home failed: $it") }
                } else {
                    ToastUtils.showErrorToast(R.string.double_click_to_back)
                    lastBackPressedTime = currentTime
                    ++backPressCount
                }
            }
        }
    }

    val commentViewModel: CommentViewModel by ViewModelLazy(
        CommentViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras }
    )

    /**
     * Returns silently when no series is loaded or its share text or URL is null or empty. The
     * statistics event is logged after the share is started, whatever its outcome.
     */
    fun shareSeries(isMust: Boolean) {
        val series = playerViewModel.info.value
            ?.takeIf { !it.shareTxt.isNullOrEmpty() && !it.shareUrl.isNullOrEmpty() }
            ?: return

        // The two branches differ only in the tag passed to buildShareText, which marks a forced
        // share apart from a normal one.
        val builtText = if (isMust) {
            ShareTextBuilder.buildShareText(series.shareTxt!!, series.shareUrl!!, "android_video_must")
        } else {
            ShareTextBuilder.buildShareText(series.shareTxt!!, series.shareUrl!!, "android_detail_share")
        }

        ShareHelper.share(
            this, builtText, 1000,
            { success: Boolean, _: String? ->
                lifecycleScope.launchWhenResumed {
                    ShareResultHandler(success, this@MainActivity).run()
                }
            }
        )

        Statistics.logEvent("click_detail_share", null)
    }

    val homeViewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras }
    )

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing "tab" extra selects position 0, so any new intent without it switches to the
        // first tab.
        binding.viewPager.currentItem = intent?.getIntExtra(EXTRA_KEY_TAB, 0) ?: 0
        handleIntent(intent) // 处理 intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupWindow(this)

        // The view is created and registered as a lifecycle observer before any code that reads
        // playerLogicView, including the transitions started further down.
        val view = PlayerLogicView(binding)
        lifecycle.addObserver(view) // 绑定生命周期
        playerLogicView = view

        val initialTab = intent?.getIntExtra(EXTRA_KEY_TAB, 0) ?: 0
        binding.viewPager.apply {
            adapter = PagerAdapter()
            setCurrentItem(initialTab)
            // Swiping is turned off, so only the bottom navigation changes pages.
            isUserInputEnabled = false
            // With four tabs the limit is 3, which keeps every page alive once created. That way
            // findFragmentAt and navController keep finding them.
            offscreenPageLimit = tabIds.size - 1
        }

        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(tabIds.indexOf(item.itemId), false)
            true
        }
        // Tapping the selected tab again pops one level off that tab's back stack.
        binding.bottomNav.setOnItemReselectedListener { navController?.navigateUp() }

        binding.viewPager.registerOnPageChangeCallback(pageCallback)

        updateLayoutMargins()
        binding.motionLayout.addTransitionListener(transitionAdapter)
        // video_view is added to the set that excludedViews holds for R.id.min. A click in the min
        // state runs restoreMaxState(300) to bring the full player back.
        binding.motionLayout.excludedViews.getOrPut(R.id.min) { LinkedHashSet() }.add(R.id.video_view)
        binding.motionLayout.stateClickListeners[R.id.min] = { restoreMaxState(300) }

        // The layout always starts at popup_start with no animation. Dismissal also comes back to
        // this state.
        transitionToPopup(0, true)
        binding.upnpControlLayout.startProgressUpdates()

        // Runs only when the stored "update_incr" value differs from the current version code,
        // with 0 when it is unset. The scope has no job, so the check is not cancelled with the
        // activity.
        if (ConfigRepository.prefs.getInt("update_incr", 0) != AppContext.versionCode()) {
            CoroutineScope(AppDispatchers.ioContextWithoutJob).launch {
                with(IncrementalUpdateChecker()) { checkIncrement() }
            }
        }

        // The config is also fetched again below, after CREATED, if it is still null at that
        // point.
        homeViewModel.viewModelScope.launch(AppDispatchers.ioContextWithoutJob) {
            ConfigRepository.refreshConfig()
        }
        // LiveData observation, so the callback runs only while the activity is at least STARTED.
        ConfigRepository.globalConfig.observe(this, GlobalConfigCallback(this))
        // Once the popup ads' images are cached, each return to RESUMED shows the next one.
        lifecycleScope.launch { ActivityStateCollector(this@MainActivity).collect() }

        UpdateChecker.checkUpdate(false)
        // The update offered by the check (here or at the splash) is shown once the screen is
        // resumed.
        lifecycleScope.launchWhenResumed { with(MainActivityStartupJob(this@MainActivity)) { start() } }
        lifecycleScope.launchWhenCreated { DownloadRecorder.restoreTasks() }
        // The open comment sheet moves the player layout while a reply is edited.
        lifecycleScope.launch { CommentLifecycleRepeater(this@MainActivity, Lifecycle.State.STARTED).run() }
        // Each cast state emission refreshes the control layout from CastManager.playbackState
        // rather than from the emitted value.
        lifecycleScope.launchWhenCreated {
            CastManager.stateFlow.collect {
                binding.upnpControlLayout.onStateChanged(CastManager.playbackState)
            }
        }

        // 初始化并注册键盘监听器
        KeyboardVisibilityEvent.setEventListener(this, this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // The bottom navigation is hidden while the soft keyboard is open.
                binding.bottomNav.isVisible = !isOpen
            }
        })

        binding.scanButton.setOnClickListener {
            scanLauncher.launch(ScanOptions())
        }

        // Runs while the activity is STARTED and restarts when it is STARTED again. A login
        // reported while the sheet is open closes it.
        repeatOnState(Lifecycle.State.STARTED) {
            SessionPref.loginState.collect { loggedIn ->
                if (loggedIn) loginDialog?.dismiss()
            }
        }

        if (savedInstanceState != null) {
            // The number is the ScreenMode ordinal written by onSaveInstanceState. The layout is
            // only put back when playInfo still holds a value after recreation; Unset leaves it at
            // popup_start.
            val state = savedInstanceState.getInt(KEY_UI_STATE, 0)
            homeViewModel.setScreenMode(ScreenMode.values()[state])

            if (playerViewModel.playInfo.value != null) {
                when (homeViewModel.getScreenMode()) {
                    ScreenMode.Portrait -> restoreMaxState(0)
                    ScreenMode.Minibar -> {
                        // Widgets are hidden first, so the mini bar comes back without its
                        // controls.
                        binding.videoView.setHideAllWidget(true)
                        minimizePlayer(0, true)
                    }

                    else -> {
                    }
                }
            }
        }

        (binding.tabBadge.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin =
            ScreenUtils.screenWidth() / 4 - DisplayUtil.dpToPxValue(15)

        // A null value counts as hidden.
        homeViewModel.badgeVisible.observe(this) { visible ->
            binding.tabBadge.isVisible = visible == true
        }

        // While STARTED, each user update tells the comment view model whether this user is
        // blacklisted; a null user counts as not blacklisted.
        repeatOnState(Lifecycle.State.STARTED) {
            profileViewModel.userInfo.collect { user ->
                commentViewModel.setIsBlack(user?.isBlack == true)
            }
        }

        SessionPref.isLoggedIn()
        lifecycleScope.launchWhenCreated { NoticeDialogCoroutine(this@MainActivity).show() }
        lifecycleScope.launchWhenCreated {
            if (ConfigRepository.globalConfig.value == null) {
                ConfigRepository.refreshConfig()
            }
        }
        // Like the update check, this scope has no job, so clearing the expired cache outlives the
        // activity.
        CoroutineScope(AppDispatchers.ioContextWithoutJob).launch { MediaCache.clearExpired() }

        if (savedInstanceState == null) {
            // The launch intent is handled only on first creation. After recreation it is not
            // replayed; new intents come through onNewIntent.
            handleIntent(intent)
        }

        // The dispatcher asks the most recently added enabled callback first, so callbacks that
        // fragments add later run before this one.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // collectLatest drops an unfinished handling when a newer login state arrives. Each true
        // value refreshes the user info.
        lifecycleScope.launchWhenCreated {
            SessionPref.loginState.collectLatest { loggedIn ->
                if (loggedIn) profileViewModel.updateUserInfo()
            }
        }
    }

    /**
     * The current page's controller, replaced by pageCallback on every page change. It is null for
     * the web tab and for pages not yet created.
     */
    private var navController: NavController? = null

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Keyed by the graph's hashCode, so each graph keeps only its most recent destination id.
        destinationGraphs[controller.graph.hashCode()] = destination.id
    }

    private val transitionAdapter = object : TransitionAdapter() {
        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
        ) {
            // The cast controls are refreshed at the start and at the end of every transition.
            binding.upnpControlLayout.onStateChanged(CastManager.playbackState)
            // When collapsing from max to min, the player's widgets are hidden at the start of the
            // move, not at its end.
            if (startId == R.id.max && endId == R.id.min) {
                binding.videoView.setHideAllWidget(true)
                binding.upnpControlLayout.togglePanels(true)
            }
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            // The status bar colour follows the player only on transitions that start at
            // popup_start or max and end at max, popup_start, dismissed or min. Leaving
            // popup_start blends from transparent to black by the transition's progress; leaving
            // max blends from black to transparent.
            if ((startId == R.id.popup_start || startId == R.id.max) && (endId == R.id.max || endId == R.id.popup_start || endId == R.id.dismissed || endId == R.id.min)) {
                val fromPopup = startId == R.id.popup_start
                val startColorRes = if (fromPopup) R.color.transparent else R.color.black
                val endColorRes = if (fromPopup) R.color.black else R.color.transparent
                val startColor = resources.getColor(startColorRes)
                val endColor = resources.getColor(endColorRes)
                window.statusBarColor = ColorUtils.blend(progress, startColor, endColor)
            }
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                // Completing at min marks Minibar mode. If the active transition is the one that
                // ends at min_and_pop_comment, minimizePlayer(0, true) switches to max_to_min and
                // jumps back to min.
                R.id.min -> {
                    Log.i(javaClass.simpleName, "【min animation end】")
                    homeViewModel.setScreenMode(ScreenMode.Minibar)
                    binding.videoView.setHideAllWidget(true)
                    val state = binding.motionLayout.getEndState()
                    if (state == R.id.min_and_pop_comment) {
                        minimizePlayer(0, true)
                    }
                }

                // If the active transition ends at normal_and_pop_comment, the layout is moved
                // back onto pop_to_max at popup_start.
                R.id.popup_start -> {
                    val state = binding.motionLayout.getEndState()
                    if (state == R.id.normal_and_pop_comment) {
                        transitionToPopup(0, true)
                    }
                }

                // The full player keeps the screen on, closes the cast panels and shows its
                // widgets. When it is not playing, its UI is redrawn for the current state.
                R.id.max -> {
                    Log.i(javaClass.simpleName, "【max animation end】")
                    homeViewModel.setScreenMode(ScreenMode.Portrait)
                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    binding.upnpControlLayout.togglePanels(false)
                    binding.videoView.let {
                        it.setHideAllWidget(false, true)
                        it.changeTextureViewShowType()
                        if (!it.isInPlayingState) {
                            it.resolveUIState(it.currentState)
                        }
                    }
                }

                // After dismissal the keep-screen-on flag is cleared. The player is released only
                // when no series info is loaded, and the layout is reset to popup_start for the
                // next video.
                R.id.dismissed -> {
                    Log.i(javaClass.simpleName, "【dismiss animation end】")
                    homeViewModel.setScreenMode(ScreenMode.Unset)
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    if (playerViewModel._info.value == null) {
                        Log.d(javaClass.simpleName, "release player after animation.")
                        playerLogicView.player.release()
                    }
                    transitionToPopup(0, true)
                }
            }

            // Run after every completed transition, so the constraint sets pick up any change to
            // videoHeight or the status bar height.
            updateLayoutMargins()
            binding.upnpControlLayout.onStateChanged(CastManager.playbackState)
        }
    }

    /**
     * pop_to_max is always set first, so popup_start and max are both states of the active
     * transition. A duration of exactly 0 jumps without animating.
     */
    fun transitionToPopup(
        duration: Int,
        isToPopup: Boolean
    ) {
        binding.motionLayout.setTransition(R.id.pop_to_max)
        if (isToPopup) {
            if (duration == 0) {
                binding.motionLayout.jumpToState(R.id.popup_start)
            } else {
                binding.motionLayout.transitionToState(R.id.popup_start, duration)
            }
        } else {
            if (duration == 0) {
                binding.motionLayout.jumpToState(R.id.max)
            } else {
                binding.motionLayout.transitionToState(R.id.max, duration)
            }
        }
    }

    /**
     * Uses max_to_min. Any duration of 0 or less jumps to max without animating.
     */
    fun restoreMaxState(duration: Int) {
        binding.motionLayout.setTransition(R.id.max_to_min)
        if (duration > 0) {
            binding.motionLayout.transitionToState(R.id.max, duration)
        } else {
            binding.motionLayout.jumpToState(R.id.max)
        }
    }

    /**
     * With isToDismiss false the current transition is kept, so min must be one of its states.
     */
    fun minimizePlayer(duration: Int, isToDismiss: Boolean) {
        if (isToDismiss) binding.motionLayout.setTransition(R.id.max_to_min)
        if (duration > 0) {
            binding.motionLayout.transitionToState(R.id.min, duration)
        } else {
            binding.motionLayout.jumpToState(R.id.min)
        }
    }

    /**
     * Progress is saved and the cast link is treated as dropped before the view model is cleared.
     * Each field is set to null only when it holds a value, so observers of an already empty field
     * get no extra update.
     */
    fun closePlayer() {
        Log.i(logTag, "close player begin.")
        playerLogicView.saveProgress(null)
        playerLogicView.onDisconnected()
        with(playerViewModel) {
            if (_info.value != null) _info.value = null
            if (_episode.value != null) _episode.value = null
            episodeIndex.value = 0
            if (_playInfo.value != null) _playInfo.value = null
            sourceIndex.value = 0
            _episodes.value = emptyList()
            if (_playEntity.value != null) _playEntity.value = null
            if (showIdCode.value != null) showIdCode.value = null
            speedInternal = 1.0f
            fromPage.value = Page(StatisticsPage.NONE)
        }
        homeViewModel.setScreenMode(ScreenMode.Unset)
        // _info was cleared above, so when this transition completes at dismissed the
        // handler there releases the player.
        binding.motionLayout.setTransition(R.id.min_to_dismissed)
        binding.motionLayout.transitionToEnd()
    }

    fun actionPlayClick() {
        // Ignored while casting.
        if (!upnpViewModel.isCasting()) playerLogicView.togglePlayPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the full player in portrait mode reacts, and only while it is playing and not
        // paused.
        if (homeViewModel.getScreenMode() == ScreenMode.Portrait) {
            val player = playerLogicView.player
            // 暂停状态下不处理
            if (player.isInPlayingState && player.currentState != GSYVideoView.CURRENT_STATE_PAUSE) {
                playerLogicView.binding.videoView.onConfigurationChanged(
                    this@MainActivity,
                    newConfig,
                    playerLogicView.orientationUtils,
                    true,
                    true
                )
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("ShareHelper", "share activity result : $requestCode, $data")
        // The share counts as done only when the returned intent names a component. The true
        // callback runs first, then this activity starts that component itself. Any other outcome
        // reports false.
        if (ShareHelper.requestCode == requestCode) {
            var shared = false
            if (data != null) {
                try {
                    val component = data.component?.flattenToShortString()
                    if (component != null) {
                        ShareHelper.resultCallback.invoke(true, component)
                        startActivity(data)
                        shared = true
                    }
                } catch (e: Throwable) {
                    Log.e("ShareHelper", "doSocialShare failed: $e")
                }
            }
            if (!shared) {
                ShareHelper.resultCallback.invoke(false, null)
            }
        }
        // On Android O and later, the install is retried only when the user has now allowed
        // package installs; otherwise a toast reports the failure. Below O the result does
        // nothing.
        if (requestCode == PackageManager.INSTALL_PERMISSION_REQUEST) {
            Log.w(logTag, "install setting activity result.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    ToastUtils.showToastMessage("没有赋予安装权限，更新失败", false)
                } else {
                    UpdateChecker.downloadedApk?.let {
                        PackageManager.installApk(this, it.absolutePath, true)
                    }
                }
            }
        }
    }

    /**
     * The values go both into the live layout params and into the popup_start, min and max
     * constraint sets. This is needed because MotionLayout applies those sets on each transition
     * and would otherwise overwrite the params. The min set gets only the top margin, not the
     * height.
     */
    fun updateLayoutMargins() {
        binding.topImageContainer.layoutParams.height = videoHeight
        (binding.topImageContainer.layoutParams as ViewGroup.MarginLayoutParams?)?.topMargin =
            StatusBarUtil.statusBarHeight(this)

        binding.motionLayout.run {
            getConstraintSet(R.id.popup_start)?.apply {
                setMargin(R.id.top_image_container, ConstraintSet.TOP, StatusBarUtil.statusBarHeight(this@MainActivity))
                constrainHeight(R.id.top_image_container, videoHeight)
            }

            getConstraintSet(R.id.min)?.setMargin(
                R.id.top_image_container, ConstraintSet.TOP, StatusBarUtil.statusBarHeight(this@MainActivity)
            )

            getConstraintSet(R.id.max)?.apply {
                setMargin(R.id.top_image_container, ConstraintSet.TOP, StatusBarUtil.statusBarHeight(this@MainActivity))
                constrainHeight(R.id.top_image_container, videoHeight)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as an ordinal; onCreate reads it back with ScreenMode.values().
        outState.putInt(KEY_UI_STATE, homeViewModel.getScreenMode().ordinal)
    }

    private fun handleIntent(intent: Intent?) {
        // Handling waits until the activity is resumed, and each call starts its own coroutine.
        lifecycleScope.launchWhenResumed { MainIntentHandler(intent, this@MainActivity)() }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(playerLogicView)
        loginDialog = null
        binding.motionLayout.removeTransitionListener(transitionAdapter)
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    override fun onStop() {
        super.onStop()
        // A sheet dismissed here does not come back; the next ensureLoggedIn call creates a new
        // one.
        loginDialog?.dismiss()
    }

    var destinationGraphs: HashMap<Int, Int /* destinationId */> = HashMap()

    /**
     * Without a session, the three ids are kept in homeViewModel and the login sheet is shown.
     * With a session, the pending ids are cleared and scanLogin runs on the IO dispatcher. Its
     * result is posted into a new LiveData that this activity observes. Success shows a toast; any
     * other result offers the scanned URI as an external link.
     */
    fun handleScanLoginResult(
        uri: Uri?, codeId: String, marketId: String, deviceId: String
    ) {
        // The code id is masked in the log; only the market and device ids are written.
        Log.i(logTag, "Scan to login with : ***, $marketId, $deviceId")

        if (SessionPref.isLoggedIn().not()) {
            homeViewModel.pendingCodeId = codeId
            homeViewModel.pendingMarketId = marketId
            homeViewModel.pendingDeviceId = deviceId
            ensureLoggedIn()
            return
        }

        homeViewModel.pendingCodeId = null
        homeViewModel.pendingMarketId = null
        homeViewModel.pendingDeviceId = null
        val result = MutableLiveData<Resource<*>>()
        homeViewModel.viewModelScope.launch(AppDispatchers.ioContextWithoutJob) {
            result.postValue(LoginRepository.scanLogin(codeId, marketId, deviceId))
        }
        result.observe(this) { value ->
            if (value is Resource.Success<*>) {
                ToastUtils.showToastWithBackground(
                    R.drawable.toast_succeed_bg,
                    getString(R.string.success_to_scan_login_code),
                    false
                )
            } else {
                uri?.let { link ->
                    ContactHelper.showExternalLinkConfirmDialog(this@MainActivity, link.toString())
                }
            }
        }
    }

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires
     * before the activity starts. The scanned text is parsed as a URI, and a scan with no contents
     * or missing any of codeId, marketId or deviceId is ignored.
     */
    val scanLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) { scanResult ->
            val contents = scanResult.contents ?: return@registerForActivityResult
            val uri = Uri.parse(contents)
            val codeId = uri.getQueryParameter("codeId")
            val marketId = uri.getQueryParameter("marketId")
            val deviceId = uri.getQueryParameter("deviceId")
            if (codeId != null && marketId != null && deviceId != null) {
                handleScanLoginResult(uri, codeId, marketId, deviceId)
            }
        }

    private val pageCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the checked menu item in step with the page, since swiping is off and
                // pages can also change from code.
                binding.bottomNav.menu.findItem(tabIds[position]).isChecked = true
                navController =
                    (findFragmentAt(supportFragmentManager, position) as? HomeHolderPage)?.navController
            }
        }

    /**
     * Only the full player (Portrait) counts. Its widgets are hidden at once, and a 300 ms
     * minimize is posted to the layout's queue; the method returns true so callers stop there.
     * Other modes return false.
     */
    fun exitFullscreenIfNeeded(): Boolean {
        when (homeViewModel.getScreenMode()) {
            ScreenMode.Portrait -> {
                binding.videoView.setHideAllWidget(true)
                binding.motionLayout.post { minimizePlayer(300, true) }
                return true
            }

            else -> return false
        }
    }

    fun launchPopupAd() {
        // Waits until the activity is at least CREATED before showing the next queued ad.
        lifecycleScope.launchWhenCreated { showPopupAd() }
    }

    fun showPopupAd() {
        // Each call removes the head of the queue even when it ends up not showing it. An ad
        // missing from the cached list, or whose media is not cached, is dropped with no dialog,
        // and then no dismiss listener starts the next one.
        val ad = ConfigRepository.popupAds.removeFirstOrNull() ?: return

        val json = ConfigRepository.prefs.getString("popup_ad", null)
        val cachedAds: List<Ad> = json?.takeIf { it.isNotEmpty() }
            ?.let { AdJsonUtils.fromJsonList(it, Ad::class.java, AdJsonUtils.defaultGson) }
            ?.onEach {
                // Each cached ad points at a file in the ad folder named after its media URL.
                it.local = File(AppPaths.adDir, FileNameUtils.getFileName(it.mediaUrl)).absolutePath
            } ?: emptyList()

        // Matching uses Ad equality between the queued ad and the cached entries.
        cachedAds.find { it == ad }
            ?.takeIf { MediaCache.isCached(it.mediaUrl) }
            ?.let { cachedAd ->
                val idCode = cachedAd.id.toString()
                val categoryId = ""

                if (idCode.isNotEmpty() || categoryId.isNotEmpty()) {
                    CoroutineScope(AppDispatchers.ioContextWithoutJob).launch {
                        SendAdStatistics(idCode, "1", categoryId, "1").send(this)
                    }
                }

                // Closing the dialog schedules the next ad, so the ads show one after another
                // until the queue is empty.
                val dialog = ConfirmDialog.Builder()
                    .setImageUri(Uri.parse(cachedAd.mediaUrl))
                    .setIsCustomImage(true)
                    .setNeedConfirm(false)
                    .setCanceledOnTouchOutside(true)
                    .setCancelText("")
                    .setConfirmText("")
                    .setImageWidth(cachedAd.imgWidth)
                    .setImageHeight(cachedAd.imgHeight)
                    .setOnDismissListener { launchPopupAd() }
                    .setOnConfirmListener { confirmed: Boolean ->
                        if (confirmed) {
                            ad.clickUrl?.let {
                                ContactHelper.showExternalLinkConfirmDialog(this@MainActivity, it)
                            }
                        }
                    }
                    .build()

                dialog.isCancelable = true
                dialog.show(supportFragmentManager, null)
            }
    }

    // 跳转并添加重试逻辑
    fun redirectToDownload(retryCount: Int, showIdCode: String) {
        exitFullscreenIfNeeded()
        // Position 3 is nav_menu_profile in tabIds.
        binding.viewPager.setCurrentItem(DOWNLOADS_TAB_POSITION, false)
        val page = findFragmentAt(supportFragmentManager, DOWNLOADS_TAB_POSITION) as? HomeHolderPage
        // The page may not exist yet right after the switch. In that case a retry is posted, but
        // only while retryCount is below MAX_RETRIES.
        if (page != null) {
            Log.i(logTag, "successful to redirect to navigate to download, retry：$retryCount.")
            // A show with no recorded episodes opens the general download page; otherwise it opens
            // that show's episode download page.
            if (DownloadRecorder.instance.getEpisodesById(showIdCode).isEmpty()) {
                page.navController.navigate(ActionOnlyNavDirections(R.id.action_global_download))
            } else {
                page.navController.navigate(EpDownloadDirections(showIdCode))
            }
        } else {
            // 如果跳转失败，进行重试
            Log.w(logTag, "Failed to redirect to navigate to download, retry：$retryCount.")
            if (retryCount < MAX_RETRIES) {
                mainHandler.post(ShowRetryRunnable(this, showIdCode, retryCount))
            }
        }
    }

    fun openVideo(
        showIdCode: String,
        episode: Episode? = null,
        page: Page,
        resetScroll: Boolean = true,
    ) {
        Log.i(logTag, "open video : $showIdCode, $episode, ${homeViewModel.getScreenMode()}")
        commentViewModel.scrollPositionFlow.value = if (resetScroll) 0 else 1
        // Setting 0 or 1 and then -1 right away resets the request at once, so collectors that
        // start later see only -1 and do not scroll again. The flow keeps only its latest value,
        // so a collector that is not running at this moment misses the request.
        commentViewModel.scrollPositionFlow.value = -1

        // Unset animates from popup_start to max over 300 ms while the episode loads. Portrait
        // just loads it. Minibar grows back to max first and loads 50 ms later.
        when (homeViewModel.getScreenMode()) {
            ScreenMode.Unset -> {
                transitionToPopup(300, false)
                playEpisode(showIdCode, episode, page)
            }

            ScreenMode.Portrait -> {
                playEpisode(showIdCode, episode, page)
            }

            ScreenMode.Minibar -> {
                binding.motionLayout.transitionToState(R.id.max)
                binding.motionLayout.postDelayed({
                    playEpisode(showIdCode, episode, page)
                }, 50)
            }
        }

    }

    companion object {

        /**
         * Matches the position of nav_menu_profile in menuIds.
         */
        private const val DOWNLOADS_TAB_POSITION = 3

        // 重试机制配置
        private const val MAX_RETRIES = 3

        /**
         * Read in onCreate and onNewIntent to pick the starting page.
         */
        private const val EXTRA_KEY_TAB = "tab"

        private const val KEY_UI_STATE = "ui_play_state"

        /**
         * The bundle, action and page keys are written by createDownloadPendingIntent for
         * handleIntent to read.
         */
        private const val EXTRA_KEY_BUNDLE = "extra_bundle"

        private const val EXTRA_KEY_ACTION = "action_id"

        private const val EXTRA_KEY_PAGE = "extra_page"

        private const val ARGS_SERIES_ID_CODE = "seriesIdCode"

        /**
         * The order here sets the page positions 0 to 3 and the tab ids that PagerAdapter builds.
         */
        val menuIds: IntArray = intArrayOf(
            R.id.nav_menu_home, R.id.nav_menu_video, R.id.nav_menu_vip, R.id.nav_menu_profile
        )

        /**
         * Request code 0 with FLAG_UPDATE_CURRENT means every such intent shares one
         * PendingIntent, and a new call replaces the extras of the previous one. On R and later
         * FLAG_MUTABLE is also passed. The intent has no "tab" extra, so the activity shows tab 0
         * before handleIntent runs.
         */
        fun createDownloadPendingIntent(context: Context, seriesId: String): PendingIntent {

            // 打开剧集下载页的 PendingIntent
            val extras: Bundle = bundleOf(
                ARGS_SERIES_ID_CODE to seriesId
            )

            val intent = Intent().apply {
                setClass(context.applicationContext, MainActivity::class.java)
                putExtra(EXTRA_KEY_BUNDLE, extras)
                putExtra(EXTRA_KEY_ACTION, R.id.action_global_epDownload)
                putExtra(EXTRA_KEY_PAGE, 1)
            }

            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            return PendingIntent.getActivity(context, 0, intent, flag)
        }
    }

    /**
     * The block starts each time the lifecycle reaches minState and is cancelled when it drops
     * below. The require check rejects the two states repeatOnLifecycle cannot use.
     */
    private inline fun repeatOnState(
        minState: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> kotlin.Unit
    ) {
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        lifecycleScope.launch { repeatOnLifecycle(minState) { block() } }
    }

    /**
     * Pages are built by menu id and kept in fragmentCache. A cached page that is still added is
     * removed, with state loss allowed, and returned again so the adapter can re-add it. The web
     * tab's URL is read from the global config when the page is created, so it is null if the
     * config has not loaded yet.
     */
    inner class PagerAdapter : FragmentStateAdapter(
        this@MainActivity.supportFragmentManager,
        this@MainActivity.lifecycle
    ) {
        override fun getItemCount(): Int = tabIds.size
        override fun createFragment(position: Int): Fragment {

            fragmentCache[tabIds[position]]?.let { cached ->
                if (cached.isAdded) {
                    supportFragmentManager.beginTransaction().remove(cached).commitAllowingStateLoss()
                }
                return cached
            }

            val fragment: Fragment = when (tabIds[position]) {
                R.id.nav_menu_home -> HomeHolderPage.newInstance(R.id.nav_home)
                R.id.nav_menu_profile -> {
                    HomeHolderPage.newInstance(
                        R.id.userProfile
                    )
                }
                R.id.nav_menu_video -> HomeHolderPage.newInstance(R.id.video_filter)
                R.id.nav_menu_vip -> WebViewFragment.Factory.newInstance(
                    ConfigRepository.globalConfig.value?.goodUrl,
                    getString(R.string.home_tab_vip),
                    false,
                    0,
                    false
                )

                else -> throw IllegalArgumentException("wrong position.")
            }

            fragmentCache[tabIds[position]] = fragment // 存储 Fragment 到缓存
            return fragment
        }

    }

    /**
     * Keyed by menu id, not by position. It is filled only by PagerAdapter.createFragment.
     */
    private val fragmentCache: HashMap<Int, Fragment> = HashMap()
}
