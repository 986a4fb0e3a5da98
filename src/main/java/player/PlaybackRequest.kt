/*
 * Adds playback options to GSYVideoModel: url and title go to the parent, position stays mutable,
 * and the defaults give an autoplaying, muted, non-looping request from 0.
 */
package player

import com.shuyu.gsyvideoplayer.model.GSYVideoModel

open class PlaybackRequest constructor(
    url: String,
    mTitle: String? = null,
    var position: Long = 0,
    val live: Boolean = false,
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val loop: Boolean = false,
    val referer: String? = null,
    val vip: Boolean = false,
    val trial: Boolean = false,
    val locked: Boolean = false,
    val alwaysMaxProgress: Boolean = false
) : GSYVideoModel(url, mTitle)
