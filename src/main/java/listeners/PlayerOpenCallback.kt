/*
 * Sets shouldSavePosition to true, then calls shareSeries(true) on the main activity.
 */
package listeners

import com.selrevik.video.activity.PlayerLogicView

class PlayerOpenCallback(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.shouldSavePosition = true
        view.mainActivity.shareSeries(true)
    }
}
