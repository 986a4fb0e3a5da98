package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The filter the user set: channel, show type, region, language, years and order. */
@Parcelize
data class FilterCondition(
    var channelId: Int = 0,
    val typeId: Int = 0,
    val regionId: Int = 0,
    val langId: Int = 0,
    val yearRang: String = "",
    val sort: Int = 0
) : Parcelable {

    /** Sets the channel on a new condition when newInstance is true, else on this one. */
    fun changeChannelId(channelId: Int, newInstance: Boolean): FilterCondition =
        if (newInstance) copy(channelId = channelId) else apply { this.channelId = channelId }
}
