package com.selrevik.video.bean.parcel

/** Something on the home page that opens a show when tapped. */
sealed interface IShow {
    fun series(): Series?
}
