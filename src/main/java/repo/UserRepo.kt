/*
 * Thin layer over the user service that forwards each call to one shared UserApi, turning a follow
 * flag into 1 or 0 and an empty cursor into null.
 */
package repo

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UserResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import netapi.service.UserApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pa.ServiceLocator

object UserRepo {
    /**
     * ServiceLocator caches services per class, so this is the same instance any other caller of
     * get(UserApi) receives.
     */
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

    suspend fun getUser(userId: Int): UserResponse = api.getUser(userId)

    /** Follows [userId] when [follow] is true, else unfollows. */
    suspend fun follow(userId: Int, follow: Boolean): BaseResponse = api.follow(userId, if (follow) 1 else 0)

    /**
     * An empty cursor becomes null, which Retrofit leaves out of the query, so "" and null both
     * ask for the first page.
     */
    suspend fun getFollowers(userId: Int, count: Int, cursor: String?): BaseMoreResponse<User> =
        api.getFollowers(userId, count, cursor?.takeIf { it.isNotEmpty() })

    suspend fun getFollowing(userId: Int, count: Int, cursor: String?): BaseMoreResponse<User> =
        api.getFollowing(userId, count, cursor?.takeIf { it.isNotEmpty() })

    suspend fun getStories(userId: Int, count: Int, cursor: String?): BaseMoreResponse<Story> =
        api.getStories(userId, count, cursor?.takeIf { it.isNotEmpty() })

    /**
     * Arguments pass through unchanged: sex and birth are always sent, and each nullable field
     * only when it is set.
     */
    suspend fun updateUserInfo(nick: String?, sex: Int, birth: Long, area: String?, signature: String?, regionId: Int?): UserInfoResponse =
        api.updateUserInfo(nick, sex, birth, area, signature, regionId)
}
