package com.selrevik.video.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.bean.parcel.copy
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.ui2.ToastUtils
import app.ui2.ConfigRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.bean.parcel.UiType
import com.selrevik.video.ol.R
import core.AppContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch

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
            return UserRepo.getMedalList(pageSize, cursor, medalPageIndex.value.takeIf { it > 0 }).also {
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

    /** The user whose medals the medal page lists; setting it (re)loads the list. */
    val medalPageIndex = MutableStateFlow(0)
    private val medalReload = MutableStateFlow(0)

    /** The medal wall of the user in medalPageIndex, reloaded after a medal is worn or taken off. */
    val medalPagingCopy: Flow<PagingData<Medal>> = combine(medalPageIndex.filter { it > 0 }, medalReload) { userId, _ -> userId }
        .flatMapLatest {
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) { userMedalRepo(20) }.flow
        }.cachedIn(viewModelScope)

    /** The owner of each loaded medal page. */
    val editUserRequests: Flow<UserInfo> = editUserRequest.filterNotNull()

    /** Activates and wears a medal the signed-in user has won, then reloads the wall. */
    suspend fun wearMedal(medalId: Int, realLevel: Int) {
        val response = runCatching { UserRepo.adornMedal(medalId, 1) }.getOrNull()
        if (response?.isSucceed == true) medalReload.value++
    }

    /** True while the profile page waits for its first load. */
    val isLoading = MutableStateFlow(false)

    /** Set when the message page is opened from the profile, so it knows the count is to be cleared. */
    val messageCountPending = MutableStateFlow(false)

    private val reloadRequest = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)

    /** Reloads the signed-in user's info and message count; load(page) asks again. */
    val profileLoader = ProfileLoader()

    /** Asks for the signed-in user's info and message count again. */
    fun refresh() = profileLoader.load(0)

    inner class ProfileLoader {
        fun load(page: Int) {
            reloadRequest.tryEmit(page)
        }
    }

    /**
     * The signed-in user as the server returns it on each reload (also stored in the session);
     * nothing while signed out or when the request fails.
     */
    val userFlow: Flow<UserInfo> = UserInfoFlow(
        reloadRequest.filter { SessionPref.isLoggedIn() }
            .mapLatest { runCatching { UserRepo.getUserInfo(null) }.getOrNull() }
            .filterNotNull()
    ).map { response ->
        response.entity!!.also { user ->
            val gson = JsonSerializer.gson
            if (gson.toJson(user) != gson.toJson(SessionPref.getUserInfo())) SessionPref.setUserInfo(user)
        }
    }

    /** Unread messages of the signed-in user, asked on each reload; 0 while signed out. */
    private val messageCount: Flow<Int> = MessageCountFlow(
        reloadRequest.mapLatest {
            if (!SessionPref.isLoggedIn()) MessageCountResponse()
            else runCatching { UserRepo.getMessageCount() }.getOrNull() ?: MessageCountResponse()
        }
    )

    /**
     * The entries of the profile grid: account entries, then the app's; the message entry carries
     * the unread count as its dot, and log-out is listed only while signed in.
     */
    val profileItems: Flow<PagingData<ProfileItem>> =
        // The shared login flow first replays the state it last held, which may be stale: the
        // stored session decides, so the list changes size only on a real sign-in or sign-out.
        combine(messageCount, SessionPref.loginState.map { SessionPref.isLoggedIn() }.distinctUntilChanged()) { count, loggedIn ->
            val context = AppContext.context
            fun item(icon: Int, title: Int, dot: Int = 0) = ProfileItem(UiType.BLOCK_NORMAL, icon, context.getString(title), dot)
            val items = mutableListOf(
                item(R.drawable.ic_profile_history, R.string.profile_history),
                item(R.drawable.ic_profile_star, R.string.profile_favorite),
                item(R.drawable.ic_profile_download, R.string.profile_download),
                item(R.drawable.ic_message, R.string.message, count),
                item(R.drawable.ic_medal, R.string.my_medal),
                item(R.drawable.ic_profile_48dp, R.string.my_profile),
                item(R.drawable.ic_daily_task, R.string.daily_task),
                item(R.drawable.ic_profile_wish, R.string.video_wish),
                item(R.drawable.profile_ic_feedback, R.string.feedback),
                item(R.drawable.profile_ic_share, R.string.share),
                item(R.drawable.ic_profile_web, R.string.profile_web),
                item(R.drawable.ic_profile_copyright, R.string.profile_copyright),
                item(R.drawable.ic_settings, R.string.settings)
            )
            if (loggedIn) items.add(item(R.drawable.ic_profile_logout, R.string.logout))
            PagingData.from(items.toList())
        }.onEach { isLoading.value = false }

    /** True when the signed-in user holds a (VIP) role. */
    fun hasRole(): Boolean = SessionPref.getUserInfo()?.role != null

    /**
     * The signed-in user as the profile editor edits it: each sheet sets a changed copy, which is
     * saved on the server when it differs from the stored user.
     */
    val editUser = ObservableField<UserInfo>()

    /** The server's answer to each saved edit; the list is bound again after each. */
    val updateResultState = MutableSharedFlow<UserInfoResponse>(extraBufferCapacity = 1)
    val pageRequestFlow: Flow<UserInfoResponse> get() = updateResultState

    init {
        editUser.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val user = editUser.get() ?: return
                val gson = JsonSerializer.gson
                if (gson.toJson(user) != gson.toJson(SessionPref.getUserInfo())) viewModelScope.launch { saveUserInfo(user) }
            }
        })
    }

    /**
     * Sends the edited fields; on success the server's user is stored (and so shown), on failure
     * the error is shown and the editor starts again from the stored user.
     */
    private suspend fun saveUserInfo(user: UserInfo) {
        val response = runCatching {
            UserRepo.updateUserInfo(user.nick, user.sex, user.birth, user.area, user.signature, user.region?.id)
        }.getOrNull()
        val saved = response?.entity
        if (response?.isSucceed == true && saved != null) {
            SessionPref.setUserInfo(saved)
        } else {
            if (response == null) ToastUtils.showErrorToast(R.string.network_error) else ToastUtils.showToastMessage(response.msg, false)
            editUser.set(SessionPref.getUserInfo()?.copy())
        }
        response?.let { updateResultState.emit(it) }
    }

    /**
     * The rows of the profile editor, built again whenever the stored user changes and after each
     * saved edit. They show the
     * stored user, not the emitted one: the shared flow first replays the user it last held,
     * which may be stale, and an edited user that differs from the stored one is saved.
     */
    val profileEditItems: Flow<PagingData<ProfileEditItem>> = merge(SessionPref.userInfoFlow, updateResultState).mapNotNull { SessionPref.getUserInfo() }.map { user ->
        editUser.set(user.copy())
        // the region row's sheet lists the regions the configuration holds
        ConfigRepository.fetchRegions()
        val context = AppContext.context
        fun row(type: Type, title: Int, content: String?) = ProfileEditItem(type, context.getString(title), content.orEmpty())
        val sex = listOf(R.string.sex_secret, R.string.male, R.string.female).getOrNull(user.sex)
        PagingData.from(listOf(
            row(Type.ICON, R.string.profile_edit_avatar, user.avatar),
            ProfileEditItem(Type.SPLIT),
            row(Type.NICK, R.string.nick, user.nick),
            row(Type.SEX, R.string.profile_edit_sex, sex?.let { context.getString(it) }),
            row(Type.BIRTH, R.string.birth, user.birth.takeIf { it != 0L }?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it)) }),
            row(Type.CITY, R.string.profile_edit_city, user.area),
            row(Type.REGION, R.string.profile_edit_region, user.region?.name),
            row(Type.SIGNATURE, R.string.user_signature, user.signature)
        ))
    }

    /** The path of the picked (cropped) avatar; each new path is uploaded. */
    val queryKey = MutableStateFlow<String?>(null)

    /**
     * The server's answer to each avatar upload; after a success the signed-in user is asked
     * again, so the new avatar shows.
     */
    val userInfoState: Flow<UploadResponse> = queryKey.filterNotNull().flatMapConcat { path ->
        AvatarUploadFlow(flowOf(File(path)))
            .onEach { if (it.isSucceed) updateUserInfo() else ToastUtils.showToastMessage(it.msg, false) }
            .catch { ToastUtils.showErrorToast(R.string.network_error) }
    }
}
