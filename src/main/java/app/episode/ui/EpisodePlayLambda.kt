/*
 * Asks the player view model to load the chosen episode for the current show id and source page;
 * with no show id it only logs a warning.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.tencent.mars.xlog.Log

class EpisodePlayLambda(private val introduction: EpisodeIntroduction) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        introduction.playerViewModel.showIdCode.value?.let {
            // fromPage must be set here, or the !! throws.
            introduction.playerViewModel.requestEpInfo2(it, episode, introduction.playerViewModel.fromPage.value!!)
        } ?: Log.w(introduction.logTag, "Had closed player.")
    }
}
