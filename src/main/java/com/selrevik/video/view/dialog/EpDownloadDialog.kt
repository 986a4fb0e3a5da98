package com.selrevik.video.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewpager2.widget.ViewPager2
import app.dialog.EpDownloadNavigator
import app.dialog.EpDownloadReloadAction
import app.dialog.EpDownloadRetryAction
import app.dialog.EpDownloadSheetCallback
import app.dialog.EpDownloadTaskFactory
import app.dialog.EpDownloadViewModelProvider
import app.ui.touch.DownloadCheckTask
import app.ui.touch.RunTaskAction2
import app.util.DisplayUtil
import app.util.StatusBarUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogDownloadEpBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import download.DownloadRecorder
import download.SeriesDownloader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import screen.ScreenUtils
import kotlin.math.min
import listeners.ClickHandler2
import listeners.MultiClickListener

/**
 * The episode download sheet of the detail page: the episodes of [series] in pages of 50, a tap on
 * one downloads, pauses or removes it, "download all" queues every episode and the count at the
 * bottom leads to the downloads page.
 */
class EpDownloadDialog(
    activity: Activity,
    series: Series?,
    list: List<Episode>?,
    val lang: Int
) : BottomSheetDialog(activity) {

    /** The sheet of the show the player's view model holds. */
    constructor(activity: Activity, playerViewModel: PlayerViewModel) : this(
        activity,
        playerViewModel.info.value,
        playerViewModel.episodes.value ?: playerViewModel.info.value?.plays,
        playerViewModel.langIndex.value ?: 0
    )

    init {
        setOwnerActivity(activity)
    }

    val series: Series? = series

    val episodes: MutableList<Episode> = ArrayList(list ?: emptyList())

    /** The resolution the sheet downloads in (an index of the show's resolutions). */
    var selectedIndex = 0

    /**
     * The part of the full-height sheet that stays below the screen while it is collapsed: the
     * 16:9 video above it and the bars. The pager keeps this much bottom margin so that its cells
     * stay in sight; it shrinks to 0 as the sheet opens.
     */
    val peekHeight: Int = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 9 / 16 +
            StatusBarUtil.statusBarHeight(activity) + DisplayUtil.getNavigationBarHeight(activity)

    val viewModel: PlayerViewModel by lazy(EpDownloadViewModelProvider(this))

    val playerViewModel: PlayerViewModel get() = viewModel

    val downloadHelper = lazy(EpDownloadTaskFactory(this))

    val binding: DialogDownloadEpBinding = DataBindingUtil.inflate(
        layoutInflater, R.layout.dialog_download_ep, null, false
    )

    lateinit var adapter: EpDownloadAdapter

    private val reloadAction = EpDownloadReloadAction(this)

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.tabs.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.tabs.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.tabs.onPageScrollStateChanged(state)
        }
    }

    fun setPagerBottomMargin(bottomMargin: Int) {
        val layoutParams = binding.viewPager.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomMargin
        binding.viewPager.requestLayout()
    }

    /** A download changed: the count is read again (the pages redraw their own cells). */
    fun reload() {
        val count = series?.let { DownloadRecorder.instance.getEpisodesById(it.showIdCode).size } ?: 0
        binding.tvDownload.text = context.getString(R.string.download_view, count)
    }

    /** Queues every episode of the sheet (behind the limit and the mobile-data prompt). */
    fun retry() {
        val series = series ?: return
        RunTaskAction2(DownloadCheckTask(downloadHelper.value, ArrayList(episodes), series) { _, _ -> reload() })()
    }

    /** "Download all". */
    fun handleClick() {
        retry()
    }

    /** The count at the bottom: the downloads page of this show. */
    fun onDownloadClick() {
        val activity = ownerActivity as? MainActivity ?: return
        val showIdCode = series?.showIdCode ?: return
        dismiss()
        activity.redirectToDownload(0, showIdCode)
    }

    override fun dismiss() {
        super.dismiss()
        SeriesDownloader.instance.listeners.remove(reloadAction)
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        binding.viewPager.adapter = null
    }

    override fun onStart() {
        super.onStart()
        if (binding.viewPager.adapter == null) {
            binding.viewPager.registerOnPageChangeCallback(pageCallback)
            binding.viewPager.adapter = adapter
            binding.tabs.onPageSelected(binding.viewPager.currentItem)
            SeriesDownloader.instance.addListener(reloadAction)
            reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.viewPager.registerOnPageChangeCallback(pageCallback)
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        behavior.peekHeight = ScreenUtils.getScreenHeight() - peekHeight
        behavior.addBottomSheetCallback(EpDownloadSheetCallback(this))
        binding.viewPager.offscreenPageLimit = 2

        val activity = ownerActivity as FragmentActivity
        adapter = EpDownloadAdapter(activity.supportFragmentManager, activity.lifecycle)
        binding.viewPager.adapter = adapter
        observeData(activity)
        binding.tabs.onPageSelected(binding.viewPager.currentItem)
        lifecycleScope.launch { viewModel.scrollState.changes.collect { binding.tabs.onPageScrollStateChanged(it ?: 0) } }

        selectedIndex = viewModel.resolutionIndex.value ?: 0
        updateSelection()
        binding.ivArrow.setOnClickListener(ClickHandler2(this, 5))
        binding.closeButton.setOnClickListener { dismiss() }
        binding.allDownload.setOnClickListener { handleClick() }
        binding.tvDownload.setOnClickListener(MultiClickListener(this, 9))
        setPagerBottomMargin(peekHeight)
        SeriesDownloader.instance.addListener(reloadAction)
        reload()
    }

    /** The resolution label shows the chosen resolution. */
    fun updateSelection() {
        binding.tvResolution.text = series?.playResolutions?.getOrNull(selectedIndex)
    }

    /** Lays [episodes] out in pages of 50 with one tab each. */
    fun observeData(activity: FragmentActivity) {
        adapter.pages.clear()
        // Pages of 50: 120 episodes give 0-49, 50-99 and 100-119.
        for (pageIndex in 0..(episodes.size - 1) / 50) {
            val start = pageIndex * 50
            val end = min(start + 50, episodes.size)
            adapter.pages += ArrayList<Episode>().apply { addAll(episodes.subList(start, end)) }
        }
        adapter.notifyDataSetChanged()

        val navigator = CommonNavigator(activity)
        navigator.adapter = EpDownloadNavigator(this)
        binding.tabs.navigator = navigator
    }

    /** Shows the sheet over [activity] unless it is showing. */
    fun showIn(activity: FragmentActivity) {
        setOwnerActivity(activity)
        if (!isShowing) show()
    }
}
