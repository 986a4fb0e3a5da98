/*
 * On resume, a reversed episode order is reset and the play list scrolls to the top; otherwise the
 * list scrolls to the current episode.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeIntroduction

internal class IntroductionResumeJob(private val introduction: EpisodeIntroduction) {
    fun resume() {
        val playerViewModel = introduction.playerViewModel
        if (playerViewModel.isEpSortReversed) {
            playerViewModel.isEpSortReversed = false
            introduction.binding.rvPlayList.scrollToPosition(0)
        } else {
            introduction.scrollToCurrentEpisode()
        }
    }
}
