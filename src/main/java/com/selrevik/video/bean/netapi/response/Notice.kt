package com.selrevik.video.bean.netapi.response

/** A notice shown once at start; jumpUri is the link it offers, displayIndex its order. */
class Notice(
    val displayIndex: Int = 0,
    val content: String? = null,
    val jumpUri: String? = null
)
