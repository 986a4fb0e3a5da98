/*
 * Holds the adult-mode setting as observable LiveData, where -1 means unknown, 1 on and 0 off.
 * Fetching prefers the locally stored value and asks the server only for a logged-in user whose
 * stored value is -1. Saving writes locally and publishes at once, then for logged-in users syncs
 * to the server and restores the previous value on any failure. Both functions assign
 * LiveData.value after withContext returns, so they must be called from the main thread.
 */
package app.ui2

import androidx.lifecycle.MutableLiveData
import api.NetworkApis
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.SettingsResponse
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import app.prefs.SessionPref
import app.prefs.SettingPref
import resource.Resource.ApiError
import resource.Resource
import resource.Resource.Success

/**
 * 成人模式（Adult Mode）的获取与保存，结果通过 [adultMode] 通知观察者。
 */
object AdultModeManager {
    @JvmField
    val adultMode = MutableLiveData<Int>()

    /**
     * 获取成人模式
     * - 登录状态：本地值为 -1（未知）时从服务器拉取，服务器返回失败时回退本地值，请求异常时为 -1
     * - 未登录状态：直接返回本地存储的设置值
     */
    suspend fun fetchAdultMode() {
        // 先从本地读取当前值，作为回退值
        val value = SettingPref.getCat2Handle()

        // 游客状态直接使用本地值，不请求服务器
        if (!SessionPref.isLoggedIn()) {
            adultMode.value = value
            return
        }

        // 已有本地值（非 -1）时直接使用
        if (value != -1) {
            adultMode.value = value
            return
        }
        
        // 本地值为 -1（未知状态），尝试从服务器获取
        try {
            val response: SettingsResponse = withContext(AppDispatchers.ioContext) {
                NetworkApis.settingsApi.getSettings()
            }
            val resource: Resource<SettingsResponse> = if (response.isSucceed) {
                Success(response)
            } else {
                ApiError(response.code, response.msg)
            }

            // This point is reached only when the stored value is -1, so a rejected response
            // publishes -1 just like the exception path, and nothing here writes the server's
            // value back to local storage.
            if (resource is Success) {
                // 服务器返回成功，使用服务器返回的值
                adultMode.value = resource.data.adult
            } else {
                // 服务器返回失败，使用本地值
                adultMode.value = value
            }
        } catch (e: Exception) {
            // 请求异常时置为未知状态
            adultMode.value = -1
        }
    }

    /**
     * 保存成人模式
     * - 登录状态：先本地保存，再同步到服务器，失败时回滚本地值
     * - 未登录状态：仅本地保存
     * [isEnabled] true 开启模式，false 关闭模式
     */
    suspend fun saveAdultMode(isEnabled: Boolean) {
        val newValue = if (isEnabled) 1 else 0

        // 备份原始值，用于失败时回滚
        val oldValue = SettingPref.getCat2Handle()

        // 保存到本地
        SettingPref.prefs.putInt("cat2_handle", if (isEnabled) 1 else 0)
        // 通知观察者
        adultMode.value = newValue

        // 未登录状态，不同步到服务器
        if (!SessionPref.isLoggedIn()) return

        try {
            // 同步到服务器
            val result: BaseResponse = withContext(AppDispatchers.ioContext) {
                NetworkApis.settingsApi.updateSetting("adult", newValue.toString())
            }

            if (!result.isSucceed) {
                // 服务器同步失败，回滚本地值
                SettingPref.prefs.putInt("cat2_handle", oldValue)
                adultMode.value = oldValue
            }
        } catch (e: Exception) {
            // 网络异常，回滚本地值
            SettingPref.prefs.putInt("cat2_handle", oldValue)
            adultMode.value = oldValue
        }
    }
}
