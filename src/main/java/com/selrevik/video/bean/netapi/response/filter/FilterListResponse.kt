/*
 * A page of Series items, paged by the inherited hasMore and start.
 */
package com.selrevik.video.bean.netapi.response.filter

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class FilterListResponse : BaseMoreResponse<Series>()
