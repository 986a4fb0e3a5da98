package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** fid is the id of the stored file. */
class UploadResponse(
    val fid: String? = null
) : BaseResponse()
