package com.selrevik.video.bean.parcel

import android.os.Parcelable
import com.selrevik.video.bean.netapi.response.PlayRecord
import kotlinx.parcelize.Parcelize

/**
 * The play choices of an episode for the user: plays can be played, unauthorizedPlays need VIP or
 * an unlock with unlockCoins coins. role is the user's VIP role, commercial the ad before the
 * episode.
 */
@Parcelize
class PlayEntity(
    val role: Role? = null,
    val plays: List<PlayInfo>? = null,
    val unauthorizedPlays: List<PlayInfo>? = null,
    val showPlayRecord: PlayRecord? = null,
    val commercial: Ad? = null,
    val playSpeedList: List<SpeedChoice>? = null,
    val unlockCoins: Int = 0
) : Parcelable {
    companion object {
        /** The playable choice with the highest resolution, or null when none has a URL. */
        fun highestResolutionPlayInfo(entity: PlayEntity): PlayInfo? =
            entity.plays?.filter { !it.playUrl.isNullOrEmpty() }?.maxByOrNull { it.resolutionInt }
    }
}
