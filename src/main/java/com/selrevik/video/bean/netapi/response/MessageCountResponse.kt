/*
 * Wraps userMsgCount in entity; entity stays null when the body omits it.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

class MessageCountResponse(
    val entity: Entity? = null
) : BaseResponse() {
    class Entity(
        val userMsgCount: Int = 0
    )
}
