package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A continent and its countries. */
@Parcelize
class Continent(
    val id: Int = 0,
    val name: String = "",
    val regions: List<Region>? = null
) : Parcelable
