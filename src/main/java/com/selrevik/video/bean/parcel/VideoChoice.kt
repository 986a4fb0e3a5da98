package com.selrevik.video.bean.parcel

/** A choice of the player's pickers: its label and a badge drawable (0 for none). */
interface VideoChoice {
    fun text(): String

    fun drawable(): Int
}
