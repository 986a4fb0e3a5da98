/*
 * One language choice of the filter: langId with its langName.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FilterLang(
    val langId: Int = 0,
    val langName: String = ""
) : Parcelable
