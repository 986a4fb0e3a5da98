package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.DailyTask

/** The signed-in user's daily tasks with today's progress. */
class DailyTaskListResponse : BaseMoreResponse<DailyTask>()
