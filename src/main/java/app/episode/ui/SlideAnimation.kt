/*
 * Uses slide_in_right for enter and popEnter and slide_out_right for exit and popExit, so forward
 * and back navigation look alike.
 */
package app.episode.ui

import androidx.navigation.AnimBuilder
import com.selrevik.video.ol.R

object SlideAnimation : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        // invoked from NavAnimOptions
        builder.exit = R.anim.slide_out_right
        builder.enter = R.anim.slide_in_right
        builder.popEnter = R.anim.slide_in_right
        builder.popExit = R.anim.slide_out_right
    }
}
