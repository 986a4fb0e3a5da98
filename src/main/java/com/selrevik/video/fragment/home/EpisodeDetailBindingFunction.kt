/*
 * Wraps FragmentEpisodeDetailBinding.bind in a singleton function object, so it can be passed
 * wherever a View-to-binding function is expected.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding

object EpisodeDetailBindingFunction : (@JvmSuppressWildcards View) -> FragmentEpisodeDetailBinding {
    override fun invoke(view: View): FragmentEpisodeDetailBinding {
        return FragmentEpisodeDetailBinding.bind(view)
    }
}
