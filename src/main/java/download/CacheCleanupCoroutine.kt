/*
 * Removes download-cache content that no recorded episode still needs. It first builds a list of
 * keys to keep. That list holds each episode's play-URL key and, for every cached span that parses
 * as an HLS media playlist, the keys of the segment and initialization specs gathered by
 * SeriesDownloader.collectSegmentSpecs. For a span that parses as a multivariant playlist it holds
 * the keys of the video variant URLs instead. Then every span under any other key in the cache is
 * removed, and stats are refreshed only if something was dropped.
 */
package download

import android.net.Uri
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSpec
import com.selrevik.video.util.video.ExoCacheKeyFactory
import com.selrevik.video.util.video.ExoComponentProvider
import com.tencent.mars.xlog.Log
import core.AppContext
import java.io.FileInputStream

internal class CacheCleanupCoroutine {
    fun execute() {
        // With no download cache there is nothing to clean, so the method returns early.
        val cache = ExoComponentProvider.getDownloadCache(AppContext.getContext()) ?: return

        // Only checked with contains, so duplicate keys are harmless; the lookup is linear for
        // each cache key checked later.
        val shouldExistCacheKeys = ArrayList<String>()

        val allEpisodes = DownloadRecorder.instance.getAllEpisodes()
        for (episode in allEpisodes) {
            val key = ExoComponentProvider.buildCacheKey(episode.playUrl)
            shouldExistCacheKeys.add(key)
            val spans = cache.getCachedSpans(key)
            for (s in spans) {
                if (!s.isCached) {
                    continue // skip cache holes
                }
                try {
                    // detect spans for urls needed for playlist
                    val parser = HlsPlaylistParser()
                    // Every cached span of the episode is tried as a playlist; if parsing throws,
                    // the catch below logs it and the loop goes on with the next span.
                    val manifest = parser.parse(Uri.fromFile(s.file), FileInputStream(s.file))
                    if (manifest is HlsMediaPlaylist) {
                        val trackOutputStreams = ArrayList<DataSpec>()
                        val diffMap = HashSet<Uri>()
                        var lastEncryptionKeySegment: HlsMediaPlaylist.Segment? = null
                        for (segment in manifest.segments) {
                            val encKeySegment = segment.initializationSegment
                            // An initialization segment is collected only when it differs from the
                            // previous segment's, so a run of segments sharing one adds it once
                            // before their own specs.
                            if (encKeySegment != null && encKeySegment != lastEncryptionKeySegment) {
                                SeriesDownloader.collectSegmentSpecs(
                                    manifest,
                                    encKeySegment,
                                    diffMap,
                                    trackOutputStreams
                                )
                                lastEncryptionKeySegment = encKeySegment
                            }

                            SeriesDownloader.collectSegmentSpecs(
                                manifest,
                                segment,
                                diffMap,
                                trackOutputStreams,
                            )
                        }
                        for (ds in trackOutputStreams) {
                            shouldExistCacheKeys.add(ExoCacheKeyFactory.get().buildCacheKey(ds))
                        }
                    } else if (manifest is HlsMultivariantPlaylist) {
                        for (variant in manifest.videos) {
                            // Null or empty variant URLs add no key.
                            variant.url?.toString()?.takeIf { it.isNotEmpty() }?.let {
                                shouldExistCacheKeys.add(ExoComponentProvider.buildCacheKey(it.toString()))
                            }
                        }
                    }
                } catch (t: Throwable) {
                    Log.e("SeriesDownloader", "parse hls manifest failed.", t)
                }
            }
        }

        var cacheChanged = false
        // Each key missing from the keep list loses all of its cached spans, and cacheChanged
        // turns true only once at least one span is really removed.
        for (cacheKey in cache.keys) {
            if (!shouldExistCacheKeys.contains(cacheKey)) {
                for (s in cache.getCachedSpans(cacheKey)) {
                    Log.i("SeriesDownloader", "remove span : $cacheKey")
                    cache.removeSpan(s)
                    cacheChanged = true
                }
            }
        }
        if (cacheChanged) {
            SeriesDownloader.instance.refreshStats()
        }
    }
}
