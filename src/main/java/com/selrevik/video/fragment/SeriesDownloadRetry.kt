/*
 * Retry action that refreshes download status first, then reloads the series list.
 */
package com.selrevik.video.fragment

class SeriesDownloadRetry(val fragment: SeriesDownloadFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshDownloadStatus()
        fragment.loadSeries()
    }
}
