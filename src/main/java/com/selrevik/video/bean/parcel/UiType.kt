package com.selrevik.video.bean.parcel

/** Layout of a profile grid item; the ordinal is its view type. */
enum class UiType {
    BLOCK_NORMAL,
    BLOCK_SPLIT
}
