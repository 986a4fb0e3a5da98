package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Payload of a wish message; showIdCode is the wished show once it is online. */
@Parcelize
class WishMessage(
    val msg: String? = null,
    val showIdCode: String? = null
) : Parcelable
