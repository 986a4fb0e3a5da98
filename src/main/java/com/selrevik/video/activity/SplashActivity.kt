/*
 * Runs the start-up screen. It waits for GlobalState to be initialized, resolves the user identity
 * and shows a start-up ad when the global config has one. It then counts down and hands off to
 * SplashAdLaunchLambda. startHome runs once from onCreate and re-posts itself every 200 ms until
 * init is done. tryStartHome re-posts itself every second until splashDuration has passed since
 * its start time. Shared state lives in splashDuration, which an ad raises, and in notCheckUpdate.
 * Posted callbacks go through mainHandler and are dropped in onDestroy.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selrevik.video.BaseActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.databinding.ActivitySplashBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.selrevik.video.viewmodel.SplashViewModel
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import core.AppContext
import screen.ScreenUtils
import image.ImageLoader
import app.init.GlobalState
import app.playback.SplashIdentityLoader
import app.prefs.SessionPref
import app.ui2.ConfigRepository
import app.ui2.SendAdStatistics
import app.util.StringUtils
import app.util.ActivityUtils
import app.util.GroupUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import listeners.CrashReportLambda
import listeners.DelegatingObserver
import listeners.ForwardingObserver
import listeners.MultiActionClickListener
import listeners.MultiCallbackObserver
import listeners.SplashAdLaunchLambda
import listeners.SplashDelayRunnable
import listeners.SplashFinishLambda
import listeners.SplashRetryRunnable
import update.UpdateChecker

class SplashActivity : BaseActivity() {

    lateinit var binding: ActivitySplashBinding
    val splashViewModel by viewModels<SplashViewModel>()
    val feedbackViewModel by viewModels<FeedbackViewModel>()
    /**
     * Stays true until tryCheckUpdate has called UpdateChecker once. After that, every further
     * call only logs.
     */
    var notCheckUpdate = true

    companion object {
        /**
         * Splash length in milliseconds. It is a var in the companion because showing a start-up
         * ad raises it to 5000; each new splash resets it to the default.
         */
        private val defaultSplashDuration = if (AppContext.isDebug) {
            1000L
        } else {
            2000L
        }

        var splashDuration = defaultSplashDuration

        /**
         * Tick value for the first tryStartHome call. The label shows splashDuration / 1000 minus
         * the tick.
         */
        const val INITIAL_TICK = 0

        private const val LOG_TAG = "SplashActivity"
    }

    fun tryCheckUpdate() {
        Log.i(LOG_TAG, "Try to check update, notCheckUpdate ： $notCheckUpdate")
        if (notCheckUpdate) {
            UpdateChecker.checkUpdate(false)
            notCheckUpdate = false
        }
    }

    /**
     * Does nothing while ConfigRepository.identity is empty, so the countdown never starts before
     * an identity is known.
     */
    fun tryStartHome(tick: Int, startTime: Long) {
        if (ConfigRepository.identity.isEmpty()) {
            return
        }

        val delta = SystemClock.elapsedRealtime() - startTime
        Log.w(LOG_TAG, "Now start home $delta, tick : $tick.")
        // Integer seconds left: 2000 ms at tick 0 reads "2 s", and 5000 ms at tick 3 reads "2 s".
        // coerceAtLeast keeps late ticks at "0 s".
        binding.secondTick.text =
            "${((splashDuration / 1000 - tick)).coerceAtLeast(0)} s"
        // Elapsed time has reached splashDuration. launchWhenResumed holds the hand-off until the
        // activity is resumed, and passes no ad.
        if (delta in splashDuration..Int.MAX_VALUE) {
            tryCheckUpdate()
            lifecycleScope.launchWhenResumed(SplashAdLaunchLambda(this@SplashActivity, null))
        } else {
            // Not done yet: the retry runs after one second, carrying the same startTime and the
            // current tick.
            mainHandler.postDelayed(
                SplashRetryRunnable(this@SplashActivity, startTime, tick),
                1000,
            )
        }
    }

    fun startHome(startTime: Long) {
        // SplashDelayRunnable gets the original startTime, so time spent waiting for init counts
        // toward the splash length.
        if (!GlobalState.initialized) {
            Log.w(LOG_TAG, "start home but component not init.")
            mainHandler.postDelayed(SplashDelayRunnable(this@SplashActivity, startTime), 200)
            return
        }

        Log.i(LOG_TAG, "Last oid : ${ConfigRepository.identity}.")

        if (StringUtils.isNotEmpty(ConfigRepository.identity)) {
            tryCheckUpdate()
        }

        // Store the current user info again
        SessionPref.userInfo = SessionPref.userInfo

        // Runs for each oid value. A non-empty oid resubmits a pending feedback with the default
        // description when FeedbackViewModel.submitting is set, then runs
        // SuspendingStoreCallLambda once the activity is created. An empty or null oid shows a
        // confirm dialog that cannot be cancelled, with SplashFinishLambda as its callback.
        val oidObserver = DelegatingObserver(0,
            callback = { oid ->
                if (StringUtils.isNotEmpty(oid as String?)) {
                    if (FeedbackViewModel.submitting) {
                        feedbackViewModel.submit(
                            FeedbackViewModel.defaultDescription,
                            ""
                        ).observe(
                            this, ForwardingObserver(0,
                                callback = CrashReportLambda(this@SplashActivity)
                            )
                        )
                    }

                    lifecycleScope.launchWhenCreated {
                        SuspendingStoreCallLambda().run()
                    }
                } else {
                    Log.w(LOG_TAG, "Fetch oid failed.")
                    ConfirmDialog.Builder().apply {
                        setMessage(R.string.identity_verify_error)
                        setPositiveText(R.string.confirm)
                        setCallback(SplashFinishLambda(this@SplashActivity))
                    }.build().apply {
                        isCancelable = false
                    }.show(supportFragmentManager, null)
                }
            })

        splashViewModel.oid.observe(this, oidObserver)

        // A cached identity goes straight into oid. Otherwise SplashIdentityLoader fills it from
        // the view model's scope on the main dispatcher.
        if (StringUtils.isNotEmpty(ConfigRepository.identity)) {
            splashViewModel.oid.value = ConfigRepository.identity
        } else {
            splashViewModel.viewModelScope.launch(AppDispatchers.mainContextWithoutJob) {
                SplashIdentityLoader(splashViewModel).load()
            }
        }
        // 判断网络
        if (!NetworkUtils.isConnected(this)) {
            tryStartHome(INITIAL_TICK, startTime)
            return
        }

        // Only a commercial whose remark is "START" counts as the start-up ad. Without one, the
        // normal countdown starts.
        ConfigRepository.globalConfig.observe(
            this,
            MultiCallbackObserver(
                { config: GlobalConfigResponse ->
                    val ad = config.commercials?.find { it.remark == "START" }
                    if (ad == null) {
                        tryStartHome(INITIAL_TICK, startTime)
                    } else {
                        // With an ad, the layout is shown, the image is loaded at full screen
                        // size, and splashDuration becomes 5000, so the label starts at "5 s".
                        with(GroupUtil) { binding.rootLayout.setVisibilityState(true, true) }
                        ImageLoader.load(binding.adImage,
                            ad.mediaUrl,
                            width = ScreenUtils.screenWidth(),
                            height = ScreenUtils.screenHeight()
                        )
                        splashDuration = 5000
                        ad.id.toString().let {
                            if (it.isNotEmpty()) {
                                // The ad impression is reported on the IO dispatcher in a new
                                // scope that is not tied to the activity lifecycle.
                                CoroutineScope(AppDispatchers.ioContext).launch {
                                    SendAdStatistics(it, "1", "", "1").send(this)
                                }
                            }
                        }
                        // The countdown restarts from now rather than from startTime, so the ad
                        // gets the full 5000 ms however long init and config took.
                        tryStartHome(INITIAL_TICK, SystemClock.elapsedRealtime())
                        binding.rootLayout.setOnClickListener(
                            MultiActionClickListener(1, this@SplashActivity, ad)
                        )
                    }
                }, 0
            )
        )
    }

    /**
     * Opens the tapped start-up ad: the main screen gets it under "ad_item" and opens its target.
     */
    fun openAd(ad: Ad) {
        // Unlike the hand-off in tryStartHome, this starts at once rather than waiting for resume,
        // and passes the tapped ad instead of null.
        lifecycleScope.launch(block = SplashAdLaunchLambda(this, ad))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(LOG_TAG, "Splash enter.")

        ActivityUtils.setup(this)

        // An intent that only brings an existing task to the front finishes here, before any
        // layout or splash flow runs.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        splashDuration = defaultSplashDuration
        startHome(SystemClock.elapsedRealtime())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes every pending callback and message on mainHandler, including the delay and retry
        // runnables posted above.
        mainHandler.removeCallbacksAndMessages(null)
    }


}
