/*
 * Routes analytics to Firebase and Flurry, each turned on only when init finds its configuration:
 * Firebase options come from resources, and a Flurry key comes from flurry_channel.json, matched
 * by package and channel. context, channel and userId must be set before init, since it and every
 * delivery read them. Until init finishes, events, global params and user properties are held in
 * memory, and init replays them in that order. Each delivered event or property update first
 * pushes the current user id to the enabled services.
 */
package app.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.json.AdJsonUtils
import app.ui.FileNameUtils
import com.flurry.android.FlurryAgent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selrevik.video.statistics.FlurryKeys
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
object Statistics {
    private const val TAG = "Statistics"

    /**
     * 是否启动Firebase的统计
     */
    @Volatile
    var firebaseEnabled = false

    /**
     * 是否启动Flurry的统计
     */
    @Volatile
    var flurryEnabled = false

    /**
     * Assigned only when Firebase options load, so it is read only behind firebaseEnabled.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var context: Context

    lateinit var channel: String

    /**
     * Called on every delivery; a null result leaves the user id untouched.
     */
    lateinit var userId: () -> String?

    /**
     * AtomicBoolean 用来保证多线程场景下的可见性和有序性
     */
    @Volatile
    var initialized = AtomicBoolean(false)

    @Volatile
    var initializing = AtomicBoolean(false)

    /**
     * Also the lock that keeps logEvent's queue-or-deliver check apart from init's flag set and
     * replay.
     */
    private val pendingEvents = ArrayList<ParameterEvent>()

    val pendingProperties = HashMap<String, String>()

    private val pendingParams = HashMap<String, String>()

    /**
     * Before init, properties merge into the buffer, with a later value replacing an earlier one
     * for the same key.
     */
    fun setUserProperties(properties: HashMap<String, String>) {
        if (!initialized.get()) {
            pendingProperties.putAll(properties)
            return
        }

        updateUserId()

        for ((k, v) in properties) {
            if (firebaseEnabled) {
                firebaseAnalytics.setUserProperty(k, v)
            }
            if (flurryEnabled) {
                FlurryAgent.UserProperties.add(k, v)
            }
        }
    }

    /**
     * This task must be called after application initialization.
     */
    fun init() {
        if (!initialized.get()) {
            // Initialize firebase.
            FirebaseOptions.fromResource(context)?.let {
                FirebaseApp.initializeApp(context, it)
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseEnabled = true
                Log.i(TAG, "Success to init firebase.")
            } ?: run {
                Log.e(TAG, "Firebase option is WRONG!")
                firebaseEnabled = false
            }

            // Initialize flurry.
            val flurryKey: String = run {
                var flurryKey = ""
                try {
                    val inputStream = context.assets.open("flurry_channel.json")
                    val jsonString =
                        inputStream.bufferedReader().use { reader -> reader.readText() }
                    val gson: Gson = AdJsonUtils.defaultGson
                    val keys = AdJsonUtils.fromJson(jsonString, FlurryKeys::class.java, gson)

                    val packageName = context.packageName
                    keys.keys?.find { key -> key.pkg == packageName }?.let {
                        flurryKey = it.channels?.find { key -> key.channel == channel }?.let {
                            Log.i(TAG, "Use flurry channel key : $it")
                            it.key
                        } ?: run {
                            Log.i(TAG, "Use flurry default key.")
                            it.defaultKey
                        }
                    }
                } catch (e: Exception) {
                    Log.printErrStackTrace(TAG, e, "Read flurry key failed.")
                }
                flurryKey
            }

            // An empty key disables Flurry.
            if (flurryKey.isNotEmpty()) {
                FlurryAgent.Builder().build(context, flurryKey)
                flurryEnabled = true
                Log.i(TAG, "Success to init flurry.")
            } else {
                Log.e(TAG, "Flurry key is WRONG!")
                flurryEnabled = false
            }

            // Because the flag is set while the lock is held, a concurrent logEvent either joins
            // the queue before the replay or delivers after it, and it cannot add to the list
            // during iteration.
            synchronized(pendingEvents) {
            // Flag as initialized before the queued calls are replayed, so they are delivered rather than queued again.
            initialized.set(true)

            for (e in pendingEvents) {
                logEvent(e.eventId, e.params)
            }
            }

            // Buffered params and properties are replayed after the events, outside the lock.
            setGlobalParams(pendingParams)
            setUserProperties(pendingProperties)
            pendingEvents.clear()
            pendingParams.clear()
            pendingProperties.clear()
        }
    }

    /**
     * Sends the same encoded value, the raw id prefixed with s_userid_, to each enabled service.
     */
    fun updateUserId() {
        userId()?.let {
            if (firebaseEnabled) {
                firebaseAnalytics.setUserId(FileNameUtils.encode("s_userid_${it}"))
            }
            if (flurryEnabled) {
                FlurryAgent.setUserId(FileNameUtils.encode("s_userid_${it}"))
            }
        }
    }

    fun logEvent(
        eventId: String, map: Map<String, String>?
    ) {
        synchronized(pendingEvents) {
            if (!initialized.get()) {
                pendingEvents.add(ParameterEvent(eventId, map))
                return
            }
        }

        updateUserId()

        // Logs events to Flurry
        if (flurryEnabled) {
            // When map is null, the let yields null, so the event goes to Flurry without
            // parameters.
            if (map?.let { FlurryAgent.logEvent(eventId, it) } == null) {
                FlurryAgent.logEvent(eventId)
            }
        }

        // Logs events to Firebase
        if (firebaseEnabled) {
            // A null map still logs the event, with an empty Bundle.
            val bundle = Bundle()
            map?.let {
                for ((k, v) in it) {
                    bundle.putString(k, v)
                }
            }
            firebaseAnalytics.logEvent(eventId, bundle)
        }
    }

    /**
     * Only Firebase receives global params; before init they merge into the buffer.
     */
    fun setGlobalParams(params: HashMap<String, String>) {
        if (!initialized.get()) {
            pendingParams.putAll(params)
            return
        }

        if (firebaseEnabled) {
            val bundle = Bundle()
            params.forEach { (k, v) -> bundle.putString(k, v) }
            firebaseAnalytics.setDefaultEventParameters(bundle)
        }
    }

    /**
     * One queued logEvent call, kept until init replays it.
     */
    data class ParameterEvent(val eventId: String, val params: Map<String, String>?)
}
