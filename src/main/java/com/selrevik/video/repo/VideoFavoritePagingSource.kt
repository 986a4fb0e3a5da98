/*
 * Loads the signed-in user's favorite series from ShowApi one page at a time, with the response's
 * start cursor as the next key and a settings-based filter on each page. A failure response or a
 * thrown error becomes LoadResult.Error, so the list shows an error instead of crashing.
 */
package com.selrevik.video.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.selrevik.video.bean.netapi.response.VideoFavoriteResponse
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log

import app.concurrent.AppDispatchers
import app.error.CodedException
import app.error.NetworkException
import app.prefs.SettingPref
import app.prefs.SessionPref

import kotlinx.coroutines.withContext

import netapi.service.ShowApi

class VideoFavoritePagingSource(val api: ShowApi) : PagingSource<String, Series>() {

    override fun getRefreshKey(state: PagingState<String, Series>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Series> {
        val key = params.key
        // A null key, as on the first load or a refresh, is sent as the empty cursor.
        val key2 = key ?: ""
        return try {
            // The request runs on the IO dispatcher so that load does not block the caller's
            // thread.
            val response: VideoFavoriteResponse = withContext(AppDispatchers.ioContext) {
                api.getFavoriteList(key2, SessionPref.getUserId())
            }
            if (response.isSucceed) {
                // Category 2 entries are dropped unless the setting allows them.
                val series = response.list?.filter {
                    // The setting is read again for each item, so a change between pages applies
                    // to later pages only.
                    SettingPref.isCat2HandleEnabled() || it.catId != 2
                } ?: emptyList()
                LoadResult.Page(
                    data = series,
                    prevKey = null,
                    nextKey = response.takeIf { it.hasMore }?.start
                )
            } else {
                Log.e("VideoHistoryPS", "load failed: ${response.code}, ${response.msg}, ${response.list}")
                LoadResult.Error(CodedException(response.msg))
            }
        } catch (e: Throwable) {
            LoadResult.Error(NetworkException(e))
        }
    }

    /**
     * Lets two loads use the same cursor without Paging rejecting the repeated key.
     */
    override val keyReuseSupported: Boolean = true
}
