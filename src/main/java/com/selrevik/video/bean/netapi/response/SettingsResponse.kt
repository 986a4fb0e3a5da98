package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** The user's settings; adult is 1 when category 2 is shown. */
class SettingsResponse(
    val adult: Int = 0
) : BaseResponse()
