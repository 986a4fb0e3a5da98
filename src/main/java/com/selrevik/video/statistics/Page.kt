package com.selrevik.video.statistics

import android.os.Bundle
import android.os.Parcelable
import app.statistics.StatisticsPage
import kotlinx.parcelize.Parcelize

/**
 * The page a video was opened from, with optional extra statistics parameters in [attachment]
 * (they are added to the "video_play" event).
 */
@Parcelize
data class Page(
    val page: StatisticsPage,
    val attachment: Bundle? = null
) : Parcelable
