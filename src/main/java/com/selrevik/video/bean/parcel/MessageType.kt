package com.selrevik.video.bean.parcel

import android.os.Parcelable

/** The msgType of a Message and the payload class its message holds. */
enum class MessageType(val type: Int, val payload: Class<out Parcelable>?) {
    COMMENT(1, CommentMessage::class.java),
    COMMENT_LIKE(2, CommentMessage::class.java),
    FOLLOW(3, null),
    MEDAL(4, MedalMessage::class.java),
    WISH(5, WishMessage::class.java),
    SYSTEM(6, SystemMessage::class.java);

    companion object {
        fun of(type: Int): MessageType? = values().firstOrNull { it.type == type }
    }
}
