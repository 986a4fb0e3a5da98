package com.selrevik.video.util.pref

/**
 * A saved resume point: the episode (its id as a string) and the play time in milliseconds.
 */
class VideoRecord(
    val episodeId: String,
    val playTime: Long,
) {
    val epIdCode: String
        get() = episodeId
}
