package netapi.service

import com.selrevik.video.bean.netapi.response.MessageListResponse
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UserResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserApi {
    /**
     * A null start leaves it out of the request and asks for the first page.
     */
    @GET("user/medal/list/ANDROID/1.0")
    suspend fun getMedalList(
        @Query("count") count: Int,
        @Query("start") start: String?,
        @Query("user_id") userId: Int? = null
    ): UserMedalListResponse

    /** Wears (adorn 1) or takes off (0) a medal the signed-in user has won. */
    @GET("user/medal/adorn/ANDROID/1.0")
    suspend fun adornMedal(@Query("medal_id") medalId: Int, @Query("adorn") adorn: Int): BaseResponse

    @Multipart
    @POST("upload/avatar/ANDROID/1.0")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): ResponseBody

    /**
     * A null user id leaves it out of the request and asks for the signed-in user, with its key.
     */
    @GET("message/count/ANDROID/1.0")
    suspend fun getMessageCount(): MessageCountResponse

    @GET("user/info/ANDROID/1.0")
    suspend fun getUserInfo(@Query("user_id") userId: Int?): UserInfoResponse

    /**
     * The signed-in user's messages (replies, likes, follows, medals, wishes, system), a page of
     * count from start; reading them marks them read.
     */
    @GET("message/list/ANDROID/1.0")
    suspend fun getMessages(@Query("count") count: Int, @Query("start") start: String): MessageListResponse

    /** Another user as the signed-in one sees it (counts, follow state, medals). */
    @GET("user/info/ANDROID/1.0")
    suspend fun getUser(@Query("user_id") userId: Int): UserResponse

    /** Follows (1) or unfollows (0) a user. */
    @GET("user/follow/ANDROID/1.0")
    suspend fun follow(@Query("user_id") userId: Int, @Query("follow") follow: Int): BaseResponse

    /** A page of the users following [userId]. */
    @GET("user/followers/ANDROID/1.0")
    suspend fun getFollowers(
        @Query("user_id") userId: Int,
        @Query("count") count: Int,
        @Query("start") start: String?
    ): BaseMoreResponse<User>

    /** A page of the users [userId] follows. */
    @GET("user/following/ANDROID/1.0")
    suspend fun getFollowing(
        @Query("user_id") userId: Int,
        @Query("count") count: Int,
        @Query("start") start: String?
    ): BaseMoreResponse<User>

    /** A page of [userId]'s stories (the comments it wrote), newest first. */
    @GET("user/story/list/ANDROID/1.0")
    suspend fun getStories(
        @Query("user_id") userId: Int,
        @Query("count") count: Int,
        @Query("start") start: String?
    ): BaseMoreResponse<Story>

    /** Saves the signed-in user's profile fields (a null field is left as it is). */
    @GET("user/info/update/ANDROID/1.0")
    suspend fun updateUserInfo(
        @Query("nick") nick: String?,
        @Query("sex") sex: Int,
        @Query("birth") birth: Long,
        @Query("area") area: String?,
        @Query("signature") signature: String?,
        @Query("region_id") regionId: Int?
    ): UserInfoResponse
}
