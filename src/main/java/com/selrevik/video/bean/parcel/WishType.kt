package com.selrevik.video.bean.parcel

/** The fields of a show wish; the ordinal is the view type, SPLIT a divider. */
enum class WishType {
    SPLIT,
    NAME,
    CATEGORY,
    REGION,
    YEAR,
    DIRECTOR,
    INTRODUCTION
}
