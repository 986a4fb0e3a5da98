/*
 * Retry action that refreshes the fragment's download status, then reloads its episodes.
 */
package com.selrevik.video.fragment

class EpisodeDownloadRetry(private val fragment: EpisodeDownloadFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshDownloadStatus()
        fragment.loadEpisodes()
    }
}
