/*
 * A page of SearchHotWord items, with a nullable list of Ad commercials beside it.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.SearchHotWord

class SearchHotResponse(
    val commercials: List<Ad>? = null
) : BaseMoreResponse<SearchHotWord>()
