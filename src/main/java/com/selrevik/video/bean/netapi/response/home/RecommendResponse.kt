package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.RecommendBlockItem

/** A page of the blocks of a channel's home page. */
class RecommendResponse : BaseMoreResponse<RecommendBlockItem>()
