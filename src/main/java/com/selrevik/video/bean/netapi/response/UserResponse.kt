package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.User

/** A user as another one sees it. */
class UserResponse(
    val entity: User? = null
) : BaseResponse()
