package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Payload of a comment message: the sender's comment and the user's comment it answers or likes. */
@Parcelize
class CommentMessage(
    val comment: EpComment? = null,
    val replyComment: EpComment? = null
) : Parcelable
