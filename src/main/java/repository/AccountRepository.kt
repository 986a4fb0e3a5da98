package repository

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import netapi.service.AccountApi
import netapi.service.HistoryApi
import netapi.service.TaskApi
import netapi.service.WishApi
import pa.ServiceLocator

object AccountRepository {
    val accountApi: AccountApi by lazy { ServiceLocator.get(AccountApi::class.java) }

    val historyApi: HistoryApi by lazy { ServiceLocator.get(HistoryApi::class.java) }

    val wishApi: WishApi by lazy { ServiceLocator.get(WishApi::class.java) }

    val taskApi: TaskApi by lazy { ServiceLocator.get(TaskApi::class.java) }

    suspend fun login(email: String, password: String): LoginResponse = accountApi.login(email, password)

    /**
     * Registers with the mailed verification code; the answer carries the signed-in user.
     */
    suspend fun codeLogin(email: String, password: String, vcode: String): LoginResponse =
        accountApi.register(email, password, vcode)

    /**
     * Asks the server to mail a verification code to the address.
     */
    suspend fun emailLogin(email: String): LoginResponse = accountApi.sendCode(email)

    suspend fun logout(): BaseResponse = accountApi.logout()
}
