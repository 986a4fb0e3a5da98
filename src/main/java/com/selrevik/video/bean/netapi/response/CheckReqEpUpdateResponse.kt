package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** Whether the user asked to be told of new episodes of the show: remind 1 yes, 0 no. */
class CheckReqEpUpdateResponse(
    val remind: Int = 0
) : BaseResponse()
