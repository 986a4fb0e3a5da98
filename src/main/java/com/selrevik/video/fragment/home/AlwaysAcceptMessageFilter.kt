/*
 * Message filter whose invoke accepts every message by returning true.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Message

object AlwaysAcceptMessageFilter : (Message) -> Boolean {
    override fun invoke(p1: Message): Boolean {
        return true
    }
}
