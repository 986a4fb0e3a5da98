package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A comment the user wrote and the show it is on. */
@Parcelize
class CommentStory(
    val comment: EpComment? = null,
    val show: Series? = null
) : Parcelable
