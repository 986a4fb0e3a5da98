package playback

import com.selrevik.video.module.video.VideoPlayer2

/** Releases a player's native media player; `IjkVideoView` runs it off the main thread. */
class ReleaseTask(private val player: VideoPlayer2) : Runnable {
    override fun run() {
        player.mediaPlayer.release()
    }
}
