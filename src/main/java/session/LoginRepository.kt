package session

import com.selrevik.video.bean.netapi.BaseResponse
import repository.AccountRepository
import resource.Resource

object LoginRepository {
    /**
     * Signs the device that showed the scanned code in with the current account. Never throws:
     * a failure comes back as ApiError or ApiException.
     */
    suspend fun scanLogin(codeId: String, marketId: String, deviceId: String): Resource<BaseResponse> {
        return try {
            val response = AccountRepository.accountApi.scanLogin(codeId, marketId, deviceId)
            if (response.isSucceed) {
                Resource.Success(response)
            } else {
                Resource.ApiError(response.code, response.msg)
            }
        } catch (e: Exception) {
            Resource.ApiException(e.message ?: "unkonwn error", e)
        }
    }
}
