/*
 * Declares the suspend Retrofit calls behind a show's screen: detail and recommendations, the play
 * list and play info, purchase, play-count increments, favorites, update reminders, and comments
 * with replies, likes, edits and deletes. Every call is a GET with query parameters. Shows are
 * addressed by show_id_code strings, plays by play_id_code and comments by a numeric cnt_id. Paths
 * with a leading slash resolve from the host root, and the others are relative to the base URL's
 * path. A non-2xx reply makes these suspend calls throw instead of returning a body.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.netapi.response.VideoFavoriteResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import retrofit2.http.GET
import retrofit2.http.Query

interface ShowApi {
    /**
     * getComments, getCommentReplies and getCommentDetail all decode into CommentListResponse, so
     * they share one parsing path.
     */
    @GET("/comment/list/ANDROID/1.0")
    suspend fun getComments(
        @Query("play_id_code") code: String,
        @Query("hot") hot: Int,
        @Query("jump_cnt_id") id: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    @GET("show/update/remind/create/ANDROID/1.0")
    suspend fun createReminder(@Query("show_id_code") idCode: String): BaseResponse

    /**
     * A reply thread is addressed by both root_id and parent_id, so the caller must supply both
     * ids.
     */
    @GET("/comment/dialog/ANDROID/1.0")
    suspend fun getCommentReplies(
        @Query("root_id") id: Long,
        @Query("parent_id") pId: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    /**
     * This call is declared without a return type, so the reply body is not converted into a model
     * and only the outcome of the request reaches the caller.
     */
    @GET("show/play/count/incr/ANDROID/1.0")
    suspend fun incrementPlayCount(@Query("show_id_code") idCode: String)

    @GET("/comment/delete/ANDROID/1.0")
    suspend fun deleteComment(@Query("cnt_id") id: Long): BaseResponse

    @GET("show/play/list/ANDROID/1.1")
    suspend fun getPlayList(
        @Query("show_id_code") code: String,
        @Query("lang_id") langId: Int,
        @Query("source_id") sourceId: Int,
        @Query("resolution") resolution: String
    ): PlayListResponse

    /**
     * The id is nullable, and Retrofit leaves out any query parameter whose value is null, so a
     * null id sends the request without cnt_id.
     */
    @GET("/comment/like/ANDROID/1.0")
    suspend fun likeComment(@Query("cnt_id") id: Long?, @Query("like") like: Int): BaseResponse

    @GET("/comment/update/ANDROID/1.0")
    suspend fun updateComment(@Query("msg") msg: String, @Query("cnt_id") id: Long): BaseResponse

    @GET("show/favorite/create/ANDROID/1.0")
    suspend fun createFavorite(@Query("show_id_code") showIdCode: String): BaseResponse

    @GET("show/detail/ANDROID/1.1")
    suspend fun getShowDetail(@Query("show_id_code") idCode: String): PlayDetailResponse

    /**
     * checkFavorite decodes into ShowFavoriteCheck from the home response package, while the other
     * favorite calls return BaseResponse or VideoFavoriteResponse.
     */
    @GET("show/favorite/check/ANDROID/1.0")
    suspend fun checkFavorite(@Query("show_id_code") idCode: String): ShowFavoriteCheck

    @GET("show/detail/recommend/ANDROID/1.0")
    suspend fun getRecommendedShows(
        @Query("channel_id") channelId: Int,
        @Query("show_type_id") typeId: Int,
        @Query("count") count: Int
    ): PlayDetailRecommendResponse

    @GET("/comment/detail/ANDROID/1.0")
    suspend fun getCommentDetail(
        @Query("cnt_id") id: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    /**
     * getPlayInfo and purchasePlay both decode into PlayInfoResponse, so code that reads play info
     * can handle either reply.
     */
    @GET("show/play/info/ANDROID/1.1")
    suspend fun getPlayInfo(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("episode_id") episodeId: Int
    ): PlayInfoResponse

    /**
     * Clears all of the user's favorites.
     */
    @GET("show/favorite/clear/ANDROID/1.0")
    suspend fun ping(): BaseResponse

    @GET("show/favorite/list/ANDROID/1.0")
    suspend fun getFavoriteList(
        @Query("start") start: String,
        @Query("user_id") userId: Int
    ): VideoFavoriteResponse

    @GET("show/update/remind/check/ANDROID/1.0")
    suspend fun checkReminder(@Query("show_id_code") idCode: String): CheckReqEpUpdateResponse

    @GET("show/favorite/destroy/ANDROID/1.0")
    suspend fun destroyFavorite(@Query("show_id_code") idCode: String): BaseResponse

    /**
     * A null cntId leaves cnt_id out of the query, by the same rule as likeComment.
     */
    @GET("/comment/create/ANDROID/1.0")
    suspend fun createComment(
        @Query("msg") msg: String,
        @Query("play_id_code") playIdCode: String,
        @Query("cnt_id") cntId: Long?
    ): CreateCommentResponse

    /**
     * All the ids travel in one show_id_codes string; the caller has to join them, because this
     * interface does no formatting.
     */
    @GET("show/favorite/delete/ANDROID/1.0")
    suspend fun deleteFavorites(@Query("show_id_codes") idCodes: String): BaseResponse

    @GET("/show/play/purchase/ANDROID/1.0")
    suspend fun purchasePlay(@Query("show_id_code") showIdCode: String, @Query("play_id_code") playIdCode: String): PlayInfoResponse
}
