package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseResponse

/** favorite is 1 when the show is among the user's favorites. */
class ShowFavoriteCheck(
    val favorite: Int = 0
) : BaseResponse()
