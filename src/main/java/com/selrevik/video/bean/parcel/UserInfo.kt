package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The signed-in user as the server returns it at login, with the session key. */
@Parcelize
class UserInfo(
    val userId: Int = 0,
    val key: String? = null,
    val isBlack: Boolean = false,
    var nick: String? = null,
    val avatar: String? = null,
    var sex: Int = 0,
    var birth: Long = 0,
    var area: String? = null,
    var signature: String? = null,
    var region: Region? = null,
    val coin: Int = 0,
    val medalList: List<Medal>? = null,
    val role: Role? = null,
    /** Tracks shares made by this user (the share links' srcTrackId). */
    val trackId: String? = null
) : Parcelable
