package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A home tab. catId 2 is the adult category; close 1 hides it. */
@Parcelize
data class Channel(
    val channelId: Int = 0,
    val channelName: String = "",
    val notice: String? = null,
    val catId: Int = 0,
    val close: Int = 0
) : Parcelable
