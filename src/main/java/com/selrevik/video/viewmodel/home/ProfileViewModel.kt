package com.selrevik.video.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.filter

import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.repo.FlatPagingSource

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

import kotlin.text.Charsets

import app.json.AdJsonUtils

import app.gson.JsonSerializer

import app.prefs.SessionPref

import repo.UserRepo

class ProfileViewModel : ViewModel() {

    val editUserRequest = MutableStateFlow<UserInfo?>(null)

    // Rebuilds the profile item list whenever the user info changes
    val profileInfo: Flow<PagingData<ProfileItem>> = editUserRequest
        .flatMapLatest { _ ->
            flow { emit(mutableListOf<ProfileItem>()) }
        }
        .mapLatest { PagingData.from(it) }
        .map { data -> data.filter { true } }

    /**
     * Starts as null, which filterNotNull drops, so nothing uploads until a file is set. StateFlow
     * skips a value equal to the current one, so setting the same File again does not re-upload.
     */
    private val mAvatarRequest = MutableStateFlow<File?>(null)
    private val _usrAvatar = AvatarUploadFlow(mAvatarRequest.filterNotNull())
    val usrAvatar
        get() = _usrAvatar

    /**
     * Passing null uploads nothing. It does let the same file be uploaded again afterwards.
     */
    suspend fun upload(uri: File?) {
        mAvatarRequest.value = uri
    }

    // After a successful load the medal owner's info is pushed to editUserRequest
    fun userMedalRepo(pageSize: Int) = object : FlatPagingSource<Medal, UserMedalListResponse>() {
        override suspend fun fetchPage(cursor: String): UserMedalListResponse {
            return UserRepo.getMedalList(pageSize, cursor).also {
                if (it.isSucceed) {
                    it.user?.also { user ->
                        editUserRequest.tryEmit(user)
                    }
                }
            }
        }
    }


    class UserInfoFlow(val flow: Flow<UserInfoResponse>) : Flow<UserInfoResponse> {
        override suspend fun collect(collector: FlowCollector<UserInfoResponse>) {
            flow.collect(object : FlowCollector<UserInfoResponse> {
                override suspend fun emit(value: UserInfoResponse) {
                    // Failed responses and ones without an entity are dropped, so collectors see
                    // nothing rather than an error.
                    if (value.isSucceed && value.entity != null) {
                        collector.emit(value)
                    }
                }
            })
        }
    }

    // Uploads each picked file as the avatar and parses the raw response body
    class AvatarUploadFlow(val flow: Flow<File>) : Flow<UploadResponse> {

        /**
         * Uploads run one at a time in the collecting coroutine. Because the source is a
         * StateFlow, files picked while an upload is in progress are conflated, so only the latest
         * pending one is uploaded next.
         */
        override suspend fun collect(collector: FlowCollector<UploadResponse>) {
            flow.collect(object : FlowCollector<File> {
                override suspend fun emit(value: File) {
                    val fileRqBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"), value
                    )

                    val uploadFile = MultipartBody.Part.createFormData("file", value.name, fileRqBody)
                    // The whole response body is read into memory and decoded as UTF-8.
                    val bytes = UserRepo.uploadAvatar(uploadFile).bytes()
                    collector.emit(
                        AdJsonUtils.fromJson(String(bytes, Charsets.UTF_8), UploadResponse::class.java, JsonSerializer.gson)
                    )
                }
            })
        }

    }

    class MessageCountFlow(val flow: Flow<MessageCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(object : FlowCollector<MessageCountResponse> {
                // Both a failure and a missing entity become 0, so 0 does not tell an error apart
                // from no messages.
                override suspend fun emit(value: MessageCountResponse) {
                    if (value.isSucceed) {
                        collector.emit(
                            value.entity?.userMsgCount ?: 0
                        )
                    } else {
                        collector.emit(0)
                    }
                }
            })

        }
    }

    /** The signed-in user as stored in the session; null when signed out. */
    val userInfo: Flow<UserInfo?> = SessionPref.userInfoFlow

    /**
     * Fetches the signed-in user's info and stores it in the session when it differs from the
     * stored one (every store counts as a login-state change). A failed request keeps the stored
     * user.
     */
    suspend fun updateUserInfo() {
        val response = runCatching { UserRepo.getUserInfo(null) }.getOrNull() ?: return
        val user = response.entity
        val gson = JsonSerializer.gson
        if (response.isSucceed && user != null && gson.toJson(user) != gson.toJson(SessionPref.getUserInfo())) {
            SessionPref.setUserInfo(user)
        }
    }

    /** True when the signed-in user holds a (VIP) role. */
    fun hasRole(): Boolean = SessionPref.getUserInfo()?.role != null
}
