package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A trade (purchase) code the user entered, checked with the server until it expires. */
@Parcelize
class TradeCode(
    val code: String = "",
    val expireTime: Long = 0
) : Parcelable
