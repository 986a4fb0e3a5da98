/*
 * Runnable that performs one of four deferred jobs on its target, chosen by kind, casting target
 * to the matching type. Kind 0 finishes setting up a MetricUploader: context, config, rate
 * limiter, log transport, app-state subscription and the AppInfo message. It then marks the
 * uploader initialized and hands queued metrics to its executor. Kind 1 applies a seek from a
 * dialog's seek bar, kind 2 delegates to the video player, and any other kind posts a delayed
 * action on a dialog's container view.
 */
package app.startup

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.camera.core.impl.p_2
import androidx.camera.core.impl.v_2
import appstate.AppStateTracker
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.view.dialog.BottomSelectDialog
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import perfbuild.BuildFlags
import perfproto.AndroidAppInfo
import perfproto.AppInfo
import perfsettings.LogSourceSetting
import perfsettings.PerfConfig
import perfutil.RateSpec

class StartupTask(val target: Any, val kind: Int) : java.lang.Runnable {

    override fun run() {
        // A target whose type does not match the kind fails with ClassCastException at the cast.
        when (kind) {
            0 -> {
                val uploader = target as MetricUploader
                val app = uploader.app
                // ensureNotDeleted is called before reading the app's context and again before
                // reading its options.
                app.ensureNotDeleted()
                uploader.context = app.applicationContext
                uploader.packageName = app.applicationContext.packageName
                uploader.config = PerfConfig.getInstance()
                val context: Context = uploader.context
                val unit = TimeUnit.MINUTES
                // The rate limiter is built from 100, 1 and minutes.
                val rate = RateSpec(100L, 1L, unit)
                uploader.rateLimiter = RequestRateLimiter(context, rate)
                uploader.appStateTracker = AppStateTracker.getInstance()
                val factoryProvider = uploader.transportFactoryProvider
                val config = uploader.config
                // LogSourceSetting is a singleton created on first use; the class lock keeps two
                // threads from creating separate instances.
                val logSourceSetting = synchronized(LogSourceSetting::class.java) {
                    if (LogSourceSetting.instance == null) {
                        LogSourceSetting.instance = LogSourceSetting()
                    }
                    LogSourceSetting.instance
                }
                val logSourceName: String
                // With the build flag set, the name is always FIREPERF. Otherwise the remote value
                // fpr_log_source (default -1) is looked up in sourceNames. A match is written to
                // the device cache and used. No match, such as -1 when it is not a key, falls back
                // to the cached string and then to FIREPERF.
                if (BuildFlags.USE_DEFAULT_LOG_SOURCE) {
                    logSourceName = "FIREPERF"
                } else {
                    val sourceId = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
                    val sourceNames = LogSourceSetting.sourceNames
                    val mappedName = if (sourceNames.containsKey(sourceId)) sourceNames[sourceId] else null
                    if (mappedName != null) {
                        config.deviceCache.setValue("com.google.firebase.perf.LogSourceName", mappedName)
                        logSourceName = mappedName
                    } else {
                        val cached = config.getCachedString(logSourceSetting)
                        logSourceName = if (cached.isAvailable()) cached.get() else "FIREPERF"
                    }
                }
                uploader.transport = LogTransport(factoryProvider, logSourceName)
                val tracker = uploader.appStateTracker
                // The subscriber added is MetricUploader.instance, not necessarily this uploader.
                // It is held through a WeakReference, so the tracker's list does not keep it
                // alive.
                val current = MetricUploader.instance
                synchronized(tracker.subscribers) {
                    tracker.subscribers.add(WeakReference(current))
                }
                val appInfo = AppInfo.newBuilder()
                uploader.appInfoBuilder = appInfo
                val appForId = uploader.app
                appForId.ensureNotDeleted()
                val appId = appForId.options.appId
                // Each setter is preceded by copyOnWrite on its builder. The nested AndroidAppInfo
                // is built and attached only after all three of its fields are set.
                appInfo.copyOnWrite()
                AppInfo.setAppId(appInfo.instance, appId)
                val androidInfo = AndroidAppInfo.newBuilder()
                val packageName = uploader.packageName
                androidInfo.copyOnWrite()
                AndroidAppInfo.setPackageName(androidInfo.instance as AndroidAppInfo, packageName)
                androidInfo.copyOnWrite()
                AndroidAppInfo.setSdkVersion(androidInfo.instance as AndroidAppInfo)
                val packageContext: Context = uploader.context
                // A missing package and a null versionName both yield an empty string rather than
                // failing the startup job.
                val versionName: String = try {
                    packageContext.packageManager.getPackageInfo(packageContext.packageName, 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
                androidInfo.copyOnWrite()
                AndroidAppInfo.setVersionName(androidInfo.instance as AndroidAppInfo, versionName)
                appInfo.copyOnWrite()
                AppInfo.setAndroidInfo(appInfo.instance, androidInfo.build() as AndroidAppInfo)
                // The initialized flag is set before the queue is drained.
                uploader.initialized.set(true)
                // flush metrics queued before initialization finished
                while (!uploader.pendingMetrics.isEmpty()) {
                    val pending = uploader.pendingMetrics.poll()
                    // poll can return null if the queue empties between isEmpty and poll, so a
                    // null result is skipped instead of dispatched.
                    if (pending != null) {
                        uploader.executor.execute(v_2(5, uploader, pending))
                    }
                }
            }
            1 -> {
                val dialog = target as UpnpPanelDialog
                // The seek bar progress is treated as a percentage of the duration: a duration of
                // 60000 with progress 25 seeks to 15000. The multiplication comes before the
                // division, so small progress values are not truncated to zero.
                val position = dialog.getDuration() * dialog.binding.seekBar.progress / 100
                dialog.controller.seekTo(position)
                // isSeeking is cleared only after seekTo has been issued.
                dialog.isSeeking = false
            }
            2 -> {
                CommonVideoPlayer.handleDelayedTask(target as CommonVideoPlayer)
            }
            else -> {
                val dialog = target as BottomSelectDialog
                val view: View = dialog.binding.container
                // The action is posted on the container view with a 200 millisecond delay.
                view.postDelayed(p_2(view, 5), 200L)
            }
        }
    }
}
