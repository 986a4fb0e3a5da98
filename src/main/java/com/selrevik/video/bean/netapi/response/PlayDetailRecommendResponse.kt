package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

/** Shows related to the one being watched. */
class PlayDetailRecommendResponse : BaseMoreResponse<Series>()
