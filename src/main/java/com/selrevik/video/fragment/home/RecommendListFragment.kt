package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.episode.ui.AdClickHandler
import app.episode.ui.AdShowHandler
import app.episode.ui.RecommendShowClickHandler
import app.ui2.vm
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.databinding.FragmentRecommendListBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.viewmodel.home.RecommendViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * One channel's page of the Home tab: the channel's recommend blocks (banner, cells, titles, ads),
 * paged from the server, with pull-to-refresh. The channel comes in the "channel" argument.
 */
class RecommendListFragment : HomeStatisticsListFragment<RecommendBlockItem, RecyclerView.ViewHolder, RecommendResourceAdapter, FragmentRecommendListBinding, RecommendViewModel>(
    R.layout.fragment_recommend_list,
    FragmentRecommendListBinding::bind,
    Fragment::vm
) {

    lateinit var channel: Channel

    /** The banner page each banner row was last on, by adapter position. */
    private val pageStartItems = HashMap<Int, Int>()

    override val params: HashMap<String, String>
        get() = hashMapOf("page" to if (channel.channelId == 0) "HOME_RECOMMEND" else "HOME_OTHER")

    override fun onCreate(savedInstanceState: Bundle?) {
        channel = requireArguments().getParcelable("channel")!!
        super.onCreate(savedInstanceState)
    }

    override fun createPagingFlow(): Flow<PagingData<RecommendBlockItem>> =
        viewModel.recommendations(channel.channelId)

    // The adapter reports an ad's impression through adClickListener and its tap through
    // adExposureListener.
    override fun createAdapter() = RecommendResourceAdapter(
        viewLifecycleOwner,
        logTag,
        pageStartItems,
        adExposureListener = AdClickHandler(this),
        adClickListener = AdShowHandler(this),
        showClickListener = RecommendShowClickHandler(this)
    )

    override fun initViews() {
        super.initViews()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    // Only the page on screen is resumed, so only its banners loop.
    override fun onResume() {
        super.onResume()
        pagingAdapter.updateBannerScroll(false)
    }

    override fun onPause() {
        super.onPause()
        pagingAdapter.updateBannerScroll(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pull-to-refresh spinner goes off once a refresh has loaded or failed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagingAdapter.loadStateFlow.collect {
                    if (it.refresh !is LoadState.Loading) findRefreshLayout()?.isRefreshing = false
                }
            }
        }
    }
}
