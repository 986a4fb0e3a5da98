/*
 * Fetches the channel list on the IO dispatcher and publishes the outcome to the given LiveData as
 * Success, ApiError or ApiException. Before publishing, each category 2 channel that has a cached
 * JSON entry keyed by its channelId is parsed. Its close value is sent as the adult setting when
 * logged in and mirrored into cat2_handle, and the cache entry is then removed.
 */
package home

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.service.AppServices
import util.AdManager
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.parcel.Channel
import kotlinx.coroutines.withContext
import app.gson.JsonSerializer
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import app.json.AdJsonUtils
import api.NetworkApis

class ChannelListLoader {
    suspend fun load(liveData: MutableLiveData<Resource<ChannelListResponse>>) {
        try {
            // The request and the preference work run off the caller's thread; the later
            // assignment uses LiveData.value, so load must resume on the main thread.
            val response = withContext(AppDispatchers.ioContext) {
                val result = AppServices.service.getChannelList()
                result.list?.forEach { c ->
                    // Category 2 channels: apply the locally cached state once, then drop it
                    if (c.catId == 2) {
                        // With no cached entry, channel is null and the whole block is skipped for
                        // that channel.
                        val json = AdManager.prefs.getString(c.channelId.toString(), null)
                        val channel = json?.let { it ->
                            AdJsonUtils.fromJson(
                                it,
                                Channel::class.java,
                                JsonSerializer.gson
                            )
                        }
                        channel?.let {
                            // Only a logged-in session pushes the value remotely; the cache
                            // removal and cat2_handle write below happen either way.
                            if (SessionPref.isLoggedIn()) {
                                NetworkApis.settings.updateSetting(
                                    "adult",
                                    it.close.toString()
                                )
                            }

                            AdManager.prefs.remove(it.channelId.toString())

                            // The stored flag is inverted: close 0 stores 1, and any other close
                            // value stores 0.
                            if (it.close==0) {
                                SettingPref.prefs.putInt("cat2_handle", 1)
                            }else{
                                SettingPref.prefs.putInt("cat2_handle", 0)
                            }

                        }
                    }

                }
                result
            }
            // A response that does not succeed still reaches the observer, carrying its code and
            // msg.
            liveData.value = if (response.isSucceed) {
                Success(response)
            } else {
                ApiError(
                    response.code,
                    response.msg
                )
            }
        } catch (e: Exception) {
            // An exception from the request, the parsing or the setting update gives ApiException,
            // even if some cache entries were already removed.
            liveData.value = ApiException(e.message ?: "unkonwn error", e)
        }
    }
}
