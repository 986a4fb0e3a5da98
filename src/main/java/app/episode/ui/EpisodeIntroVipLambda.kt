package app.episode.ui

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.buyVip
import com.selrevik.video.fragment.home.EpisodeIntroduction
import listeners.TradeCodeCallback

class EpisodeIntroVipLambda(private val thiz: EpisodeIntroduction): () -> Unit {
    override fun invoke() {
        val context = thiz.requireActivity()
        // Starts the VIP purchase from the hosting activity, with this screen wrapped as the
        // listener (R8 had merged this callback into app.events.ListenerAdapter as its type 6).
        context.buyVip(object : TradeCodeCallback {
            // If the fragment has no activity, nothing is launched and the result is dropped.
            override fun onResult(success: Boolean) {
                thiz.activity?.lifecycleScope?.launchWhenResumed { TradeCodeToastCoroutine(success)() }
            }
        })
    }
}
