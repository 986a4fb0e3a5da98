package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A commercial. remark says where it shows ("START", "POPUP_WINDOW", "PLAYER", ...); local is the
 * path of the cached media file, set by the app. Ads are equal when their ids are.
 */
@Parcelize
class Ad(
    val id: Int = 0,
    val mediaUrl: String? = null,
    val jumpUrl: String? = null,
    val clickUrl: String? = null,
    val remark: String = "",
    var local: String? = null,
    var imgWidth: Int = 0,
    var imgHeight: Int = 0
) : Parcelable {

    override fun equals(other: Any?) = other is Ad && other.id == id

    override fun hashCode() = id
}
