/*
 * Adds a nullable VersionInfo, entity, to the common response envelope.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.VersionInfo

class VersionResponse(
    val entity: VersionInfo? = null
) : BaseResponse()
