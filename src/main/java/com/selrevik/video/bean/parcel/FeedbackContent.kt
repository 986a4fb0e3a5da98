package com.selrevik.video.bean.parcel

/** The feedback the user sends, as JSON in the desc parameter. */
class FeedbackContent(
    val feedBackContent: String = "",
    val phoneModel: String = "",
    val userId: Int = 0,
    val appVersion: Int = 0
)
