package com.selrevik.video.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.repo.FlatPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import repo.UserRepo

/**
 * Follow lists and follow state: the followers and following lists of the users set in
 * followersUserId / followingUserId, and, on a user page, that page's user ("user_id" argument)
 * with its counts and follow state, asked again after each follow or unfollow of that user.
 */
class FollowersViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val followersUserId = MutableStateFlow(0)
    val followingUserId = MutableStateFlow(0)

    val followers: Flow<PagingData<User>> = followersUserId.filter { it > 0 }
        .flatMapLatest { userId -> pager { cursor -> UserRepo.getFollowers(userId, PAGE_SIZE, cursor) } }
        .cachedIn(viewModelScope)

    val following: Flow<PagingData<User>> = followingUserId.filter { it > 0 }
        .flatMapLatest { userId -> pager { cursor -> UserRepo.getFollowing(userId, PAGE_SIZE, cursor) } }
        .cachedIn(viewModelScope)

    private val pageUserId: Int = savedStateHandle.get<Int>("user_id") ?: 0
    private val reload = MutableStateFlow(0)

    /**
     * The user of the page (null when the request fails), again after each reload: shared rather
     * than a state, since users compare equal by id alone.
     */
    val followUser: Flow<User?> = reload
        .mapLatest {
            if (pageUserId <= 0) null
            else runCatching { UserRepo.getUser(pageUserId) }.getOrNull()?.takeIf { it.isSucceed }?.entity
        }
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Unfollows [userId] when [cancel] is true, else follows (the callers send false on the way
     * into state 1 or 3); the page's user is then asked again.
     */
    fun updateFollow(userId: Int, cancel: Boolean) {
        viewModelScope.launch {
            runCatching { UserRepo.follow(userId, !cancel) }
            if (userId == pageUserId) reload.value++
        }
    }

    private fun pager(fetch: suspend (String) -> BaseMoreResponse<User>) =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            object : FlatPagingSource<User, BaseMoreResponse<User>>() {
                override suspend fun fetchPage(key: String) = fetch(key)
            }
        }.flow

    companion object {
        const val PAGE_SIZE = 20
    }
}
