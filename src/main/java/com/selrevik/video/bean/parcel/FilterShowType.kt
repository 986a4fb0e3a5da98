/*
 * One show type choice: showTypeId with its showTypeName, listed per channel in typesMap.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FilterShowType(
    val showTypeId: Int = 0,
    val showTypeName: String = ""
) : Parcelable
