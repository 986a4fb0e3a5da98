/*
 * A navigation options block that applies SlideAnimation to each navigation it configures.
 */
package app.episode.ui

import androidx.navigation.NavOptionsBuilder

object NavAnimOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.anim(SlideAnimation)
    }
}
