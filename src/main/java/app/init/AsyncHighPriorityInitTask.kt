/*
 * Runs startup work that can run in the background, in a fixed order. It first settles the install
 * channel under AppContext.lock, then turns any crash note left by the previous run into feedback
 * text, then starts connectivity tracking and the statistics client. It sets
 * GlobalState.initialized at the end. That flag is only reached when none of these steps throws,
 * so the main-thread check before the statistics setup also stops it from being set.
 */
package app.init

import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import channel.ApkChannel
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.video.FSApplication
import com.selrevik.video.viewmodel.FeedbackViewModel
import core.AppContext
import core.AppPaths
import app.prefs.SettingPref
import app.statistics.Statistics
import task.InitTask
import app.util.FileUtils
import app.util.NetworkUtil
import util.TextUtil
import java.io.File
import kotlin.io.readText

object AsyncHighPriorityInitTask : InitTask("AsyncHighPriorityInitTask", false, false) {
    override fun run() {
        synchronized(AppContext.lock) {
            val prefs = SettingPref.prefs
            val originChannel = prefs.getString("apk_origin_channel", null)
            // A missing stored channel is what marks this run as the first one after install.
            AppContext.isNew = originChannel == null
            if (originChannel != null) {
                AppContext.channel = originChannel
            } else {
                // Lookup order: stored preference, then ApkChannel, then the manifest meta-data
                // key, then the fixed default. The result is saved, so later runs reuse the first
                // value even if the package changes.
                var chn = ApkChannel.getChannel(AppContext.getContext())
                if (chn.isNullOrEmpty()) {
                    // Fall back to the channel declared in the manifest meta-data
                    val context = AppContext.getContext()
                    val applicationInfo = context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaChannel = applicationInfo.metaData?.getString("bella_channel")
                    if (metaChannel != null) {
                        chn = metaChannel
                    }
                }
                AppContext.channel = if (chn.isNullOrEmpty()) "acme_default" else chn
                prefs.putString("apk_origin_channel", AppContext.channelName())
            }
        }
        // The crash note is written by BasicComponentsInitTask.CrashRecorder. Copying it into the
        // feedback defaults and then deleting it means each note is reported once.
        val file = File(AppPaths.crashDir)
        if (file.exists()) {
            FeedbackViewModel.submitting = true
            FeedbackViewModel.defaultDescription = "[AutoUpload]${file.readText()}"
        }
        FileUtils.delete(file)

        val context = AppContext.getContext()
        // If registration fails with a SecurityException, isReady stays false, so a later run can
        // try again.
        if (!ConnectivityMonitor.isReady) {
            ConnectivityMonitor.context = context.applicationContext
            ConnectivityMonitor.connected = NetworkUtil.isConnected(context, false)
            ConnectivityMonitor.wifi = NetworkUtil.isWifi(context, false)
            try {
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 23 the broadcast receiver is always used. On 23 it is used only when
                // the app lacks the write-settings permission. Otherwise the monitor requests the
                // default network instead.
                if (sdkInt <= 23 && (sdkInt != 23 || !Settings.System.canWrite(context))) {
                    val filter = IntentFilter()
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
                    context.registerReceiver(ConnectivityMonitor.connectivityReceiver, filter)
                } else if (sdkInt >= 23) {
                    ConnectivityMonitor.requestDefaultNetwork()
                }
                ConnectivityMonitor.isReady = true
            } catch (e: SecurityException) {
                Log.w("ConnectivityMonitor", "Failed to register", e)
            }
        }

        val application = FSApplication.instance!!
        val channel = AppContext.channelName()
        val isWorkerThread = Thread.currentThread() != Looper.getMainLooper().thread
        // Statistics setup must run off the main thread, so a call on the main thread throws here.
        if (!isWorkerThread) {
            throw IllegalArgumentException(TextUtil.format("Init statistics in worker thread."))
        }
        // The two flags skip setup when it is already done or in progress. The user id is supplied
        // lazily, so it can change after init.
        if (!Statistics.initialized.get() && !Statistics.initializing.get()) {
            Statistics.initializing.set(true)
            Statistics.context = application
            Statistics.userId = OptionalIdSupplier
            Statistics.channel = channel
            synchronized(Statistics) {
                Statistics.init()
            }
            Statistics.initializing.set(false)
        }
        GlobalState.initialized = true
    }
}
