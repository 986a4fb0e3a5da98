/*
 * Shows the episodes as a bottom sheet, split into pages of 50. The pages sit in a ViewPager2
 * whose page callback keeps a MagicIndicator tab strip in step. onCreate builds the pages, wires
 * the indicator, starts observing the shared PlayerViewModel's current episode and scrolls to that
 * episode's page. Each page's sort direction lives in the view model's loadingStates; it is read
 * when a page is selected and flipped by the sort text. dismiss undoes the registrations and
 * clears those states.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.dialog.EpSelectNavigator
import app.dialog.EpSelectSheetCallback
import app.util.StatusBarUtil
import app.util.DisplayUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectEpisodeBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import screen.ScreenUtils
import kotlin.math.min

class EpSelectDialog(context: FragmentActivity, list: ArrayList<Episode>?) :
    BottomSheetDialog(context), Observer<Episode?> {

    /**
     * Height of a 16:9 video spanning the shorter screen side, e.g. 1080 px wide gives 1080 * 9 /
     * 16 = 607. It also becomes the pager's bottom margin.
     */
    val videoHeight: Int = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 9 / 16
    /**
     * The sheet peeks over the space left below the video, status bar and navigation bar.
     */
    private val peekHeight: Int = ScreenUtils.getScreenHeight() - videoHeight -
            StatusBarUtil.statusBarHeight(context) - DisplayUtil.getNavigationBarHeight(context)

    private val playerViewModel: PlayerViewModel by lazy {
        // Resolved lazily from ownerActivity, so the view model is the activity's, shared with the
        // player. The cast throws if the owner is not a FragmentActivity.
        ViewModelProvider(ownerActivity as FragmentActivity)[PlayerViewModel::class.java]
    }
    val binding: DialogSelectEpisodeBinding = DataBindingUtil.inflate(
        layoutInflater, R.layout.dialog_select_episode, null, false
    )

    lateinit var adapter: EpSelectAdapter

    var episodes: List<Episode> = list ?: emptyList()

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.magicIndicator.onPageSelected(position)
            // A page with no sort state yet returns early and leaves the label unchanged.
            updateSortText(playerViewModel.loadingState(position).value ?: return)
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.magicIndicator.onPageScrollStateChanged(state)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering and dropping the adapter releases the page fragments held through the
        // activity's fragment manager.
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        binding.viewPager.adapter = null
        playerViewModel.episode.removeObserver(this)
        // Drops every page's sort direction kept in the view model.
        playerViewModel.loadingStates.clear()
    }

    fun scrollToCurrentEpisode() {
        val currentEpisode = playerViewModel.episode.value ?: return
        // Relies on Episode equality; an episode not in the list leaves the pager where it is.
        val index = episodes.indexOf(currentEpisode)
        if (index < 0) return

        // Each page holds 50 episodes
        val pageIndex = index / 50
        // Jumps without animation, e.g. index 120 gives page 2, which covers episodes 100 to 149.
        binding.viewPager.setCurrentItem(pageIndex, false)

        binding.magicIndicator.navigator.notifyDataSetChanged()
        playerViewModel.retryChannel.update(0)
    }

    fun updateSortText(reversed: Boolean) {
        binding.sortText.text = context.getText(if (reversed) R.string.sort_reverse else R.string.sort_positive)
    }

    fun toggleSortOrder() {
        // A page without a state counts as not reversed.
        val reversed = playerViewModel.loadingState(binding.viewPager.currentItem).value ?: false
        val viewModel = playerViewModel
        val currentItem = binding.viewPager.currentItem
        // Writes only when loadingStates already holds an entry for the current page.
        viewModel.loadingStates[currentItem]?.value = !reversed
        updateSortText(!reversed)
    }

    override fun onChanged(episode: Episode?) {
        // Any new current episode, such as one picked on a page, closes the open sheet.
        if (isShowing)
            dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.viewPager.registerOnPageChangeCallback(pageCallback)

        // Lets the material sheet container fill the parent so expanding reaches full height.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        updateSortText(false)

        behavior.peekHeight = peekHeight
        behavior.addBottomSheetCallback(EpSelectSheetCallback(this))

        binding.viewPager.offscreenPageLimit = 2

        val activity = ownerActivity as FragmentActivity
        adapter = EpSelectAdapter(
            activity.supportFragmentManager,
            activity.lifecycle
        )
        binding.viewPager.adapter = adapter
        // Split the episodes into pages of 50
        adapter.pages.clear()
        // (size - 1) / 50 is the last page index: 120 episodes gives pages 0..2 of 50, 50 and 20.
        // An empty list gives (0 - 1) / 50 = 0, so one empty page.
        for (pageIndex in 0..(episodes.size - 1) / 50) {
            val start = pageIndex * 50
            var end = start + 50
            if (end >= episodes.size) end = episodes.size
            // Copies each slice into its own list instead of keeping a subList view.
            adapter.pages += ArrayList<Episode>().apply { addAll(episodes.subList(start, end)) }
        }
        adapter.notifyDataSetChanged()

        val navigator = CommonNavigator(activity)
        navigator.adapter = EpSelectNavigator(this)
        binding.magicIndicator.navigator = navigator
        // Syncs the indicator with the pager's starting page before scrolling moves it.
        binding.magicIndicator.onPageSelected(binding.viewPager.currentItem)
        playerViewModel.episode.observe(activity, this)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.sortText.setOnClickListener { toggleSortOrder() }
        binding.doneButton.setOnClickListener { dismiss() }
        setPagerBottomMargin(this, videoHeight)

        // Must run after the pages exist, or there is no target page to select.
        scrollToCurrentEpisode()
    }

    companion object {
        const val DEFAULT_PAGE = 0

        @JvmStatic
        fun setPagerBottomMargin(dialog: EpSelectDialog, bottomMargin: Int) {
            // The cast assumes the pager's parent uses margin layout params.
            val layoutParams = dialog.binding.viewPager.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomMargin
            dialog.binding.viewPager.requestLayout()
        }
    }
}
