/*
 * Hosts the two-tab episode-detail/comment pager under the video player and owns the bottom danmu
 * input popup. Page changes go from the pager callback into PlayerViewModel, and the page-index
 * LiveData then sizes the popup and recolors it. The comment view model's scroll-position flow
 * drives the pager in the other direction. Color, font and mode taps all go through one onClick
 * that writes DanmuViewModel. The popup is built lazily and reads binding and danmuPopupView, so
 * onViewCreated must inflate danmuPopupView before anything touches danmuPopup.
 */
package com.selrevik.video.fragment.home

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding
import com.selrevik.video.databinding.LayoutDanmuEditBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.DanmuViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.popup.BottomPopup
import com.vanniktech.emoji.EmojiEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.DisplayUtil
import app.episode.ui.DanmuPopupStateUpdater
import listeners.MultiClickListener

class PlayerDetailFragment :
    FSBaseFragment<FragmentEpisodeDetailBinding>(
        R.layout.fragment_episode_detail,
        EpisodeDetailBindingFunction
    ),
    View.OnClickListener {

    /**
     * activityViewModels scopes these to the host activity, so the player and sibling fragments
     * read and write the same instances.
     */
    private val commentViewModelLazy = activityViewModels<CommentViewModel>()
    val commentViewModel: CommentViewModel
        get() = commentViewModelLazy.value
    private val playerViewModelLazy = activityViewModels<PlayerViewModel>()
    private val danmuViewModelLazy = activityViewModels<DanmuViewModel>()
    /**
     * Registered in onViewCreated and unregistered in onBindingDestroy, so it only writes the
     * selected index while the pager view exists.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            playerViewModelLazy.value.detailPageIndex.value = position
        }
    }
    /**
     * Built on the first read of danmuPopup, which needs binding and the already-inflated
     * danmuPopupView. Showing the popup or opening the keyboard focuses the input, dismissing
     * clears focus, and closing the keyboard dismisses the popup.
     */
    private val danmuPopupLazy: LifecycleAwareLazy<BottomPopup> = lifecycleAwareLazy(this, null) {
        val builder = BottomPopup.Builder(binding.root, danmuPopupView.root)
        builder.popupHeight = DisplayUtil.dpToPxValue(56)
        builder.onPopupShownListener = { danmuPopupView.danmuInput.requestFocus() }
        builder.onSoftKeyboardOpenListener = { danmuPopupView.danmuInput.requestFocus() }
        builder.onPopupDismissListener = { danmuPopupView.danmuInput.clearFocus() }
        builder.onSoftKeyboardCloseListener = { danmuPopup.dismiss() }
        builder.animationStyle = R.style.emoji_fade_animation_style
        // danmuInput is widened to a nullable type here, so the explicit check turns a missing
        // view into a NullPointerException with a message.
        val editText: EmojiEditText? = danmuPopupView.danmuInput
        if (editText == null) {
            throw NullPointerException("EditText can't be null")
        }
        val popup = BottomPopup(builder, editText)
        // The builder's listeners and height are copied onto the popup's own fields as well, so
        // the popup holds the same callbacks whichever side it reads.
        popup.onSoftKeyboardCloseListener = builder.onSoftKeyboardCloseListener
        popup.onSoftKeyboardOpenListener = builder.onSoftKeyboardOpenListener
        popup.mOnPopupShownListener = builder.onPopupShownListener
        popup.mOnPopupDismissListener = builder.onPopupDismissListener
        popup.popupHeight = builder.popupHeight
        popup
    }
    val danmuPopup
        get() = danmuPopupLazy.value
    val danmuViewModel
        get() = danmuViewModelLazy.value

    lateinit var danmuPopupView: LayoutDanmuEditBinding

    /**
     * Holds the running state-collection coroutine so startStateCollection can skip launching a
     * second one.
     */
    private var stateCollectionJob: Job? = null

    /**
     * Created on the first landscape click and reused after that, so whatever it tracks across
     * clicks persists between them.
     */
    private val landscapeMultiClickListener by lazy { MultiClickListener(this, 8) }

    override fun onBindingDestroy(binding: FragmentEpisodeDetailBinding) {
        super.onBindingDestroy(binding)
        // The player's landscape listener is replaced with a no-op because the one installed in
        // onViewCreated captures this fragment.
        binding.detailViewPager.unregisterOnPageChangeCallback(pageCallback)
        activity?.findViewById<VideoPlayer>(R.id.video_view)?.landscapeClickListener =
            View.OnClickListener { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's state (page index, the comment tab's count, danmu) is collected from the start.
        startStateCollection(this)

        requireActivity().findViewById<VideoPlayer>(R.id.video_view)
            .landscapeClickListener = View.OnClickListener {
                // Each landscape click makes sure the state collection runs on this fragment's
                // view lifecycle, and opens the danmu input.
                startStateCollection(this)
                landscapeMultiClickListener.onClick(it)
                // This runs in the fragment's lifecycleScope, not the view's, so it is cancelled
                // only when the fragment itself is destroyed.
                lifecycleScope.launch { DanmuPopupStateUpdater(this@PlayerDetailFragment) }
            }

        danmuPopupView = LayoutDanmuEditBinding.inflate(LayoutInflater.from(context))
        danmuPopupView.toggleEmoji.setOnClickListener { danmuPopup.toggle() }
        // Fires on every page change, so the popup width is refreshed after rotation as well as on
        // tab switches.
        playerViewModelLazy.value.detailPageIndexLiveData.observe(viewLifecycleOwner) {
            val popup = danmuPopup
            // Stretch the popup across the visible window width
            if (popup.popupWindow.contentView.layoutParams != null) {
                val hostActivity = popup.activity
                val rect = Rect()
                hostActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
                // Orientation 1 is portrait, where the visible frame's right edge is used as the
                // width. Otherwise screenWidthDp is converted from dp (unit 1) to px. For example,
                // 800dp at density 2.0 gives 1600.
                val width = if (hostActivity.resources.configuration.orientation == 1) {
                    rect.right
                } else {
                    Math.round(
                        TypedValue.applyDimension(
                            1,
                            hostActivity.resources.configuration.screenWidthDp.toFloat(),
                            hostActivity.resources.displayMetrics
                        )
                    )
                }
                // The width is written only when it differs, so an unchanged page index doesn't
                // reset the window.
                if (popup.popupWindow.width != width) {
                    popup.popupWindow.width = width
                }
                // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows
                // the content.
                popup.popupWindow.height = -2
            }
            // Page 0 (the episode-detail tab) gets the light input style. Every other page gets
            // the translucent dark one.
            if (it == INITIAL_INDEX) {
                danmuPopupView.danmuInput.setTextColor(resources.getColor(R.color.text_black))
                danmuPopupView.inputContainer.setBackgroundResource(R.color.white)
                danmuPopupView.bottomLayoutContainer.setBackgroundResource(R.color.gray_bg_6)
            } else {
                danmuPopupView.danmuInput.setTextColor(resources.getColor(R.color.white))
                danmuPopupView.inputContainer.setBackgroundResource(R.color.transparent_black_5)
                danmuPopupView.bottomLayoutContainer.setBackgroundResource(R.color.transparent_black_5)
            }
        }

        // Keeps the neighbouring page created, so switching tabs doesn't rebuild it.
        binding.detailViewPager.offscreenPageLimit = 1
        binding.detailViewPager.adapter =
            DetailPagerAdapter(childFragmentManager, lifecycle)
        binding.detailViewPager.registerOnPageChangeCallback(pageCallback)
        // TabLayoutMediator needs the adapter to be set before attach(), which is why this follows
        // the adapter assignment.
        TabLayoutMediator(
            binding.tabs,
            binding.detailViewPager
        ) { tab, position ->
            tab.text = getString(if (position == 0) R.string.episode_detail else R.string.comment)
        }.attach()
        // The first page comes from the flow's current value. Negative values clamp to 0, so -1
        // opens tab 0, and false jumps without a smooth scroll.
        binding.detailViewPager.setCurrentItem(
            commentViewModelLazy.value.scrollPositionFlow.value.coerceAtLeast(0),
            false
        )

        // With STARTED, repeatOnLifecycle cancels the collector when the view stops and relaunches
        // it on start, so the pager follows scroll requests only while visible.
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(minState) {
                commentViewModelLazy.value.scrollPositionFlow.collectLatest {
                    binding.detailViewPager.setCurrentItem(it.coerceAtLeast(0), false)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            playerViewModelLazy.value.adList.collectLatest {
                // A copy of the emitted list is passed on, then the adapter is told to rebind
                // every page.
                showAdsAndReport(ArrayList(it))
                binding.detailViewPager.adapter?.notifyDataSetChanged()
            }
        }

        binding.playBackBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        danmuPopupView.danmuColorWhite.setOnClickListener(this)
        danmuPopupView.danmuColorRed.setOnClickListener(this)
        danmuPopupView.danmuColorYellow.setOnClickListener(this)
        danmuPopupView.danmuColorGreenDark.setOnClickListener(this)
        danmuPopupView.danmuColorBlue.setOnClickListener(this)
        danmuPopupView.danmuColorPink.setOnClickListener(this)
        danmuPopupView.danmuColorGreenLight.setOnClickListener(this)
        danmuPopupView.danmuColorBlueDark.setOnClickListener(this)
        danmuPopupView.danmuColorOrange.setOnClickListener(this)
        danmuPopupView.danmuColorPurple.setOnClickListener(this)
        danmuPopupView.danmuColorBlueLight.setOnClickListener(this)
        danmuPopupView.danmuColorBrown.setOnClickListener(this)
        danmuPopupView.fontBigBg.setOnClickListener(this)
        danmuPopupView.fontSmallBg.setOnClickListener(this)
        danmuPopupView.ivDefaultMode.setOnClickListener(this)
        danmuPopupView.ivTopMode.setOnClickListener(this)
        danmuPopupView.ivBottomMode.setOnClickListener(this)

        danmuPopupView.danmuInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Null, empty or whitespace-only input, e.g. "  ", shows the plain send icon. Any
                // other text shows the accent icon.
                if (s == null || s.toString().trim().isEmpty()) {
                    danmuPopupView.inputSend.setImageResource(R.drawable.ic_send)
                    return
                }
                danmuPopupView.inputSend.setImageResource(R.drawable.ic_send_accent)
            }

        })

        danmuPopupView.inputSend.setOnClickListener {
            // The untrimmed text goes to addDamu. Clearing the field then runs afterTextChanged,
            // which resets the icon to ic_send.
            playerViewModelLazy.value.addDamu(danmuPopupView.danmuInput.text.toString())
            danmuPopupView.danmuInput.setText("")
        }
    }

    /**
     * Handles all 17 views registered above. Colors set danmuColor, the two font views set
     * bigFont, and the three mode views set danmuSpeed. Any other view changes nothing, and the
     * last tap in each group wins.
     */
    override fun onClick(v: View?) {
        if (v == danmuPopupView.danmuColorWhite) {
            danmuViewModel.danmuColor.value = 0xFFFFFF
        } else if (v == danmuPopupView.danmuColorRed) {
            danmuViewModel.danmuColor.value = 0xE70012
        } else if (v == danmuPopupView.danmuColorYellow) {
            danmuViewModel.danmuColor.value = 0xFEF102
        } else if (v == danmuPopupView.danmuColorGreenDark) {
            danmuViewModel.danmuColor.value = 0x009843
        } else if (v == danmuPopupView.danmuColorBlue) {
            danmuViewModel.danmuColor.value = 0x00A0EA
        } else if (v == danmuPopupView.danmuColorPink) {
            danmuViewModel.danmuColor.value = 0xE2027F
        } else if (v == danmuPopupView.danmuColorGreenLight) {
            danmuViewModel.danmuColor.value = 0x90C320
        } else if (v == danmuPopupView.danmuColorBlueDark) {
            danmuViewModel.danmuColor.value = 0x002E72
        } else if (v == danmuPopupView.danmuColorOrange) {
            danmuViewModel.danmuColor.value = 0xF0AB2A
        } else if (v == danmuPopupView.danmuColorPurple) {
            danmuViewModel.danmuColor.value = 0x683A7B
        } else if (v == danmuPopupView.danmuColorBlueLight) {
            danmuViewModel.danmuColor.value = 0x84C0CB
        } else if (v == danmuPopupView.danmuColorBrown) {
            danmuViewModel.danmuColor.value = 0x927939
        } else if (v == danmuPopupView.fontBigBg) {
            danmuViewModel.bigFont.value = true
        } else if (v == danmuPopupView.fontSmallBg) {
            danmuViewModel.bigFont.value = false
        } else if (v == danmuPopupView.ivDefaultMode) {
            danmuViewModel.danmuSpeed.value = 1
        } else if (v == danmuPopupView.ivTopMode) {
            danmuViewModel.danmuSpeed.value = 5
        } else if (v == danmuPopupView.ivBottomMode) {
            danmuViewModel.danmuSpeed.value = 4
        }
    }

    companion object {
        /**
         * Page index that selects the light popup style. It matches the first tab.
         */
        const val INITIAL_INDEX = 0

        /**
         * Must be called while the fragment has a view, because viewLifecycleOwner throws
         * otherwise. The fragment is passed both as the lifecycle owner and as the target.
         */
        private fun startStateCollection(fragment: PlayerDetailFragment) {
            // Tied to the fragment's view lifecycle, so the loop ends with its view. Only one
            // loop runs per view.
            if (fragment.stateCollectionJob?.isActive == true) return
            fragment.stateCollectionJob = fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                RepeatOnLifecycleBlock(fragment, Lifecycle.State.STARTED, fragment).run()
            }
        }
    }
}
