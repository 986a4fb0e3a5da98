package com.selrevik.video.bean.netapi.response.login

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.UserInfo

/** entity is the signed-in user, with the session key. */
class LoginResponse(
    val entity: UserInfo? = null
) : BaseResponse()
