/*
 * Shows the home screen's channel tabs in a pager, with a search bar and header buttons above
 * them. Channels are fetched once through RecommendViewModel and kept in channels with a recommend
 * tab added at index 0. Depending on SettingPref.cat2Handle they are filtered into filterChannels,
 * and updateTabs merges that list into the adapter and rebuilds the indicator. A page-change
 * callback keeps the indicator in step and, once the pager settles, loads cateAdv for the page,
 * sets the search hint and may show a notice dialog. Child pages are looked up by the tag "f" plus
 * their pager position.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import app.register.ActionClickListener
import app.register.ClickDispatcher
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.common.collect.ImmutableList
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.databinding.FragmentHomeRecommendBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.home.RecommendListAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.RecommendViewModel
import app.ui2.AdultModeManager
import app.ui2.ConfigRepository
import app.ui2.ToastUtils
import app.episode.ui.RecommendListLaunchLambda
import app.episode.ui.RecommendListRefresher
import app.episode.ui.RecommendTabNavigator
import app.paging.refresh.SearchDirections
import app.prefs.SessionPref
import com.selrevik.video.activity.MainActivity
import app.prefs.SettingPref
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource.Success
import state.ContentState
import app.util.ColorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RecommendFragment : FSBaseFragment<FragmentHomeRecommendBinding>(
    R.layout.fragment_home_recommend,
    FragmentHomeRecommendBinding::bind
) {

    /**
     * Scoped to the activity, so adultMode and cateAdv keep their values when this view is
     * rebuilt.
     */
    val recommendViewModel by activityViewModels<RecommendViewModel>()
    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * The tabs actually shown after the cat2Handle filter, so its indices line up with pager
     * positions and with the "f<index>" child tags.
     */
    var filterChannels: ArrayList<Channel>? = null
    /**
     * The full fetched list; null means nothing has loaded yet, which sends loadChannels to the
     * network.
     */
    private var channels: ArrayList<Channel>? = null
    private lateinit var recommendAdapter: RecommendListAdapter

    /**
     * Saving both lists lets a recreated view go straight to the cached branch of loadChannels.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_FILTER_CHANNELS, filterChannels)
        outState.putParcelableArrayList(KEY_CHANNELS, channels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each new view so the first onPageSelected runs the selection logic at once
        // instead of waiting for an idle scroll state.
        firstSelection = true
        if (savedInstanceState != null) {
            filterChannels = savedInstanceState.getParcelableArrayList(KEY_FILTER_CHANNELS)
            channels = savedInstanceState.getParcelableArrayList(KEY_CHANNELS)
        }
        binding.viewPager.offscreenPageLimit = 2
        recommendAdapter = RecommendListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = recommendAdapter

        binding.search.setOnClickListener {
            // Passes the hint text, the source label and the current cateAdv channel's catId, or 0
            // when no channel has been loaded.
            findNavController().navigate(
                SearchDirections(binding.search.hint.toString(), "HOME_RECOMMEND", recommendViewModel.cateAdv.current()?.catId ?: 0)
            )
        }
        binding.feedButton.setOnClickListener(ClickDispatcher(this, 7))
        binding.nameButton.setOnClickListener(::name)
        binding.historyButton.setOnClickListener(ActionClickListener(this, 9))
        // After a failure channels is still null, so a retry goes back to the network.
        binding.stateView.setOnRetryListener { loadChannels() }

        binding.viewPager.registerOnPageChangeCallback(pageCallback)

        loadChannels()

        // Tabs are rebuilt on a null value or when the value differs from the stored one, which is
        // then updated; for example, stored false and emitted true rebuilds, and a second true is
        // skipped.
        AdultModeManager.adultMode.observe(viewLifecycleOwner) {
            val adultMode = recommendViewModel.adultMode
            if (it == null || adultMode != it) {
                updateTabs()
            }
            recommendViewModel.adultMode = it
        }
        // Nothing changes until some channel is current; catId 2 always gets its fixed hint
        // instead of the suggestion.
        ConfigRepository.currentSuggestion.observe(viewLifecycleOwner) {
            val channel = recommendViewModel.cateAdv.current()
            if (null != channel) {
                if (channel.catId == 2) {
                    binding.search.hint = getString(R.string.recmd_search_hint_2)
                } else {
                    binding.search.hint = it
                }
            }
        }
        // Selecting the home navigation item refreshes the page that is visible at that moment.
        homeViewModel.selectedNavId.observe(viewLifecycleOwner) {
            if (it != null && it == R.id.nav_home) {
                val fragment = childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
                (fragment as? RecommendListFragment)?.refreshData()
            }
        }
    }

    /**
     * Detaching the callback and adapter keeps the pager from holding the old binding and child
     * pages past the view.
     */
    override fun onBindingDestroy(binding: FragmentHomeRecommendBinding) {
        super.onBindingDestroy(binding)
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        binding.viewPager.adapter = null
    }

    /**
     * Each network call observes a new LiveData with the view lifecycle, so results that arrive
     * after the view is destroyed are dropped.
     */
    private fun loadChannels() {
        if (channels != null) {
            binding.state = ContentState.CONTENT
            updateTabs()
        } else {
            binding.state = ContentState.LOADING
            val liveData = recommendViewModel.loadChannels()
            liveData.observe(viewLifecycleOwner) {
                if (it is Success) {
                    channels?.clear()
                    channels = arrayListOf<Channel>().apply {
                        addAll(it.data.list)
                    }
                    updateTabs()
                } else if (it is ApiError) {
                    ToastUtils.showToastMessage(it.msg, false)
                    binding.state = ContentState.ERROR
                } else if (it is ApiException) {
                    ToastUtils.showLongToastMessage(R.string.fbk_failure)
                    binding.state = ContentState.ERROR
                }
            }
        }
    }

    /**
     * The recommend tab is added only when no equal Channel is already in the list, so repeated
     * calls do not stack it.
     */
    private fun updateTabs() {
        channels?.also { localChannels ->
            val channel = Channel(0, getString(R.string.home_tab_recommend), null, 1, 0)
            if (!localChannels.contains(channel)) {
                localChannels.add(0, channel)
            }

            binding.state = ContentState.CONTENT

            // A cat2Handle of 0 drops every catId 2 channel; any other value keeps them all.
            val chs = if (SettingPref.cat2Handle == 0) {
                channels?.filterNot { it.catId == 2 }
            } else {
                channels
            } ?: emptyList()
            val newChannels = ArrayList(chs)
            filterChannels = newChannels

            // A snapshot, so the loop below is not affected by removing items from the live
            // adapter list.
            val curTabChannels = ImmutableList.copyOf(recommendAdapter.channels)
            if (curTabChannels.size > newChannels.size) {
                val removes = ArrayList<Channel>()
                for (c in curTabChannels) {
                    if (!newChannels.contains(c)) {
                        removes.add(c)
                    }
                }
                recommendAdapter.channels.removeAll(removes)
                recommendAdapter.notifyDataSetChanged()
            } else if (curTabChannels.size < newChannels.size) {
                val adds =
                    ArrayList(newChannels.filterNot { curTabChannels.contains(it) })// 不能直接追加，需按localChannels中的index，插入到相应位置
                // Inserting in ascending index order puts earlier tabs in place before later ones;
                // for example, local [R,A,B,C] with adapter [R,A,C] gives adds [B] at index 2,
                // which makes [R,A,B,C]. Indices past the end are clamped to append.
                val position = adds.map { localChannels.indexOf(it) }.sorted()
                position.forEach {
                    val insertPosition = it.let { rawPosition ->
                        if (rawPosition > recommendAdapter.channels.size) {
                            recommendAdapter.channels.size
                        } else {
                            rawPosition
                        }
                    }
                    recommendAdapter.channels.add(insertPosition, localChannels[it])
                }
                recommendAdapter.notifyDataSetChanged()
            } // else ignore
            // Pages that already exist but now sit at an index holding a different channel are
            // switched over and force-refreshed without scrolling.
            filterChannels?.forEachIndexed { index, channel ->
                val fragment = childFragmentManager.findFragmentByTag("f$index") as? RecommendListFragment
                if (null != fragment && fragment.channel != channel) {
                    fragment.channel = channel
                    fragment.refreshData(scroll2Top = false, isForce = true)
                }
            }

            // A new navigator is built on every call, then synced to the pager's current item.
            val commonNavigator = CommonNavigator(requireContext())
            commonNavigator.adapter = RecommendTabNavigator(this)
            binding.indicator.navigator = commonNavigator
            binding.indicator.onPageSelected(binding.viewPager.currentItem)
        }
    }

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            binding.indicator.navigator?.onPageScrolled(
                position,
                positionOffset,
                positionOffsetPixels
            )
        }

        override fun onPageSelected(position: Int) {
            binding.indicator.onPageSelected(position)
            // Only the first selection is handled here; later swipes wait for the idle state
            // below.
            if (firstSelection) {
                onChannelPageSelected(position)
                firstSelection = false
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.navigator?.onPageScrollStateChanged(state)
            // Handling selection only when the pager is idle runs it once per settled page and not
            // for pages swiped past.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onChannelPageSelected(binding.viewPager.currentItem)
            }
        }
    }

    private var firstSelection = true
    private fun onChannelPageSelected(selectPos: Int) {
        // The dialog needs the page fragment to exist, catId 2, a non-empty notice and cat2Handle
        // of -1.
        if (isAdded) {
            (childFragmentManager.findFragmentByTag("f$selectPos") as? RecommendListFragment)?.also {
                if (it.channel.catId == 2) {
                    if (!it.channel.notice.isNullOrEmpty() && SettingPref.cat2Handle == -1) {
                        val confirmDialog = ConfirmDialog.Builder().apply {
                            setMessage(it.channel.notice!!)
                            setPositiveText(R.string.continue_browser)
                            setNegativeText(R.string.close_forever)
                            // Continue turns adult mode on, so the notice is not offered again;
                            // close forever turns it off, which hides the channel's tab.
                            onConfirm = { RecommendListRefresher(it).invoke(); it.refreshData() }
                            onCancel = RecommendListLaunchLambda(it)
                            positiveColor = ColorUtils.getColor(R.color.colorAccent)
                            negativeColor = ColorUtils.getColor(R.color.textPrimary)
                            canceledOnTouchOutside = true
                        }.build().apply {
                            isCancelable = false
                        }
                        // Showing the dialog after the state is saved would make the fragment
                        // transaction throw, so in that case the notice is not shown.
                        if (!it.childFragmentManager.isStateSaved) {
                            confirmDialog.show(it.childFragmentManager, null)
                        }

                    }
                }
            }
        }
        // Runs even when the page fragment does not exist yet; getOrNull ignores positions outside
        // filterChannels.
        filterChannels?.getOrNull(selectPos)?.also {
            recommendViewModel.cateAdv.load(it)
            if (it.catId == 2) {
                binding.search.hint = getString(R.string.recmd_search_hint_2)
            } else {
                binding.search.hint =
                    ConfigRepository.currentSuggestion.value ?: getString(R.string.recmd_search_hint_2)
            }
        }
    }

    /** Search with no word typed, in the shown channel's category. */
    private fun name(view: View) {
        // The click is ignored until cateAdv has a current channel.
        val channel = recommendViewModel.cateAdv.current() ?: return
        findNavController().navigate(SearchDirections(null, "HOME_RECOMMEND", channel.catId))
    }

    companion object {
        /**
         * Bundle keys used only by onSaveInstanceState and onViewCreated.
         */
        private const val KEY_FILTER_CHANNELS = "filter-channels"
        private const val KEY_CHANNELS = "channels"
    }

}
