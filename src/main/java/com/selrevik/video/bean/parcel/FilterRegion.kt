/*
 * One region choice of the filter: regionId with its regionName.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FilterRegion(
    val regionId: Int = 0,
    val regionName: String = ""
) : Parcelable
