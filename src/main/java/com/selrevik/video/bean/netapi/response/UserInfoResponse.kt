/*
 * Adds a nullable UserInfo, entity, to the common response envelope.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.UserInfo

class UserInfoResponse(
    val entity: UserInfo? = null
) : BaseResponse()
