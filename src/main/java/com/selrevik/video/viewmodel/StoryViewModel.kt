/*
 * Both userInfo and pagingData follow userId, and ids of zero or below are filtered out, so
 * nothing loads until a positive id arrives. mapLatest and flatMapLatest drop the work for an id
 * that is replaced before it finishes. userInfo is shared eagerly with replay 1, so its request
 * starts when the view model is built and onEach writes userLiveData even when nothing collects
 * it.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.repo.FlatPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import repo.UserRepo

/**
 * The stories of the user in userId (the "user_id" argument, or set by the story tab) and that
 * user, as a flow and as userLiveData for the page's options.
 */
class StoryViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val userId = MutableStateFlow(savedStateHandle.get<Int>("user_id") ?: 0)

    val userLiveData = MutableLiveData<User?>()

    /**
     * A thrown error or an unsuccessful response both give null, and that null also reaches
     * userLiveData.
     */
    val userInfo: Flow<User?> = userId.filter { it > 0 }
        .mapLatest { id -> runCatching { UserRepo.getUser(id) }.getOrNull()?.takeIf { it.isSucceed }?.entity }
        .onEach { userLiveData.value = it }
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Each new id builds a new Pager; cachedIn keeps the current id's pages across re-collection.
     */
    val pagingData: Flow<PagingData<Story>> = userId.filter { it > 0 }
        .flatMapLatest { id ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
                object : FlatPagingSource<Story, BaseMoreResponse<Story>>() {
                    /**
                     * The paging key is passed on as the request's cursor, together with
                     * PAGE_SIZE.
                     */
                    override suspend fun fetchPage(key: String) = UserRepo.getStories(id, PAGE_SIZE, key)
                }
            }.flow
        }
        .cachedIn(viewModelScope)

    companion object {
        // Used both as the pager's page size and as the count each request asks for.
        const val PAGE_SIZE = 20
    }
}
