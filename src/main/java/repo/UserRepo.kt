package repo

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import netapi.service.UserApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pa.ServiceLocator

object UserRepo {
    val api: UserApi by lazy { ServiceLocator.get(UserApi::class.java) }

    /**
     * A null or empty cursor asks for the first page.
     */
    suspend fun getMedalList(pageSize: Int, cursor: String?, userId: Int? = null): UserMedalListResponse =
        api.getMedalList(pageSize, cursor?.takeIf { it.isNotEmpty() }, userId)

    suspend fun adornMedal(medalId: Int, adorn: Int): BaseResponse = api.adornMedal(medalId, adorn)

    suspend fun uploadAvatar(file: MultipartBody.Part): ResponseBody = api.uploadAvatar(file)

    suspend fun getMessageCount(): MessageCountResponse = api.getMessageCount()

    /** A null user id asks for the signed-in user. */
    suspend fun getUserInfo(userId: Int?): UserInfoResponse = api.getUserInfo(userId)
}
