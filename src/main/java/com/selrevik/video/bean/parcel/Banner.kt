package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One page of a home banner: its picture, the show it opens or a commercial. */
@Parcelize
class Banner(
    val id: Int = 0,
    val seq: Int = 0,
    val title: String? = null,
    val img: String? = null,
    val show: Series? = null,
    val commercial: Ad? = null
) : IShow, Parcelable {
    override fun series(): Series? = show
}
