/*
 * A page of Channel items, each carrying its catId and close flag.
 */
package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Channel

class ChannelListResponse : BaseMoreResponse<Channel>()
