/*
 * Runnable that applies a 0–255 brightness level to the player's window.
 */
package player

import android.app.Activity
import app.ui2.BrightnessUtil
import com.selrevik.video.player.CommonVideoPlayer

class BrightnessRunnable(val player: CommonVideoPlayer, val brightness: Int) : Runnable {
    override fun run() {
        // 128 becomes about 0.502; the cast fails unless the player's context is an Activity.
        BrightnessUtil.setWindowBrightness(player.context as Activity, brightness * 1.0f / 255)
    }

}
