package repository

import com.selrevik.video.bean.netapi.BaseResponse
import netapi.service.StatisApi
import pa.ServiceLocator

object AdRepository {
    val statisApi: StatisApi by lazy { ServiceLocator.get(StatisApi::class.java) }

    val instance: AdRepository
        get() = this

    /**
     * Counts an active user; type is the statistics type sent as stType.
     */
    suspend fun reportUserCountActive(type: Int, params: Map<String, String>): BaseResponse =
        statisApi.reportStatistics(type, params)
}
