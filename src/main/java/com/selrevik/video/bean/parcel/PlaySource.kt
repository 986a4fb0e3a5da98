/*
 * One source that a show's plays come in, with its id and name. It can be passed in a Parcel.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PlaySource(
    val sourceId: Int = 0,
    val sourceName: String = ""
) : Parcelable
