/*
 * Holds server configuration for the whole process: global config, regions, notices, popup ads and
 * search suggestions. refreshConfig fetches the global config until a successful one is held,
 * saves the download limit and midnight setting to prefs, sorts the notices, syncs popup ads and
 * queues suggestions. fetchRegions caches regions by the same rule. rotateSearchSuggestion cycles
 * the suggestion queue on the main handler. Because globalConfig is written with setValue,
 * refreshConfig must be called from the main thread.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.download.AdDownloader
import api.ConfigApiHolder
import api.NetworkApis
import app.concurrent.AppDispatchers
import app.prefs.PrefsFactory
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.parcel.Ad
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

object ConfigRepository {
    val requestCache: Lazy<AdDownloader> = lazy { AdDownloader() }
    val prefs = PrefsFactory.openPrefs("system")

    /**
     * This is lazy, so the main looper is only looked up when something is first posted.
     */
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    val searchSuggestions = ArrayDeque<String>()
    val currentSuggestion = MutableLiveData<String>()
    val globalConfig = MutableLiveData<GlobalConfigResponse>()
    var regions: RegionsResponse? = null
    val regionsFlag = MutableStateFlow(false)
    /**
     * Replays the latest regionsFlag value to new collectors. Upstream collection starts with the
     * first subscriber and then keeps running in GlobalScope.
     */
    val configFlow = regionsFlag.shareIn(GlobalScope, SharingStarted.Lazily, 1)
    val notices = ArrayList<Notice>()
    val popupAds = ArrayList<Ad>()

    /**
     * This is 100 until refreshConfig stores the server value.
     */
    val downloadLimit: Int
        get() = prefs.getInt("download_limit", 100)

    val identity: String
        get() = prefs.getString("identity", "")!!

    suspend fun refreshConfig() {
        val existing = globalConfig.value
        // The network call is skipped once a successful config is held; a missing or failed config
        // is fetched again.
        if (existing == null || !existing.isSucceed) {
            val fetched = withContext(AppDispatchers.ioContext) {
                try {
                    ConfigApiHolder.logApi.getGlobalConfig()
                } catch (err: Throwable) {
                    // The error is logged and replaced by a default response, which is still
                    // published below.
                    Log.e(javaClass.simpleName, "fetch global config failed.", err)
                    GlobalConfigResponse()
                }
            }
            if (fetched.isSucceed) {
                fetched.configs?.let { config ->
                    config.searchSuggestions?.split(",")?.let { tokens ->
                        if (tokens.isNotEmpty()) {
                            // New tokens are added after any suggestions already queued, and a
                            // StartupTask(0) is then posted to the main thread.
                            searchSuggestions.addAll(tokens)
                            mainHandler.value.post(StartupTask(0))
                        }
                    }
                    prefs.putInt("download_limit", config.playDownloadLimit)
                    prefs.putInt("midnight_setting", config.midNightSetting)
                }
                fetched.notices?.let { list ->
                    val sorted = list.sortedWith(Comparator { left, right ->
                        compareValues(left.displayIndex, right.displayIndex)
                    })
                    // The sorted list replaces the previous notices instead of being added to
                    // them.
                    notices.clear()
                    notices.addAll(sorted)
                }
                fetched.commercials?.let { ads ->
                    if (ads.isNotEmpty()) {
                        val popups = ArrayList<Ad>()
                        ads.forEach { ad ->
                            if (ad.remark == "POPUP_WINDOW") {
                                popups.add(ad)
                            }
                        }
                        if (popups.isNotEmpty()) {
                            // The sync runs on the IO context and finishes before globalConfig is
                            // published.
                            withContext(AppDispatchers.ioContext) { AdCacheSync(popups).sync() }
                        }
                    }
                }
            }
            // The result is published even when the fetch failed. setValue must run on the main
            // thread.
            globalConfig.setValue(fetched)
        }
    }

    suspend fun fetchRegions(): Boolean {
        val cached = regions
        // The cache is reused unless it is missing, failed or holds an empty list. A successful
        // response with a null list is kept.
        val needsRefresh = cached == null || !cached.isSucceed || cached.list?.isEmpty() == true
        if (!needsRefresh) {
            return true
        }
        return try {
            // The new response replaces the cache even if it failed, so the next call fetches
            // again.
            regions = NetworkApis.settingsApi.getRegions(1)
            true
        } catch (err: Throwable) {
            // On failure the error is logged, false is returned and the previous cache stays.
            Log.e(javaClass.simpleName, "fetch regions failed.", err)
            false
        }
    }

    fun rotateSearchSuggestion() {
        // removeFirst throws on an empty deque, so suggestions must have been queued first.
        val current = searchSuggestions.removeFirst()
        currentSuggestion.setValue(current)
        searchSuggestions.addLast(current)
        // StartupTask(0) is posted again, this time after 10 seconds.
        mainHandler.value.postDelayed(StartupTask(0), 10_000L)
    }
}
