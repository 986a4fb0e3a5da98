/*
 * Starts PlayPurchaseLoader.load for the player view model in its viewModelScope, so the load is
 * cancelled with the view model, and uses AppDispatchers.errorHandler as the coroutine context.
 */
package listeners

import androidx.lifecycle.viewModelScope
import com.selrevik.video.activity.PlayerLogicView
import app.concurrent.AppDispatchers
import kotlinx.coroutines.launch
import app.playback.PlayPurchaseLoader

class PlayerViewModelLauncher(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.playerViewModel.apply {
            viewModelScope.launch(AppDispatchers.errorHandler) { PlayPurchaseLoader.load(this@apply) }
        }
    }
}
