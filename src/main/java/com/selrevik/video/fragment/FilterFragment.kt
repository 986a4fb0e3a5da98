/*
 * Shows a paged three-column grid of series whose filter condition lives in FilterViewModel,
 * topped by a header of option groups built from the server's condition response. onCreate either
 * seeds the condition from the "channelId" argument or restores both the condition and the
 * response saved in onSaveInstanceState. onViewCreated observes the response: updateChannels
 * recomputes channels and visibleChannels and may switch the condition's channel, then each option
 * group is rebuilt with the current selection marked. filterHeader exists only between
 * createHeaderAdapter and onDestroyView, so every use goes through a null-safe call.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.callbacks.FilterCat2Observer
import app.fragment.callbacks.FilterSeriesClickHandler
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityFilterBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.GridHeaderSpacingItemDecoration
import com.selrevik.video.view.adapter.filter.FilterHeaderAdapter
import com.selrevik.video.view.adapter.filter.FilterListAdapter
import com.selrevik.video.view.filter.ResourceFilterHeader
import com.selrevik.video.view.filter.ResourceFilterHeader.FilterOption as Option
import kotlinx.coroutines.flow.Flow
import app.prefs.SettingPref
import state.ContentState
import app.ui2.AdultModeManager
import app.ui2.ToastUtils
import app.ui2.vm
import com.selrevik.video.viewmodel.filter.FilterViewModel
import app.util.StringUtils

/**
 * The base class is given the layout, the binding factory and Fragment::vm to obtain the
 * FilterViewModel, and is typed on Series items shown by FilterListAdapter.
 */
class FilterFragment : HomeStatisticsListFragment<Series, RecyclerView.ViewHolder, FilterListAdapter, ActivityFilterBinding, FilterViewModel>(
    R.layout.activity_filter,
    ActivityFilterBinding::bind,
    Fragment::vm
) {

    /**
     * A new map is built on each read, always tagging the page as FILTER.
     */
    override val params: HashMap<String, String>
        get() = hashMapOf("page" to "FILTER")

    /**
     * Set in createHeaderAdapter and cleared in onDestroyView so the header view is not held past
     * the fragment's view; calls made while it is null are skipped.
     */
    var filterHeader: ResourceFilterHeader? = null

    /**
     * Every channel from the latest condition response, refilled by updateChannels on each
     * emission.
     */
    var channels = ArrayList<Channel>()

    /**
     * Channels offered in the header: when SettingPref.getCat2Handle() returns 0, channels with
     * catId 2 are dropped, otherwise this matches channels.
     */
    var visibleChannels = ArrayList<Channel>()

    /** The category of the channel picked in the header. */
    var currentCatId = 0

    override fun createPagingFlow(): Flow<PagingData<Series>> {
        return viewModel.pagingFlow
    }

    override fun createAdapter(): FilterListAdapter {
        return FilterListAdapter().apply {
            // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter
            // has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when
            // there are no arguments at all.
            val channelId = arguments?.getInt("channelId") ?: 1
            // The double-bang requires the view model to already hold a condition before this
            // fragment is created.
            viewModel.filterCondition.value!!.changeChannelId(channelId, false)
        } else {
            // Reads the keys written in onSaveInstanceState; the response is only assigned when
            // present, so an existing value is kept otherwise.
            viewModel.filterCondition.value =
                savedInstanceState.getParcelable("filter_condition")
            val conditions =
                savedInstanceState.getParcelable<FilterConditionResponse>("filter_conditions")
            if (conditions != null) {
                viewModel.mutableConditions.value = conditions
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        filterHeader = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These key names must stay in step with the ones read back in onCreate.
        outState.putParcelable("filter_condition", viewModel.filterCondition.value)
        outState.putParcelable("filter_conditions", viewModel.conditions.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.menuButton.setOnClickListener {
            homeViewModel.drawerOpen.value = true
        }
        binding.searchButton.setOnClickListener {
            findNavController().navigate(R.id.global_action_search)
        }

        (pagingAdapter as FilterListAdapter).onSeriesClick = FilterSeriesClickHandler(this)
        AdultModeManager.adultMode.observe(viewLifecycleOwner, Observer(FilterCat2Observer(this)))
        // Every emission rebuilds all header groups from scratch using the current filterCondition
        // to mark selections.
        viewModel.conditions.observe(
            viewLifecycleOwner
        ) {
            // A true result means the condition was moved to another channel, which starts a new
            // load, so the refresh indicator is shown.
            if (updateChannels(this, it)) {
                findRefreshLayout()?.isRefreshing = true
            }
            // With no channels the header is left as it was and no condition change listener is
            // attached for this response.
            if (StringUtils.isEmpty(it.channels)) {
                ToastUtils.showErrorToast(R.string.channel_is_empty)
            } else {
                // Each group is passed its own index; they are added in the order 0, 1, 3, 4, 2, 5
                // (channel, sort, region, show type, language, year).
                filterHeader?.addOptionGroup(0, buildChannelHeaders(visibleChannels))
                filterHeader?.addOptionGroup(
                    1,
                    ArrayList<Option>().apply {
                        // Sorts get no "all" entry; if no sort id equals the condition's sort, no
                        // option in this group is flagged.
                        val sorts = it.sorts
                        if (StringUtils.isNotEmpty(sorts)) {
                            sorts.forEach { sort ->
                                add(
                                    Option(
                                        sort.title,
                                        sort.id,
                                        sort.id == viewModel.filterCondition.value!!.sort
                                    )
                                )
                            }
                        }
                    }
                )
                filterHeader?.addOptionGroup(
                    3,
                    ArrayList<Option>().apply {
                        val regions = it.regions
                        // The "all regions" entry is always passed true, so when a region also
                        // matches regionId, two options in this group carry true.
                        add(Option(getString(R.string.filter_all_region), 0, true))
                        if (StringUtils.isNotEmpty(regions)) {
                            regions.forEach { region ->
                                add(
                                    Option(
                                        region.regionName,
                                        region.regionId,
                                        region.regionId == viewModel.filterCondition.value!!.regionId
                                    )
                                )
                            }
                        }
                    }
                )
                // Show types are looked up for the condition's channel id after updateChannels may
                // have changed it.
                filterHeader?.addOptionGroup(
                    4,
                    buildShowTypeHeaders(
                        it.typesMap,
                        viewModel.filterCondition.value!!.channelId
                    )
                )
                filterHeader?.addOptionGroup(
                    2,
                    ArrayList<Option>().apply {
                        val langs = it.langs
                        add(Option(getString(R.string.filter_all_lang), 0, true))
                        if (StringUtils.isNotEmpty(langs)) {
                            langs.forEach { lang ->
                                add(
                                    Option(
                                        lang.langName,
                                        lang.langId,
                                        lang.langId == viewModel.filterCondition.value!!.langId
                                    )
                                )
                            }
                        }
                    }
                )
                filterHeader?.addOptionGroup(
                    5,
                    ArrayList<Option>().apply {
                        val yearRanges = it.yearRanges
                        add(Option(getString(R.string.filter_all_year), "", true))
                        if (StringUtils.isNotEmpty(yearRanges)) {
                            yearRanges.forEach { range ->
                                add(
                                    Option(
                                        range.name,
                                        range.code,
                                        range.code == viewModel.filterCondition.value!!.yearRang
                                    )
                                )
                            }
                        }
                    }
                )
                // A fresh listener is built around this response on each emission, replacing the
                // previous one.
                filterHeader?.conditionChangeListener = ResourceFilterHeader.ConditionChangeListener(this, it)
            }
        }
        homeViewModel.selectedTab.observe(viewLifecycleOwner) {
            // Re-selecting the filter tab triggers a refresh of the list.
            if (it == R.id.video_filter) {
                showRefreshing()
            }
        }

        // The page stays in the loading state until the paged data reports otherwise.
        showPage(ContentState.LOADING)
    }

    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        // The header view is created here and kept in filterHeader so the conditions observer can
        // fill it later.
        filterHeader = ResourceFilterHeader(requireContext())
        return FilterHeaderAdapter(filterHeader!!)
    }

    override fun initViews() {
        super.initViews()
        // 设置GridLayoutManager的SpanSizeLookup
        val layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no series loaded every position spans all 3 columns; otherwise position
                    // 0 spans the full row and each later item takes 1 column, so 7 series fill
                    // rows of 3, 3 and 1.
                    return if (pagingAdapter.itemCount == 0) {
                        spanCount
                    } else {
                        if (position == 0) spanCount else 1
                    }
                }
            }
        }
        recyclerView.addItemDecoration(GridHeaderSpacingItemDecoration())
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Channel options have no "all" entry; an option is flagged when its id equals the condition's
     * channel, and an empty list yields an empty group.
     */
    fun buildChannelHeaders(channels: ArrayList<Channel>): ArrayList<Option> {
        val options = ArrayList<Option>()
        if (StringUtils.isNotEmpty(channels)) {
            channels.forEach {
                options.add(
                    Option(
                        it.channelName,
                        it.channelId,
                        it.channelId == viewModel.filterCondition.value!!.channelId
                    )
                )
            }
        }
        return options
    }

    fun buildShowTypeHeaders(
        showTypeMap: Map<Int, List<FilterShowType>>?,
        channelId: Int
    ): ArrayList<Option> {
        val options = ArrayList<Option>()
        // A null or empty map gives an empty group with no "all" entry, while a map lacking the
        // channel's key gives only the "all" entry.
        if (showTypeMap.isNullOrEmpty()) {
            return options
        }
        val showTypes = showTypeMap[channelId] ?: listOf()
        options.add(Option(getString(R.string.filter_all_show), 0, true))
        showTypes.forEach {
            options.add(
                Option(
                    it.showTypeName,
                    it.showTypeId,
                    it.showTypeId == viewModel.filterCondition.value!!.typeId
                )
            )
        }
        return options
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Chooses the channel to show: the condition's channel if it is positive and still
         * visible, else the first visible channel, else 0. For example, current channel 5 with
         * catId 2 hidden and visible channels [3, 7] gives 3, so the condition is replaced via
         * changeChannelId(3, true) and true is returned.
         */
        @JvmStatic
        fun updateChannels(
            fragment: FilterFragment,
            response: FilterConditionResponse
        ): Boolean {
            // Both lists are cleared first so repeated emissions replace rather than append.
            fragment.channels.clear()
            fragment.visibleChannels.clear()
            fragment.channels.addAll(response.channels)
            fragment.visibleChannels.addAll(if (SettingPref.getCat2Handle() == 0) fragment.channels.filter { it.catId != 2 } else fragment.channels)
            val channelId = if (fragment.viewModel.filterCondition.value!!.channelId > 0) {
                val exists = fragment.visibleChannels.filter {
                    fragment.viewModel.filterCondition.value!!.channelId == it.channelId
                }
                if (exists.isNotEmpty()) {
                    fragment.viewModel.filterCondition.value!!.channelId
                } else if (fragment.visibleChannels.isNotEmpty()) {
                    fragment.visibleChannels[0].channelId
                } else {
                    0
                }
            } else if (fragment.visibleChannels.isNotEmpty()) {
                fragment.visibleChannels[0].channelId
            } else {
                0
            }
            // When nothing is visible and the current channel is already 0, the result is 0, no
            // reload happens and false is returned.
            val requiresReload = channelId != fragment.viewModel.filterCondition.value!!.channelId
            if (requiresReload) {
                fragment.viewModel.filterCondition.value =
                    fragment.viewModel.filterCondition.value!!.changeChannelId(channelId, true)
            }
            return requiresReload
        }
    }
}
