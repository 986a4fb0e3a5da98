package playback

/**
 * Hears the playback events of a `VideoPlayer2`: the player and `IjkVideoView` call these as the
 * state moves, and `BaseVideoController` turns them into its UI.
 */
interface PlaybackListener {
    fun onPrepared()

    fun onPlay()

    fun onPause()

    fun onResume()

    fun onStopping()

    fun onStopped()

    fun onStarted()

    fun onSeeking()

    fun onComplete()

    fun onError()

    fun onReleased()

    fun onMuteChanged()
}
