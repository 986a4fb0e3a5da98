package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where one episode plays in one resolution. headDuration and tailDuration (seconds) are the
 * opening and the closing credits; vip is 1 for a resolution that needs VIP.
 */
@Parcelize
data class PlayInfo(
    val playType: Int = 0,
    val playUrl: String? = null,
    val playIdCode: String? = null,
    val resolution: String? = null,
    val episodeId: Int = 0,
    val external: Int = 0,
    val resolutionInt: Int = 0,
    val resolutionName: String? = null,
    val headDuration: Int = 0,
    val tailDuration: Int = 0,
    val vip: Int = 0
) : Parcelable
