/*
 * Payload of a SYSTEM message: its text, which may be null.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SystemMessage(
    val msg: String? = null
) : Parcelable
