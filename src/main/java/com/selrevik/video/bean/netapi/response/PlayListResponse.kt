package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Episode

/** The episodes of a show in one language, source and resolution. */
class PlayListResponse : BaseMoreResponse<Episode>()
