package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The newest app version: the APK url, its version and notes. updateType 2 forces the update. */
@Parcelize
class VersionInfo(
    val url: String = "",
    val versionName: String = "",
    val versionCode: Int = 0,
    val updateType: Int = 0,
    val content: String? = null
) : Parcelable {
    @IgnoredOnParcel
    val isForceUpdate: Boolean
        get() = updateType == 2
}
