package com.selrevik.video.bean.parcel

/** A new UserInfo with the same values, so a StateFlow holding the edited user sees a change. */
fun UserInfo.copy(): UserInfo = UserInfo(
    userId, key, isBlack, nick, avatar, sex, birth, area, signature, region, coin, medalList, role, trackId
)
