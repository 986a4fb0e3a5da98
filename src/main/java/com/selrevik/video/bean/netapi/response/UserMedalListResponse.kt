package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.UserInfo

/** A page of medals and their owner. */
class UserMedalListResponse(
    val user: UserInfo? = null
) : BaseMoreResponse<Medal>()
