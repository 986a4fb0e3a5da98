package com.selrevik.video.bean.parcel

/** Rows of the profile editor; the ordinal is the view type. */
enum class Type {
    SPLIT,
    ICON,
    NICK,
    SEX,
    BIRTH,
    CITY,
    SIGNATURE,
    REGION
}
