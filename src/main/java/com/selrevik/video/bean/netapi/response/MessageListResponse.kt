package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Message

/** A page of the signed-in user's messages, newest first. */
class MessageListResponse : BaseMoreResponse<Message>()
