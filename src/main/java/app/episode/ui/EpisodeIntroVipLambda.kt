package app.episode.ui

import app.events.ListenerAdapter
import com.selrevik.video.activity.buyVip
import com.selrevik.video.fragment.home.EpisodeIntroduction

class EpisodeIntroVipLambda(private val thiz: EpisodeIntroduction): () -> Unit {
    override fun invoke() {
        val context = thiz.requireActivity()
        // Starts the VIP purchase from the hosting activity, with this screen wrapped as the
        // listener.
        context.buyVip(ListenerAdapter(thiz, 6))
    }
}
