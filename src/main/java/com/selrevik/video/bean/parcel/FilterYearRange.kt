package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A year choice of the filter: name is shown, code is sent as year_range. */
@Parcelize
class FilterYearRange(
    val name: String = "",
    val code: String = ""
) : Parcelable
