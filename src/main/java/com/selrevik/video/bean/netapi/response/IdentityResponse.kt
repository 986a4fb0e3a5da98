package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** oid identifies this installation. */
class IdentityResponse(
    val oid: String? = null
) : BaseResponse()
