/*
 * Holds the player screen's state for one series and its episodes. Ids, page, selected indices and
 * progress live in saved-state LiveData; ads, related lists, dialogs and danmu use plain fields
 * and flows. requestEpInfo2 is the entry point: it records the show, episode and page, then plays
 * from a downloaded series or from the series already shown, or loads the detail through
 * PlayDetailLoader, whose callback feeds playAnotherEpInSameSeries. That method resets per-series
 * state when needed, picks the episode and calls requestEpInfo, which takes a play URL from a
 * completed download or from the server, publishes _playEntity and _playInfo, and sends the play
 * event. updateProgress then uses the head and tail flags set by a fresh server answer to pulse
 * the two dialog flows.
 */
package com.selrevik.video.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.statistics.Statistics
import app.statistics.StatisticsPage
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.PlayRecord
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.statistics.Page
import com.tencent.mars.xlog.Log
import app.ui2.ToastUtils
import core.AppContext
import app.prefs.SessionPref
import app.concurrent.AppDispatchers
import download.DownloadRecorder
import download.SeriesDownloader
import app.playback.PlayDetailLoader
import app.playback.RecommendLoader
import app.playback.ShowActionLauncher
import app.playback.clearRecord
import app.playback.getRecord
import app.playback.saveProgress
import app.playback.sendPlayProgress
import repository.AdRepository
import resource.Resource
import app.repository.ShowRepository
import app.util.CounterState
import com.selrevik.video.ol.R
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Values read through savedStateHandle.getLiveData are stored under their keys in the handle, so
 * the ids, indices, episode, play info and progress come back after the process is recreated.
 */
class PlayerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val TAG = "PlayerViewModel"

        /**
         * True only for the two download pages; isViewOfflineSeries and the offline branches of
         * requestEpInfo2 and requestEpInfo depend on it.
         */
        val Page.isOffline: Boolean
            inline get() {
                return page == StatisticsPage.DOWNLOAD_EP || page == StatisticsPage.DOWNLOAD_SERIES
            }
    }

    var retainPosition = 0L

    var retainDuration = 0L

    var retainIndex = 0

    /**
     * Set to true when PlayDetailLoader hands back no series; _info is then cleared in the same
     * step.
     */
    var isLoadDetailFailed = false

    val showIdCode = savedStateHandle.getLiveData<String>("show_id_code")
    val shareForced = savedStateHandle.getLiveData("share_forced", 0)
    val playIdCode = savedStateHandle.getLiveData<String?>("play_episode_id")
    /**
     * The Page(NONE) default lets the fromPage.value!! reads below find a Page on a fresh handle.
     */
    val fromPage = savedStateHandle.getLiveData("from_page", Page(StatisticsPage.NONE))

    val _info = MutableLiveData<Series?>()
    val info: LiveData<Series?> = _info

    val _episodes = MutableLiveData<List<Episode>?>()
    val episodes: LiveData<List<Episode>?> = _episodes

    /**
     * Compared with equals in requestEpInfo, requestEpInfo2 and playAnotherEpInSameSeries to
     * decide whether a request is for the episode already playing.
     */
    val _episode = savedStateHandle.getLiveData<Episode?>("play_episode")
    val episode: LiveData<Episode?> = _episode

    val voiceMode = MutableStateFlow(false)

    /**
     * The same MutableStateFlow instance as voiceMode, so both names see the true-then-false pulse
     * written in updateProgress.
     */
    val showSeekToHeadDialog = voiceMode

    val innerVoiceMode = MutableStateFlow(false)

    /**
     * The same instance as innerVoiceMode, which updateProgress pulses once when playback enters
     * the tail.
     */
    val showSeekToTailDialog = innerVoiceMode

    val _playInfo = savedStateHandle.getLiveData<PlayInfo?>("play_info")
    val playInfo: LiveData<PlayInfo?> = _playInfo

    val _playEntity = savedStateHandle.getLiveData<PlayEntity?>("play_entity")
    val playEntity: LiveData<PlayEntity?> = _playEntity

    val playingOfflineEps = HashSet<String>()

    var sourceIndex = savedStateHandle.getLiveData("source_index", 0)
    var langIndex = savedStateHandle.getLiveData("lang_index", 0)
    var resolutionIndex = savedStateHandle.getLiveData("resolution_index", 0)

    val detailPageIndex = savedStateHandle.getLiveData("detail_page_index", 0)
    /**
     * distinctUntilChanged only re-emits when the value differs, so writing the same page index
     * twice does not notify observers again.
     */
    val detailPageIndexLiveData: LiveData<Int> = detailPageIndex.distinctUntilChanged()

    /**
     * Like the lang and resolution views below, this ignores repeated writes of the same index.
     * playAnotherEpInSameSeries writes 0 to all three on every series change.
     */
    var sourceIndexLiveData: LiveData<Int> = sourceIndex.distinctUntilChanged()
    var langIndexLiveData: LiveData<Int> = langIndex.distinctUntilChanged()
    var resolutionIndexLiveData: LiveData<Int> = resolutionIndex.distinctUntilChanged()

    val viewSeriesTs = savedStateHandle.getLiveData("view_series_ts", 0L)

    /**
     * updateProgress writes these two on every callback; playAnotherEpInSameSeries reads
     * videoPosition when saving the progress of the episode being left.
     */
    val videoPosition = savedStateHandle.getLiveData("video_position", 0L)
    val videoDuration = savedStateHandle.getLiveData("video_duration", 0L)

    /**
     * Toggles between 0 and 1 in onChangeEpisodeSortClick and returns to 0 whenever a new series
     * is taken in.
     */
    val _epSortLiveData = savedStateHandle.getLiveData("ep_sort", 0)
    val epSortLiveData = _epSortLiveData

    var isEpSortReversed: Boolean = false

    var speedInternal = 1F

    val listState = MutableStateFlow(ArrayList<Any>())

    // 为 true 时, 下一次进度回调检查是否在片头内
    var isSeekToHead: Boolean = false

    // 为 true 时, 进度回调检查是否进入片尾
    var isSeekToTail: Boolean = false

    /**
     * Position and duration are in milliseconds, while headDuration and tailDuration are compared
     * as seconds after dividing by 1_000. The head check runs once per new play info; the tail
     * prompt fires once, on the first callback past the tail mark.
     */
    fun updateProgress(position: Long, duration: Long, resolution: String?) {
        videoPosition.value = position
        videoDuration.value = duration
        val playUrl = playInfo.value?.playUrl
        // Checks only run when the callback's resolution string contains the current playUrl, so
        // progress from a stream that is being replaced cannot trigger the prompts.
        if (playUrl != null && resolution != null && position > 0L && duration > 0L && resolution.contains(playUrl)) {
            // 片头只检查一次
            val checkHead = isSeekToHead
            // The flag is cleared on the first matching callback even when the position is already
            // past the head, so a later seek back does not prompt.
            if (checkHead) {
                isSeekToHead = false
            }
            if (checkHead) {
                // Example: headDuration 90 and position 45_000 ms gives 45 < 90, so the head
                // dialog is pulsed; at 95_000 ms nothing happens.
                playInfo.value?.takeIf { it.headDuration > 0 && position / 1_000 < it.headDuration }?.let {
                    voiceMode.value = true
                    voiceMode.value = false
                }
            }

            // 片尾在进入片尾时间后提示一次
            if (isSeekToTail) {
                playInfo.value?.let {
                    // Example: duration 2_400_000 ms and tailDuration 120 give a mark of 2400 -
                    // 120 = 2280 s, so the first callback after 2_280_000 ms clears the flag and
                    // pulses the tail dialog.
                    if (it.tailDuration < duration && position / 1_000 > duration / 1_000 - it.tailDuration) {
                        isSeekToTail = false
                        innerVoiceMode.value = true
                        innerVoiceMode.value = false
                    }
                }
            }
        }
    }

    /**
     * Reads fromPage with !!, so it relies on fromPage holding a Page.
     */
    fun isViewOfflineSeries() = fromPage.value!!.isOffline

    /** The episodes chosen in the download sheet. */
    val selectedEpisodes = ArrayList<Episode>()

    /** Whether a play URL for the current episode is held. */
    fun hasPlayUrl() = !playInfo.value?.playUrl.isNullOrEmpty()

    /**
     * Tries three sources in order: the downloaded copy when viewing an offline page, any
     * completed download of the episode, then the server. Only the server path sets the head and
     * tail flags, and local plays leave them as they were.
     */
    fun requestEpInfo(series: Series, episode: Episode, page: Page) {
        Log.i(TAG, "request play info to play : $episode")

        // Writing only on a change keeps observers of episode from seeing a repeat emission for
        // the same episode.
        if (episode != _episode.value) {
            _episode.value = episode
        }

        // On a download page only a completed download with a play URL is played. Otherwise the
        // call logs and returns without asking the server.
        if (isViewOfflineSeries()) {
            // 点击本地预览已缓存完成的美剧时播放
            val url = episode.takeIf { SeriesDownloader.instance.getEpisodeState(it).isCompleted }
                ?.takeIf { !it.playUrl.isNullOrEmpty() }
            if (url != null) {
                val current = _info.value!!
                // indexOfFirst gives -1 when nothing matches and coerceAtLeast maps that to 0. For
                // example, langs [A, B] with the episode's langId equal to B's gives 1, and an
                // unknown langId gives 0.
                langIndex.value =
                    current.playLangs?.indexOfFirst { it.langId == url.langId }?.coerceAtLeast(0) ?: 0
                resolutionIndex.value =
                    current.playResolutions?.indexOfFirst { it == url.resolution }?.coerceAtLeast(0) ?: 0
                sourceIndex.value =
                    current.playSources?.indexOfFirst { it.sourceId == url.sourceId }?.coerceAtLeast(0) ?: 0

                // A local play has no server entity, so _playEntity is cleared; playSpeedList then
                // falls back to its built-in list.
                _playEntity.value = null
                _playInfo.value = PlayInfo(
                    url.playType, url.playUrl!!, url.playIdCode,
                    url.resolution, url.episodeId, url.external
                )

                // With no PlayRecord, reportPlayProgress receives a playTime of 0, and it does
                // nothing on an offline page.
                sendPlayEvent(series, episode.playIdCode, page, null)
                return
            }
            Log.i(TAG, "offline play but something wrong!")
            return
        }

        // 非离线页面播放时优先使用已下载的文件
        val downloadId = SeriesDownloader.instance.getEpisodeState(episode).takeIf { it.isCompleted }
            ?.let { SeriesDownloader.getRelatedIds(episode).firstOrNull() }
        val plays = downloadId?.let { DownloadRecorder.instance.getEpisode(it) }
            ?.takeIf { !it.playUrl.isNullOrEmpty() }
        if (downloadId != null && plays != null) {
            // The caller's Episode object is changed in place, so it carries the local play type
            // and URL from now on.
            episode.playType = plays.playType
            episode.playUrl = plays.playUrl

            _playEntity.value = null
            _playInfo.value =
                PlayInfo(
                    plays.playType, plays.playUrl!!, plays.playIdCode,
                    plays.resolution, plays.episodeId, plays.external
                )

            // The play event and progress report get the download id as the episode string here,
            // not the episode's playIdCode.
            sendPlayEvent(series, downloadId, page, null)
            return
        }

        // The request runs on the IO context. A thrown error is logged, shown as a failure toast
        // and turned into null, so nothing below runs.
        viewModelScope.launch(AppDispatchers.errorHandler) {
            val response = withContext(AppDispatchers.ioContext) {
                runCatching {
                    ShowRepository.showApi.getPlayInfo(series.showIdCode, episode.playIdCode, episode.episodeId)
                }.onFailure { err ->
                    Log.printErrStackTrace(TAG, err, "get play info $episode failed!")
                    ToastUtils.showErrorToast(R.string.fbk_failure)
                }.getOrNull()
            }
            response?.apply {
                entity?.let { entity ->
                    Log.i(TAG, "get play info success.")

                    // With an ad and no role, nextAd gets the ad. With an ad plus a role, the ad
                    // is skipped and a toast shows only while adSkipRetryCount, read before its
                    // increment, is below 3, which is the first three times. With no ad, nextAd is
                    // cleared.
                    if (null != entity.commercial) {
                        if (null == entity.role) {
                            nextAd.update(entity.commercial)
                        } else {
                            if (adSkipRetryCount++ < 3) {
                                ToastUtils.showSuccessToast(R.string.ad_skip_success)
                            }
                            nextAd.update(null)
                        }
                    } else {
                        nextAd.update(null)
                    }

                    // If highestResolutionPlayInfo gives null, neither the entity nor the play
                    // info is published and no play event is sent.
                    PlayEntity.highestResolutionPlayInfo(entity)?.let {
                        _playEntity.value = entity
                        _playInfo.value = it

                        // 新的播放信息, 重新检查片头片尾
                        isSeekToHead = true
                        isSeekToTail = true
                        sendPlayEvent(series, episode.playIdCode, page, entity.showPlayRecord)
                    }
                }
                // This check runs after the entity block as well, so a response carrying both an
                // entity and a failed status still shows the server message.
                if (!isSucceed) {
                    Log.e(TAG, "get play info failed : $this")
                    ToastUtils.showToastMessage(msg, false)
                }
            }
        }
    }

    /**
     * Lives as long as the ViewModel; nothing shown here resets it, so the skip toast appears at
     * most three times per ViewModel.
     */
    var adSkipRetryCount = 0

    /**
     * Uses the series' own plays list, so the displayed sort order of _episodes does not change
     * what counts as next. Returns true only when a next episode was requested.
     */
    fun playNextOnLine(): Boolean {
        info.value?.let {
            // 当前播放剧集的下一集
            var i = 0
            // If the playing episode is not found, i stays 0 and the first episode plays. With 10
            // episodes and the 10th playing, i becomes 10, which is not below the size, so the
            // method returns false.
            it.plays?.forEachIndexed { index, ep ->
                if (ep == _episode.value) {
                    i = index + 1
                }
            }
            if (i < it.plays?.size!!) {
                val extractPlayEp = it.plays?.get(i)
                if (extractPlayEp != null) {
                    clearRecord()
                    requestEpInfo(it, extractPlayEp, fromPage.value!!)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Entry point for playing a show, with an optional episode, from a given page. The offline
     * flags are worked out before fromPage is overwritten, because they compare the old page with
     * the new one.
     */
    fun requestEpInfo2(showId: String, episode: Episode?, page: Page) {
        Log.i(TAG, "Begin play ep info: $showId, $episode, $page, previous series : ${showIdCode.value}, ${this.episode.value}, ${fromPage.value}")

        // The same show and the same non-null episode make the call a no-op.
        if (showId == showIdCode.value && episode != null && _episode.value == episode) {
            Log.d(TAG, "play the same ep...")
            return
        }

        val isViewSeries = page == fromPage.value
        // Example: the previous page was DOWNLOAD_EP and the same show now opens from another
        // page, which makes isFromOfflineSeries true and isToOfflineSeries false.
        val isFromOfflineSeries = showIdCode.value == showId && fromPage.value!!.isOffline && fromPage.value != page
        val isToOfflineSeries = showIdCode.value == showId && page.isOffline && fromPage.value != page

        if (fromPage.value != page) {
            fromPage.value = page
        }

        // Written before any loading, so the detail callback can tell whether a newer request has
        // replaced this one.
        showIdCode.value = showId
        playIdCode.value = episode?.playIdCode

        // On a download page the series comes from SeriesDownloader, and the method returns here
        // whether or not an episode was started.
        if (page.isOffline) {
            val series: Series? = SeriesDownloader.instance.getSeriesWithPlayableEpisodes(showId)
            if (series != null && episode != null) {
                if (playAnotherEpInSameSeries(series, episode, page, isFromOfflineSeries, isToOfflineSeries))
                    Log.i(TAG, "play another ep in the same offline series.")
                return
            }
            Log.w(TAG, "downloaded series or ep is NULL.")
            return
        }

        // The loaded series is reused only for the same show, a non-empty episode list and an
        // unchanged page. If that picks the episode already playing, control falls through and the
        // detail is loaded again.
        info.value?.let { info ->
            if (info.showIdCode == showId && info.plays?.isNotEmpty() == true && isViewSeries) {
                if (playAnotherEpInSameSeries(info, episode, page, isFromOfflineSeries, isToOfflineSeries)) {
                    Log.i(TAG, "play another ep in the presented series.")
                    return
                }
            }
        }

        val onDetailResult: (Series?, PlayRecord?) -> Unit = { series, record ->
            if (series != null) {
                var playEp = episode
                // Stale results are dropped by comparing the current ids with this request's. When
                // no episode was given, both playIdCodes are null, so the check passes unless a
                // later request set one.
                if (showId == showIdCode.value && episode?.playIdCode == playIdCode.value) {
                    // The server's play record is consulted only when the caller named no episode.
                    if (playEp == null && record != null) {
                        playEp = series.plays?.firstOrNull { record.episodeId == it.episodeId }
                        Log.i(TAG, "Remote playRecord : $playEp")
                    }
                    playAnotherEpInSameSeries(series, playEp, page, isFromOfflineSeries, isToOfflineSeries)
                } else {
                    Log.w(TAG, "Had select another episode to play before return detail info result.")
                }
            } else {
                isLoadDetailFailed = true
                _info.value = null
            }
        }

        viewModelScope.launch(AppDispatchers.errorHandler) {
            PlayDetailLoader.load(showId, this@PlayerViewModel, onDetailResult)
        }
    }

    /**
     * Asks the server again for the current play info and replaces only _playEntity; _playInfo
     * stays as it is. A null playIdCode throws inside runCatching and so ends in the failure
     * toast.
     */
    fun refreshEpInfo() {
        viewModelScope.launch(AppDispatchers.errorHandler) {
            val response = withContext(AppDispatchers.ioContext) {
                runCatching {
                    val showIdCode = _info.value?.showIdCode
                    val info = _playInfo.value
                    if (showIdCode == null || info == null) {
                        null
                    } else {
                        ShowRepository.showApi.getPlayInfo(showIdCode, info.playIdCode!!, info.episodeId)
                    }
                }.onFailure { err ->
                    Log.printErrStackTrace(TAG, err, "play refresh resolution failed")
                    ToastUtils.showErrorToast(R.string.fbk_failure)
                }.getOrNull()
            }
            response?.apply {
                entity?.let {
                    Log.i(TAG, "play refresh resolution success.")
                    _playEntity.value = it
                    // Returning from apply here skips the isSucceed check whenever an entity came
                    // back.
                    return@apply
                }
                if (!isSucceed) {
                    Log.e(TAG, "play refresh resolution failed : $this")
                    ToastUtils.showToastMessage(msg, false)
                }
            }
        }
    }

    /**
     * Reports play progress first, then logs the video_play event. Missing values become empty
     * strings, and entries from the page's attachment bundle are added last, replacing any
     * built-in key with the same name.
     */
    fun sendPlayEvent(series: Series, episode: String?, page: Page, response: PlayRecord?) {
        Log.d(TAG, "send video_play event : $page")
        reportPlayProgress(response?.playTime ?: 0, series.showIdCode, episode)
        Statistics.logEvent(
            "video_play",
            mutableMapOf<String, String>(
                "series" to series.showIdCode,
                "s_channel" to series.channelId.toString(),
                "s_region" to series.regionId.toString(),
                "s_show_type" to series.showTypeId.toString(),
                "episode" to (episode ?: ""),
                "page" to page.toString(),
                "vCode" to AppContext.versionCode().toString(),
                "vName" to AppContext.versionName(),
                "client" to AppContext.channelName(),
                "user" to (SessionPref.getUserInfo()?.userId?.toString() ?: "")
            ).apply {
                page.attachment?.let { bundle ->
                    bundle.keySet().forEach { key -> put(key, bundle.get(key)?.toString() ?: "") }
                }
            }
        )
    }

    /**
     * Does nothing on an offline page. Otherwise a success starts ShowActionLauncher, and in
     * either case the result is reported with isFail 0 or 1.
     */
    fun requestShowDetail(success: Boolean) {
        if (isViewOfflineSeries())
            return
        _info.value?.let { info ->
            if (success) {
                val id = info.showIdCode
                if (!isViewOfflineSeries()) {
                    viewModelScope.launch(AppDispatchers.errorHandler) {
                        ShowActionLauncher.launch(id)
                    }
                }
            }
            // A new CoroutineScope is not tied to viewModelScope, so the report keeps running
            // after the ViewModel is cleared. runCatching discards any failure.
            CoroutineScope(AppDispatchers.ioContext).launch {
                runCatching {
                    val requestParam = HashMap<String, String>()
                    requestParam["showId"] = info.showIdCode
                    requestParam["isFail"] = (if (success) 0 else 1).toString()
                    AdRepository.statisApi.reportStatistics(1, requestParam)
                }
            }
        }
    }

    /**
     * Handles three cases. A new series (by equals) resets the indices, sort and list and takes in
     * s. The same series without an offline switch saves the old episode's progress and clears the
     * record when the episode changes. An offline switch resets like a new series. Returns true
     * only when requestEpInfo is called.
     */
    fun playAnotherEpInSameSeries(
        s: Series,
        ep: Episode?,
        page: Page,
        isFromOfflineSeries: Boolean,
        isToOfflineSeries: Boolean
    ): Boolean {
        val isNewSeries = s != _info.value
        if (isNewSeries) {
            resolutionIndex.value = 0
            langIndex.value = 0
            sourceIndex.value = 0
            _info.value = s
            requestShowDetail(true)
            shareForced.value = s.shareForced
            _epSortLiveData.value = 0
            _episodes.value = s.plays?.toMutableList()
            viewSeriesTs.value = 0L
        } else if (!isFromOfflineSeries && !isToOfflineSeries) {
            if (ep != null && _episode.value != null && _episode.value != ep) {
                Log.i(TAG, "play another ep in the same series, clear record.")
                _episode.value?.let {
                    saveProgress(it.playIdCode, it.episodeId, videoPosition.value!!)
                }
                clearRecord()
            }
        } else {
            resolutionIndex.value = 0
            langIndex.value = 0
            sourceIndex.value = 0
            viewSeriesTs.value = 0L
            _epSortLiveData.value = 0
            _info.value = s
            requestShowDetail(true)
            shareForced.value = s.shareForced
            _episodes.value = s.plays?.toMutableList()
        }
        // 优先播放指定剧集, 否则播放记录中的剧集, 都没有则播放第一集
        val extractPlayEp = _episodes.value?.firstOrNull {
            val epIdCode = ep?.episodeId?.toString() ?: getRecord(null)?.epIdCode
            epIdCode == it.episodeId.toString() || epIdCode == it.playIdCode
        } ?: _episodes.value?.firstOrNull()
        if (extractPlayEp != null) {
            // The same episode is requested again after an offline switch, so its source changes
            // between download and network.
            if (extractPlayEp != _episode.value || isFromOfflineSeries || isToOfflineSeries) {
                requestEpInfo(s, extractPlayEp, page)
                return true
            }
            Log.d(TAG, "play the same episode.")
        }
        return false
    }

    /**
     * reversed() builds a new list, and assigning it makes observers redraw. The sort flag flips
     * between 0 and 1 even when there are no episodes.
     */
    fun onChangeEpisodeSortClick() {
        _episodes.value?.reversed()?.let {
            _episodes.value = it
            isEpSortReversed = true
        }
        _epSortLiveData.value = if (_epSortLiveData.value == 0) {
            1
        } else {
            0
        }
    }

    /**
     * Only sent for a logged-in user and off the download pages; a null episode id is sent as an
     * empty string.
     */
    fun reportPlayProgress(playTime: Int, showIdCode: String, episodeId: String?) {
        if (SessionPref.isLogin() && !isViewOfflineSeries()) {
            viewModelScope.launch(AppDispatchers.errorHandler) {
                sendPlayProgress(showIdCode, episodeId.orEmpty(), playTime)
            }
        }
    }

    val nextAd: CounterState<Ad?> = CounterState(null)

    /** The download sheet's page scroll state, which its tabs follow. */
    val scrollState: CounterState<Int> = CounterState(0)

    /**
     * The pool that nextAdLoop draws from.
     */
    val previousAd: ArrayList<Ad> = ArrayList()

    /**
     * The banner ads of the detail page.
     */
    val adList = MutableStateFlow<List<Ad>>(emptyList())

    /**
     * The comment order the detail page opens with (cntSortByHot of the show detail).
     */
    var commentSortByHot = 0

    /**
     * Picks an ad by system uptime modulo the pool size. Example: 3 ads at 10_004 ms of uptime
     * give index 2. An empty pool gives null.
     */
    fun nextAdLoop(): Ad? {
        val size = previousAd.size
        return if (size <= 0) {
            null
        } else previousAd.getOrNull((SystemClock.elapsedRealtime() % (size)).toInt())
    }

    val _series: MutableLiveData<List<Series>> = MutableLiveData()

    /**
     * A stack of earlier related lists. onPlayCountClick pops the newest one and onHeaderClick
     * empties it.
     */
    val seriesBeforeChannelNavigation = ArrayDeque<List<Series>>()

    val _showChannelNavigation = MutableLiveData(0)

    val _channelNavigationScreenType = MutableLiveData(0)

    val channelNavigationScreenType: LiveData<Int> = _channelNavigationScreenType.distinctUntilChanged()

    val playErrorState: CounterState<Int?> = CounterState(null)

    val isReportedPlayError = HashMap<Int, MutableLiveData<Boolean>>()

    val showState: CounterState<Int?> = CounterState(null)

    val isReportedShow = HashMap<Int, MutableLiveData<Boolean>>()

    /**
     * Created on first use for each request code and then kept, so every caller with that code
     * observes the same LiveData.
     */
    fun isReportedPlayError(requestCode: Int): MutableLiveData<Boolean> {
        return isReportedPlayError[requestCode] ?: MutableLiveData(false).apply {
            isReportedPlayError[requestCode] = this
        }
    }

    /**
     * Works like isReportedPlayError, in its own map.
     */
    fun isReportedShow(requestCode: Int): MutableLiveData<Boolean> {
        return isReportedShow[requestCode] ?: MutableLiveData(false).apply {
            isReportedShow[requestCode] = this
        }
    }

    /**
     * The seven built-in speeds apply whenever there is no play entity, including local plays,
     * where requestEpInfo clears it.
     */
    fun playSpeedList(): List<SpeedChoice> {
        return _playEntity.value?.playSpeedList ?: arrayListOf(
            SpeedChoice(speed = 0.5F),
            SpeedChoice(speed = 0.75F),
            SpeedChoice(speed = 1.0F),
            SpeedChoice(speed = 1.25F),
            SpeedChoice(speed = 1.5F),
            SpeedChoice(speed = 2.0F),
            SpeedChoice(speed = 3.0F)
        )
    }

    /**
     * Shows whose forced share has been done (the show id codes); their episodes play without the
     * share prompt.
     */
    val seenEpisodeIds = HashSet<String>()

    /**
     * The playlist tab the player shows; a new series resets it to 0.
     */
    val episodeIndex = MutableLiveData(0)

    fun setPlayEpisodeIndex(index: Int) {
        episodeIndex.value = index
    }

    /**
     * Drops the play info of the episode that failed to play.
     */
    fun resetPlayState() {
        // With the play info gone, hasPlayUrl returns false until a new play info is published.
        _playInfo.value = null
    }

    /**
     * Whether the show is among the user's favorites; false when the check fails.
     */
    suspend fun fetchFavorite(showIdCode: String): Boolean {
        // Runs on the caller's dispatcher. Any favorite value other than 1 also yields false.
        return runCatching {
            ShowRepository.showApi.checkFavorite(showIdCode)
        }.onFailure { err ->
            Log.printErrStackTrace(TAG, err, "check favorite $showIdCode failed!")
        }.getOrNull()?.favorite == 1
    }

    /**
     * Asks the server to remind the user when the show gets new episodes, in the language, source
     * and resolution chosen; a failed request becomes ApiException.
     */
    suspend fun requestEpUpdate(showIdCode: String, langId: Int, sourceId: Int, resolution: String): Resource<BaseResponse> {
        Log.i(TAG, "request update of $showIdCode ($langId, $sourceId, $resolution)")
        return try {
            val response = ShowRepository.showApi.createReminder(showIdCode)
            // A response that is not successful is returned as ApiError with the server's code and
            // message rather than thrown.
            if (response.isSucceed) Resource.Success(response) else Resource.ApiError(response.code, response.msg)
        } catch (e: Exception) {
            Resource.ApiException(e.message ?: "unknown error", e)
        }
    }

    /**
     * Adds the current show to the favorites, or removes it when it is one already. Returns the
     * new state, or null without a show or when a request fails.
     */
    suspend fun toggleFavorite(): Boolean? {
        // Reads the current state from the server first and then sends the opposite request.
        // Example: favorite 1 leads to destroyFavorite, and success returns false. A request that
        // reports failure returns the unchanged state.
        val showIdCode = _info.value?.showIdCode ?: return null
        return withContext(AppDispatchers.ioContext) {
            runCatching {
                val favorite = ShowRepository.showApi.checkFavorite(showIdCode).favorite == 1
                val response = if (favorite) {
                    ShowRepository.showApi.destroyFavorite(showIdCode)
                } else {
                    ShowRepository.showApi.createFavorite(showIdCode)
                }
                if (response.isSucceed) !favorite else favorite
            }.onFailure { err ->
                Log.printErrStackTrace(TAG, err, "toggle favorite $showIdCode failed!")
            }.getOrNull()
        }
    }


    /**
     * Danmu the user sends from the detail page; the player shows them over the video.
     */
    val sentDanmu = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /**
     * Blank text is dropped. tryEmit never suspends, so text is lost when 16 values are already
     * waiting for a slow collector.
     */
    fun addDamu(text: String) {
        if (text.isNotBlank()) sentDanmu.tryEmit(text)
    }

    /**
     * Asks the server again for the play info of the playing episode (a live stream's URL
     * expires).
     */
    fun refreshLiveStream() {
        val series = _info.value ?: return
        val episode = _episode.value ?: return
        // Goes through requestEpInfo, so a completed download still takes priority over a new
        // server request.
        requestEpInfo(series, episode, fromPage.value!!)
    }

    private fun loadRelated(channelId: Int, showTypeId: Int) {
        viewModelScope.launch(AppDispatchers.errorHandler) { RecommendLoader(channelId, showTypeId) }
    }

    /** The introduction tapped: the detail pager goes back to its first page, the introduction. */
    fun onIntroductionClick() {
        detailPageIndex.value = 0
    }

    /** Back to the related shows of the playing show, with the earlier lists dropped. */
    fun onHeaderClick() {
        val series = _info.value ?: return
        // The shown list, the history stack and the navigation depth are cleared before the
        // related shows are loaded again.
        _series.value = emptyList()
        seriesBeforeChannelNavigation.clear()
        _showChannelNavigation.value = 0
        loadRelated(series.channelId, series.showTypeId)
    }

    /** Shows of the same channel, of any type. */
    fun onActionClick() {
        _info.value?.let { loadRelated(it.channelId, 0) }
    }

    /** Shows of the same channel and type. */
    fun onOptionClick() {
        _info.value?.let { loadRelated(it.channelId, it.showTypeId) }
    }

    /** Another list of related shows; the one shown goes to the history. */
    fun onMoreClick() {
        _info.value?.let { loadRelated(it.channelId, it.showTypeId) }
    }

    /** Back to the previous list of related shows. */
    fun onPlayCountClick() {
        // Does nothing when there is no earlier list. Otherwise the navigation value becomes the
        // number of lists still stacked.
        val previous = seriesBeforeChannelNavigation.pollLast() ?: return
        _series.value = previous
        _showChannelNavigation.value = seriesBeforeChannelNavigation.size
    }

    /**
     * A trade code gave the user VIP: the playing episode's play info is asked for again, now
     * without ads and with the VIP resolutions.
     */
    fun onTradeCodeVerified() {
        // Both trade-code handlers make the same call, so the new play info comes through the
        // normal requestEpInfo path.
        refreshLiveStream()
    }

    /** As onTradeCodeVerified, while the pre-roll ad plays: the new play info has no ad. */
    fun onTradeCodeVerifiedOnAd() {
        refreshLiveStream()
    }

    /** Per page of the episode picker: whether the page lists its episodes reversed. */
    val loadingStates = HashMap<Int, MutableLiveData<Boolean>>()

    /**
     * getOrPut creates a LiveData holding false on the first request for a position and returns
     * that same one afterwards.
     */
    fun loadingState(position: Int): MutableLiveData<Boolean> =
        loadingStates.getOrPut(position) { MutableLiveData(false) }

    /** Asks the picker's pages to scroll to the playing episode. */
    val retryChannel: CounterState<Int> = CounterState(null)
}
