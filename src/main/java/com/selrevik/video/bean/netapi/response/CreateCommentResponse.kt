package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment

/** entity is the comment as the server stored it. */
class CreateCommentResponse(
    val entity: EpComment? = null
) : BaseResponse()
