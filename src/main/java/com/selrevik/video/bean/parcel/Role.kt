package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The VIP role of a user; expireDate in ms. */
@Parcelize
class Role(
    val roleId: Int = 0,
    val roleName: String? = null,
    val nameColor: String? = null,
    val expireDate: Long = 0
) : Parcelable
