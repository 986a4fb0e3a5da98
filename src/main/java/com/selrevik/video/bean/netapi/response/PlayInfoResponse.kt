/*
 * Adds a nullable PlayEntity, entity, to the common response envelope.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.PlayEntity

class PlayInfoResponse(
    val entity: PlayEntity? = null
) : BaseResponse()
