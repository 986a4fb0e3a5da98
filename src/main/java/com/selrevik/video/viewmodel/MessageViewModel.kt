/*
 * Feeds the message centre a paged list. PagerFactory builds a pager around a new
 * MessagePageSource, and cachedIn keeps the loaded pages in the view model's scope, so a recreated
 * screen collects them again without a new fetch.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.concurrent.PagerFactory
import com.selrevik.video.bean.netapi.response.MessageListResponse
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.repo.FlatPagingSource
import kotlinx.coroutines.flow.Flow
import repo.UserRepo

/**
 * The message centre's list: the signed-in user's messages, paged from the server.
 */
class MessageViewModel : ViewModel() {

    val messageFlow: Flow<PagingData<Message>> =
        PagerFactory.create { MessagePageSource() }.flow.cachedIn(viewModelScope)

    class MessagePageSource : FlatPagingSource<Message, MessageListResponse>() {
        // Asks for 20 messages starting at the key FlatPagingSource passes in.
        override suspend fun fetchPage(cursor: String): MessageListResponse =
            UserRepo.api.getMessages(20, cursor)
    }
}
