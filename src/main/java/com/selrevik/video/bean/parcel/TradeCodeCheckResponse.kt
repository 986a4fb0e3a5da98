package com.selrevik.video.bean.parcel

import com.selrevik.video.bean.netapi.BaseResponse

/** The state of a trade code; role is the VIP role it gave, null while unpaid. */
class TradeCodeCheckResponse(
    val entity: TradeCode? = null,
    val role: Role? = null
) : BaseResponse()
