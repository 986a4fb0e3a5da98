package com.selrevik.video.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.concurrent.PagerFactory
import app.service.AppServices
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.repo.FlatPagingSource
import home.ChannelListLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * State of the Home tab: the channel list, the channel whose page is shown and the adult mode the
 * tabs were last built for. Each channel page pages its blocks through [recommendations].
 */
class RecommendViewModel : ViewModel() {

    /** The adult mode the tabs were built for; null until the first value arrives. */
    var adultMode: Int? = null

    /** The channel of the page on screen. */
    val cateAdv = CurrentChannel()

    /** Loads the channel list once into a new LiveData. */
    fun loadChannels(): LiveData<Resource<ChannelListResponse>> {
        val liveData = MutableLiveData<Resource<ChannelListResponse>>()
        viewModelScope.launch { ChannelListLoader().load(liveData) }
        return liveData
    }

    /** The blocks of one channel's page, a page of the server's list at a time. */
    fun recommendations(channelId: Int): Flow<PagingData<RecommendBlockItem>> =
        PagerFactory.create { RecommendPagingSource(channelId) }.flow

    class CurrentChannel {
        private var channel: Channel? = null

        fun current(): Channel? = channel

        fun load(channel: Channel) {
            this.channel = channel
        }
    }

    private class RecommendPagingSource(val channelId: Int) : FlatPagingSource<RecommendBlockItem, RecommendResponse>() {
        override suspend fun fetchPage(key: String): RecommendResponse =
            AppServices.service.getRecommendations(channelId, key)
    }
}
