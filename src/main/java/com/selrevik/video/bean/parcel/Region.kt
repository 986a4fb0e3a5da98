/*
 * A region by id and name. It can be passed in a Parcel.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Region(
    val id: Int = 0,
    val name: String = ""
) : Parcelable
