package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.EpComment

/**
 * A page of comments. commentCount is the episode's total; comment is the root comment when the
 * page holds the replies of one comment.
 */
class CommentListResponse(
    val commentCount: Int = 0,
    val comment: EpComment? = null
) : BaseMoreResponse<EpComment>()
