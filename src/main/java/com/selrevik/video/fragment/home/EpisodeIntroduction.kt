/*
 * Fragment that shows the series held in the activity-shared PlayerViewModel: its description,
 * update status, source, resolution and language selectors, the episode play list and up to six
 * recommended shows. onViewCreated registers LiveData observers tied to the view lifecycle. A new
 * series drives the labels, the update button and the related-shows request, the episode list
 * feeds the play list adapter, and the current episode moves the adapter's highlight and scroll
 * position. Clicks go back into the view model or open bottom selection dialogs and the download
 * dialog. The update-remind button is first set by bindEpisodeUpdateButton, then refined by the
 * server check in requestEpisodeUpdateRemind, which reruns when a signed-in user is emitted while
 * the view is started.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.databinding.IncludeSmallVerticalImageBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.concurrent.AppDispatchers
import app.episode.ui.EpisodeIntroductionResultLambda
import app.episode.ui.EpisodePlayLambda
import app.episode.ui.IntroductionResumeJob
import app.episode.ui.PlaySourceSelectListener
import app.episode.ui.SelectIntroductionCallback
import app.ui.touch.ObserverAdapter
import listeners.ClickHandler2
import app.playback.RecommendLoader
import app.playback.checkEpisodeUpdate
import app.statistics.StatisticsPage
import app.util.DisplayUtil.dpToPxValue
import app.util.GroupUtil.setVisibilityState
import app.util.StringUtils.isSame
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.statistics.Page
import app.dialog.LoadingDialog
import download.SeriesDownloader
import image.ImageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.prefs.SessionPref
import resource.Resource
import resource.Resource.Success
import screen.ScreenUtils.screenWidth
import java.util.Collections
import listeners.MultiClickListener

/**
 * Views come from FragmentIntroductionBinding, handed to the base fragment. Every observer here
 * uses viewLifecycleOwner, so each is removed together with the view.
 */
class EpisodeIntroduction :
    FSBaseFragment<FragmentIntroductionBinding>(R.layout.fragment_introduction,
        FragmentIntroductionBinding::bind) {

    /**
     * Scoped to the host activity, so the player and this tab read the same series, episode list,
     * current episode and selection indices.
     */
    val playerViewModel by activityViewModels<PlayerViewModel>()
    val profileViewModel = activityViewModels<ProfileViewModel>()
    /**
     * Built on first access. That is initViews at the end of onViewCreated, because the observers
     * that also use it only run once the view is started.
     */
    val playListAdapter by lifecycleAwareLazy(null) { PlayListAdapter() }
    /**
     * At most one download dialog is kept. A click replaces it, onStop dismisses it, and
     * onDestroyView also drops the reference so it does not outlive the view.
     */
    var episodeDownloadDialog: EpDownloadDialog? = null
    /**
     * Built on first access against the hosting activity. The first lambda handed to
     * lifecycleAwareLazy dismisses it.
     */
    val loadingDialog = lifecycleAwareLazy<LoadingDialog>({ it.dismiss() }) {
        LoadingDialog(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        episodeDownloadDialog?.dismiss()
        episodeDownloadDialog = null
    }

    /**
     * Only dismissed here, not cleared. onDestroyView still finds the reference and clears it.
     */
    override fun onStop() {
        super.onStop()
        episodeDownloadDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting a lifecycle owner lets the layout's binding expressions follow LiveData on the
        // view model.
        binding.setViewModel(playerViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Refreshes the source, resolution and language labels when one of the selections changes
        val selectionObserver = ObserverAdapter(this, 1)
        playerViewModel.langIndexLiveData.observe(viewLifecycleOwner, selectionObserver)
        playerViewModel.resolutionIndexLiveData.observe(viewLifecycleOwner, selectionObserver)
        playerViewModel.sourceIndexLiveData.observe(viewLifecycleOwner, selectionObserver)

        playerViewModel.info.observe(viewLifecycleOwner) { series ->
            series ?: return@observe
            if (playerViewModel.fromPage.value!!.page != StatisticsPage.DETAIL_RECOMMEND) {
                playerViewModel.apply {
                    _series.value = Collections.emptyList()
                    seriesBeforeChannelNavigation.clear()
                    _showChannelNavigation.value = 0
                }
            }
            binding.scrollView.scrollTo(0, 0)
            binding.expandTvDesc.applyText(series.showDesc, TextView.BufferType.NORMAL,
                SparseBooleanArray(), 0)
            // For an offline series the source block is hidden and the whole branch below is
            // skipped. Offline series therefore get no update text, no remind button and no
            // related shows from this observer.
            binding.llSourceParam.setVisibilityState(!playerViewModel.isViewOfflineSeries(), true)
            if (!playerViewModel.isViewOfflineSeries()) {
                binding.recommendContainer.visibility = View.VISIBLE
                updateSelectorLabels(series)
                // Label choice works like this. A non-episodic series hides the label. A finished
                // one shows episode_end. Otherwise the remark wins over the description: with the
                // remark empty and the description set, the description is shown. With both empty
                // the label is left as it was.
                if (series.isEpisodes != 1) {
                    binding.tvUpdateInfo.visibility = View.GONE
                } else if (series.isEpisodesEnd == 1) {
                    binding.tvUpdateInfo.visibility = View.VISIBLE
                    binding.tvUpdateInfo.text = getString(R.string.episode_end)
                } else {
                    val episodesUpdateRemark = series.episodesUpdateRemark
                    if (!episodesUpdateRemark.isNullOrEmpty()) {
                        binding.tvUpdateInfo.visibility = View.VISIBLE
                        binding.tvUpdateInfo.text = episodesUpdateRemark
                    } else {
                        val episodesUpdateDesc = series.episodesUpdateDesc
                        if (!episodesUpdateDesc.isNullOrEmpty()) {
                            binding.tvUpdateInfo.visibility = View.VISIBLE
                            binding.tvUpdateInfo.text = episodesUpdateDesc
                        }
                    }
                }
                // Only an episodic, unfinished series gets the button, and only then is the server
                // asked whether a reminder is already set.
                if (bindEpisodeUpdateButton(series))
                    requestEpisodeUpdateRemind()

                loadRelatedShows(series)
            }
        }

        // Play options show when there is more than one episode, or when the series offers more
        // than one language, resolution or source. For example, a single episode with two
        // resolutions still shows them.
        playerViewModel.episodes.observe(viewLifecycleOwner) { episodes ->
            episodes ?: return@observe
            val series = playerViewModel.info.value
            binding.groupPlayOptions.visibility =
                if (episodes.size > 1 || (series != null && ((series.playLangs?.size ?: 0) > 1
                            || (series.playResolutions?.size ?: 0) > 1
                            || (series.playSources?.size ?: 0) > 1)))
                    View.VISIBLE
                else View.GONE
            // Shown only when there are at least two episodes and the first is external.
            binding.tvRefreshLiveStream.setVisibilityState(
                episodes.size > 1 && episodes.getOrNull(0)?.external == 1, true)
            // The scroll runs in the submitList callback, so the index is looked up only after the
            // new list has been committed.
            playListAdapter.submitList(episodes) { scrollToCurrentEpisode() }
        }

        // Only the adapter's current id changes, not the list itself, so notifyDataSetChanged
        // rebinds every row to move the highlight.
        playerViewModel.episode.observe(viewLifecycleOwner) { episode ->
            episode ?: return@observe
            playListAdapter.currentPlayIdCode = episode.playIdCode
            playListAdapter.notifyDataSetChanged()
            scrollToCurrentEpisode()
            updateDownloadVisibility()
            // Offline series never show the remind button, even if an earlier server check made it
            // visible.
            if (playerViewModel.isViewOfflineSeries()) {
                binding.btnUpdateRemind.visibility = View.GONE
            }
        }

        // On resuming, the play list shows the top of a list just reversed, else the current episode.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { IntroductionResumeJob(this@EpisodeIntroduction).resume() }

        // On restore the series is rebuilt from the show id. An offline series is read back from
        // the local downloader with its playable episodes, keeping the sort: 0 keeps stored order,
        // anything else reverses it. An online series is requested again with the current episode
        // and page. Nothing happens when there is no id or no stored series.
        if (savedInstanceState != null) {
            playerViewModel.run {
                val idCode = showIdCode.value ?: return@run
                if (isViewOfflineSeries()) {
                    val series = SeriesDownloader.instance.getSeriesWithPlayableEpisodes(idCode)
                        ?: return@run
                    _info.value = series
                    shareForced.value = series.shareForced
                    // With epSortLiveData at 1 and plays [e1, e2, e3], the list becomes [e3, e2,
                    // e1]. A null plays list leaves episodes null, and the episodes observer
                    // ignores null.
                    _episodes.value =
                        if (epSortLiveData.value == 0) series.plays?.toMutableList()
                        else series.plays?.toMutableList()?.reversed()
                } else {
                    requestEpInfo2(idCode, episode.value, fromPage.value!!)
                }
            }
        }

        // The spinner started in loadRelatedShows stops on every result, empty or not. Six fixed
        // cards are filled from the first six entries. With four results, cards 5 and 6 are hidden
        // and their click listeners cleared, so a hidden card cannot open an earlier show.
        playerViewModel._series.observe(viewLifecycleOwner) { seriesList ->
            binding.loadingView.cancelAnimation()
            binding.loadingView.setProgress(0F)
            if (seriesList.isEmpty()) {
                binding.recommendContainer.visibility = View.GONE
            } else {
                binding.recommendContainer.visibility = View.VISIBLE
                for (idx in 0 until 6) {
                    val item: IncludeSmallVerticalImageBinding? = when (idx) {
                        0 -> binding.recommend1
                        1 -> binding.recommend2
                        2 -> binding.recommend3
                        3 -> binding.recommend4
                        4 -> binding.recommend5
                        5 -> binding.recommend6
                        else -> null
                    }
                    if (seriesList.size > idx) {
                        val recommended = seriesList[idx]
                        item?.root?.visibility = View.VISIBLE
                        item?.tvTitle?.text = recommended.showTitle
                        // showImg must be non-null for every recommended series, or this throws.
                        item?.ivCover?.let { cover ->
                            ImageLoader.load(cover,
                                recommended.showImg!!,
                                500,
                                700,
                                screenWidth() / 4,
                                dpToPxValue(120))
                        }
                        // Opening a recommendation tags the page as DETAIL_RECOMMEND, which the
                        // info observer checks so the recommendation state survives the switch.
                        item?.root?.setOnClickListener {
                            playerViewModel.requestEpInfo2(recommended.showIdCode, null,
                                Page(StatisticsPage.DETAIL_RECOMMEND))
                        }
                    } else {
                        item?.root?.setOnClickListener(null)
                        item?.root?.visibility = View.GONE
                    }
                }
            }
        }

        // Set once up front, then again on each counter change. _showChannelNavigation must never
        // hold null.
        updatePlayCountView()
        playerViewModel._showChannelNavigation.observe(viewLifecycleOwner) { updatePlayCountView() }

        // Whether a series is offline is judged by the view model together with the source page.
        // So the download button and recommendations are recomputed whenever the page changes.
        playerViewModel.fromPage.observe(viewLifecycleOwner) {
            updateDownloadVisibility()
            binding.recommendContainer.visibility =
                if (playerViewModel.isViewOfflineSeries()) View.GONE else View.VISIBLE
        }

        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it is
            // started again. collectLatest abandons a running handler when a newer value arrives.
            // A signed-in user re-checks the remind state. A null user only resets the button from
            // the series; requestEpisodeUpdateRemind would return early without a login anyway.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    SessionPref.userInfoFlow.collectLatest { userInfo ->
                        if (userInfo != null) {
                            val series = playerViewModel.info.value
                            if (series != null && !playerViewModel.isViewOfflineSeries() &&
                                bindEpisodeUpdateButton(series))
                                requestEpisodeUpdateRemind()
                        } else {
                            playerViewModel.info.value?.let { bindEpisodeUpdateButton(it) }
                        }
                    }
                }
            }
        }

        // A sort of 0 shows the positive label; any other value shows the reverse label.
        playerViewModel.epSortLiveData.observe(viewLifecycleOwner) { sort ->
            binding.tvSort.text =
                if (sort == 0) getText(R.string.sort_positive) else getText(R.string.sort_reverse)
        }

        // Runs after every observer is registered. LiveData only delivers once the view is
        // started, so adapter and listeners are in place before the first dispatch.
        initViews()
    }

    private fun initViews() {
        fixRecyclerViewConflictWithViewPagers()
        playListAdapter.onEpisodeSelected = EpisodePlayLambda(this)

        binding.rvPlayList.adapter = playListAdapter

        binding.tvSort.setOnClickListener {
            playerViewModel.onChangeEpisodeSortClick()
        }
        // The episode picker with all the episodes, 50 a tab.
        binding.tvChooseTitle.setOnClickListener(MultiClickListener(this, 6))

        binding.btnHeader.setOnClickListener { playerViewModel.onHeaderClick() }
        binding.tvAction.setOnClickListener { playerViewModel.onActionClick() }
        binding.tvOption.setOnClickListener { playerViewModel.onOptionClick() }
        binding.sourceSelector.setOnClickListener(ClickHandler2(this, 3))
        // Nothing opens without a series and a resolution list. The current index is preselected,
        // falling back to 0 when unset. isSame decides both identity and content of items.
        binding.resolutionSelector.setOnClickListener {
            val series = playerViewModel.info.value ?: return@setOnClickListener
            val resolutions = series.playResolutions ?: return@setOnClickListener
            val dialog = object : BottomSelectDialog<String>(requireActivity(),
                getString(R.string.select_resolution),
                resolutions,
                playerViewModel.resolutionIndex.value ?: 0,
                object : DiffUtil.ItemCallback<String>() {
                    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                        isSame(oldItem, newItem)

                    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                        isSame(oldItem, newItem)
                },
                SelectIntroductionCallback(this@EpisodeIntroduction)) {
                override fun getItemText(playSource: String): String = playSource
            }
            dialog.show()
        }
        // The chosen position goes straight into langIndex. The second callback argument is
        // ignored.
        binding.langSelector.setOnClickListener {
            val series = playerViewModel.info.value ?: return@setOnClickListener
            val langs = series.playLangs ?: return@setOnClickListener
            val dialog = object : BottomSelectDialog<FilterLang>(requireActivity(),
                getString(R.string.select_language),
                langs,
                playerViewModel.langIndex.value ?: 0,
                object : DiffUtil.ItemCallback<FilterLang>() {
                    override fun areItemsTheSame(oldItem: FilterLang, newItem: FilterLang): Boolean =
                        isSame(oldItem, newItem)

                    override fun areContentsTheSame(oldItem: FilterLang, newItem: FilterLang): Boolean =
                        isSame(oldItem, newItem)
                },
                { position, _ -> playerViewModel.langIndex.value = position }) {
                override fun getItemText(playLang: FilterLang): String = playLang.langName
            }
            dialog.show()
        }
        // Any open download dialog is dismissed first, so only one is on screen at a time.
        binding.btnDownload.setOnClickListener {
            episodeDownloadDialog?.dismiss()
            episodeDownloadDialog = EpDownloadDialog(requireActivity(), playerViewModel).also { it.show() }
        }
        binding.btnUpdateRemind.setOnClickListener {
            playerViewModel.info.value?.let { submitEpisodeUpdateRequest(it) }
        }

        binding.tvMore.setOnClickListener { playerViewModel.onMoreClick() }
        binding.tvPlayCount.setOnClickListener { playerViewModel.onPlayCountClick() }
        binding.tvRefreshLiveStream.setOnClickListener { playerViewModel.refreshLiveStream() }
    }

    private fun fixRecyclerViewConflictWithViewPagers() {
        binding.rvPlayList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Keeps an enclosing pager from taking over horizontal drags on the play list
                if (e.action == MotionEvent.ACTION_DOWN) {
                    // Set at the start of each gesture. The framework clears it again when the
                    // gesture ends, so the parent is blocked for that gesture only.
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
    }

    /**
     * Public entry to the same resolution dialog the selector opens, with the same preselection
     * and item comparison.
     */
    fun showResolutionSelectDialog() {
        val series = playerViewModel.info.value ?: return
        val resolutions = series.playResolutions ?: return
        val position = playerViewModel.resolutionIndex.value ?: 0
        val dialog = object : BottomSelectDialog<String>(requireActivity(),
            getString(R.string.select_resolution),
            resolutions,
            position,
            object : DiffUtil.ItemCallback<String>() {
                override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                    isSame(oldItem, newItem)

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                    isSame(oldItem, newItem)
            },
            SelectIntroductionCallback(this@EpisodeIntroduction)) {

            override fun getItemText(playSource: String): String = playSource
        }
        dialog.show()
    }

    /**
     * Needs a signed-in user and a show id. The check runs in the view-model scope, while its
     * result is observed with the view owner, so it is dropped with the view. Success shows the
     * button, enabled only when remind is 0; remind 1, for example, shows it disabled. Any other
     * resource hides it. Each call builds its own LiveData.
     */
    fun requestEpisodeUpdateRemind() {
        if (!SessionPref.isLoggedIn()) return
        val showIdCode = playerViewModel.showIdCode.value ?: return
        val data = MutableLiveData<Resource<CheckReqEpUpdateResponse>>()
        playerViewModel.viewModelScope.launch {
            checkEpisodeUpdate(data, showIdCode)
        }
        data.observe(viewLifecycleOwner) { result ->
            if (result is Success<*>) {
                binding.btnUpdateRemind.visibility = View.VISIBLE
                binding.btnUpdateRemind.isEnabled =
                    (result.data as CheckReqEpUpdateResponse).remind == 0
            } else {
                binding.btnUpdateRemind.visibility = View.GONE
            }
        }
    }

    /** Asks the server for the playing episode's play info (none is asked while no episode is chosen). */
    fun requestPlayUrl(series: Series) {
        val episode = playerViewModel.episode.value ?: return
        playerViewModel.requestEpInfo(series, episode, playerViewModel.fromPage.value!!)
    }

    /**
     * The language, source and resolution indices must be set and within the series lists, or
     * these lookups throw. The request runs on the IO context and posts its result. Because the
     * LiveData is observed with the view owner, the result handler runs on the main thread.
     */
    fun submitEpisodeUpdateRequest(series: Series) {
        val showIdCode = series.showIdCode
        val langId = series.playLangs!![playerViewModel.langIndex.value!!].langId
        val sourceId = series.playSources!![playerViewModel.sourceIndex.value!!].sourceId
        val resolution = series.playResolutions!![playerViewModel.resolutionIndex.value!!]
        val data = MutableLiveData<Resource<BaseResponse>>()
        playerViewModel.viewModelScope.launch(AppDispatchers.ioContext) {
            data.postValue(playerViewModel.requestEpUpdate(showIdCode, langId, sourceId, resolution))
        }
        data.observe(viewLifecycleOwner, EpisodeIntroductionResultLambda(this))
    }

    /**
     * A counter of 0 hides the play count; any positive value shows it.
     */
    fun updatePlayCountView() {
        binding.tvPlayCount.visibility = if (playerViewModel._showChannelNavigation.value!! > 0)
            View.VISIBLE
        else View.GONE
    }

    /**
     * Hidden for offline series and for external episodes, for example a live stream entry with
     * external 1. Shown otherwise.
     */
    private fun updateDownloadVisibility() {
        binding.btnDownload.visibility =
            if (playerViewModel.isViewOfflineSeries() || playerViewModel.episode.value?.external == 1)
                View.GONE
            else View.VISIBLE
    }

    /**
     * The spinner starts here and is stopped by the _series observer. The loader runs in the
     * view-model scope, so it is not tied to the view's lifetime.
     */
    fun loadRelatedShows(series: Series) {
        binding.loadingView.playAnimation()
        val channelId = series.channelId
        val showTypeId = series.showTypeId
        playerViewModel.viewModelScope.launch {
            playerViewModel.RecommendLoader(channelId, showTypeId)
        }
    }

    /**
     * Uses Episode equality to find the position. An episode missing from the list, or either
     * value being null, leaves the scroll unchanged.
     */
    fun scrollToCurrentEpisode() {
        val episode = playerViewModel.episode.value
        val episodes = playerViewModel.episodes.value
        if (episode == null || episodes == null) return
        val idx = episodes.indexOf(episode)
        if (idx >= 0) {
            binding.rvPlayList.scrollToPosition(idx)
        }
    }

    /**
     * Also acts as a gate: callers only ask the server when this returns true. It re-enables the
     * button, so a later server check can still disable it.
     */
    fun bindEpisodeUpdateButton(series: Series): Boolean {
        return if (series.isEpisodes == 1 && series.isEpisodesEnd != 1) {
            binding.btnUpdateRemind.visibility = View.VISIBLE
            binding.btnUpdateRemind.isEnabled = true
            true
        } else {
            binding.btnUpdateRemind.visibility = View.GONE
            false
        }
    }

    /**
     * Each label updates only when its index is set, and an index past the end of its list throws.
     * Arrows and clicks are enabled only for online series with more than one choice. With two
     * sources the arrow shows; with one it becomes INVISIBLE, so the row keeps its width.
     */
    fun updateSelectorLabels(series: Series) {
        playerViewModel.sourceIndex.value?.let { sourceIndex ->
            binding.tvSource.text =
                String.format(getString(R.string.play_source, series.playSources!![sourceIndex].sourceName))
            binding.ivSourceArrow.visibility =
                if (series.playSources!!.size > 1 && !playerViewModel.isViewOfflineSeries())
                    View.VISIBLE
                else View.INVISIBLE
            binding.sourceSelector.isClickable =
                series.playSources!!.size > 1 && !playerViewModel.isViewOfflineSeries()
        }
        playerViewModel.resolutionIndex.value?.let { resIndex ->
            binding.tvResolution.text = String.format(getString(R.string.play_resolution,
                series.playResolutions!![resIndex]))
            binding.ivResolutionArrow.visibility =
                if (series.playResolutions!!.size > 1 && !playerViewModel.isViewOfflineSeries())
                    View.VISIBLE
                else View.INVISIBLE
            binding.resolutionSelector.isClickable =
                series.playResolutions!!.size > 1 && !playerViewModel.isViewOfflineSeries()
        }
        playerViewModel.langIndex.value?.let { langIndex ->
            binding.tvLang.text =
                String.format(getString(R.string.play_lang, series.playLangs!![langIndex].langName))
            binding.ivLangArrow.visibility =
                if (series.playLangs!!.size > 1 && !playerViewModel.isViewOfflineSeries())
                    View.VISIBLE
                else View.INVISIBLE
            binding.langSelector.isClickable =
                series.playLangs!!.size > 1 && !playerViewModel.isViewOfflineSeries()
        }
    }

}
