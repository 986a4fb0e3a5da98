/*
 * Sets navigation animations so that entering and pop-entering both slide in from the right, while
 * exiting and pop-exiting both slide out to the right.
 */
package com.selrevik.video.fragment.home

import androidx.navigation.AnimBuilder
import com.selrevik.video.ol.R

object SlideAnimBuilder : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        builder.exit = R.anim.slide_out_right
        builder.enter = R.anim.slide_in_right
        builder.popEnter = R.anim.slide_in_right
        builder.popExit = R.anim.slide_out_right
    }
}
