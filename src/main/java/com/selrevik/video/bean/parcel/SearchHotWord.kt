/*
 * A hot search keyword with its seq. It can be passed in a Parcel.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchHotWord(
    val keyword: String = "",
    val seq: Int = 0
) : Parcelable
