package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Series

/**
 * The show with its episodes. showPlayRecord is where the user stopped last; cntSortByHot is the
 * comment order the detail page opens with.
 */
class PlayDetailResponse(
    val entity: Series? = null,
    val commercials: List<Ad>? = null,
    val showPlayRecord: PlayRecord? = null,
    val cntSortByHot: Int = 0
) : BaseResponse()
