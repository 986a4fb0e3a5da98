package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An aspect ratio of the player (a GSYVideoType show type) with its label. */
@Parcelize
class RatioChoice(
    val type: Int = 0,
    private val text: String = ""
) : VideoChoice, Parcelable {

    override fun text() = text

    override fun drawable() = 0

    override fun equals(other: Any?) = other is RatioChoice && other.type == type

    override fun hashCode() = type
}
