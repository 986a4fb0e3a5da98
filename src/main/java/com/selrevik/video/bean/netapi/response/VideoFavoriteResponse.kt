/*
 * A page of Series items, paged by the inherited hasMore and start fields.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class VideoFavoriteResponse : BaseMoreResponse<Series>()
