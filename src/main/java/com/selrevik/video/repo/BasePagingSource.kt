/*
 * Turns a cursor-paged network response into Jetpack Paging pages. Subclasses supply fetchPage for
 * a string cursor; load calls it, converts the response through the transform and maps failures to
 * error results. Paging only moves forward, with each page naming the next cursor.
 */
package com.selrevik.video.repo

import android.os.Parcelable
import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.selrevik.video.bean.netapi.BaseMoreResponse

import app.error.CodedException
import app.error.NetworkException

import transform.ResponseTransform

abstract class BasePagingSource<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>>(
    val transform: ResponseTransform<P, V, PR>
) : PagingSource<String, V>() {

    abstract suspend fun fetchPage(key: String): PR

    /**
     * Every page built by load has a null prevKey, so this returns null and a refresh starts again
     * from the first page.
     */
    final override fun getRefreshKey(state: PagingState<String, V>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, V> {
        // A refresh always sends the empty cursor, whatever refresh key Paging passes in.
        val key = if (params is LoadParams.Refresh) null else params.key
        val key2 = key ?: ""
        return try {
            val response = fetchPage(key2)
            // The requested cursor is recorded on the response before the success check, so the
            // transform can read it.
            response.reqStart = key2
            if (response.isSucceed) {
                val transform = transform.toItems(response)
                LoadResult.Page(
                    data = transform ?: emptyList(),
                    prevKey = null,
                    nextKey = response.takeIf { it.hasMore }?.start
                )
            } else {
                Log.e("BasePagingSource", "load failed: ${response.code}, ${response.msg}, ${response.list}")
                LoadResult.Error(CodedException(response.msg))
            }
        } catch (e: Throwable) {
            com.tencent.mars.xlog.Log.printErrStackTrace("BasePagingSource", e, "load error")
            LoadResult.Error(NetworkException(e))
        }
    }

    final override val keyReuseSupported: Boolean = true

}
