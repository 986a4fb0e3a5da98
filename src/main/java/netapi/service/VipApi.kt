package netapi.service

import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface VipApi {
    /** Opens a VIP order; a paid order answers with its trade code. */
    @GET("vip/buy/ANDROID/1.0")
    suspend fun buyVip(): TradeCodeCheckResponse

    /** The state of a trade code; role is set once it is paid. */
    @GET("trade/code/check/ANDROID/1.0")
    suspend fun checkTradeCode(@Query("code") code: String): TradeCodeCheckResponse
}
