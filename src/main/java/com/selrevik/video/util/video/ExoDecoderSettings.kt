package com.selrevik.video.util.video

/**
 * The decoder mode chosen on the settings page (0 media codec only, 1 default, 2 prefer
 * software), kept for the players created after the change.
 */
object ExoDecoderSettings {
    @Volatile
    var renderMode = 0
        private set

    fun setRenderMode(mode: Int) {
        renderMode = mode
    }
}
