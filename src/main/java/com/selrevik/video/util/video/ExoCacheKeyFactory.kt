package com.selrevik.video.util.video

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

/** The cache key factory of the download cache; keys are made by ExoComponentProvider.buildCacheKey. */
object ExoCacheKeyFactory {
    private val factory = CacheKeyFactory { dataSpec ->
        dataSpec.key ?: ExoComponentProvider.buildCacheKey(dataSpec.uri.toString())
    }

    fun get(): CacheKeyFactory = factory
}
