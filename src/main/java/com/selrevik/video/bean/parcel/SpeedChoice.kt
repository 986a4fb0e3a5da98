package com.selrevik.video.bean.parcel

import android.os.Parcelable
import com.selrevik.video.ol.R
import kotlinx.parcelize.Parcelize

/** A play speed; vip 1 needs VIP. Choices are equal when their speeds are. */
@Parcelize
class SpeedChoice(
    val speed: Float = 1f,
    val vip: Int = 0
) : VideoChoice, Parcelable {

    override fun text() = "${speed}X"

    override fun drawable() = if (vip == 1) R.drawable.ic_vip_head_crown_96 else 0

    override fun equals(other: Any?) = other is SpeedChoice && other.speed == speed

    override fun hashCode() = speed.hashCode()
}
