package com.selrevik.video.bean.netapi.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where the user stopped in a show: the episode and the position in it (seconds). */
@Parcelize
class PlayRecord(
    val episodeId: Int = 0,
    var playTime: Int = 0
) : Parcelable
