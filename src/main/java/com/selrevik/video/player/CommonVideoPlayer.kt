package com.selrevik.video.player

import upnp.tasks.ActionTask
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.selrevik.video.ol.R
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import player.ControlLock
import player.ItemFilter
import player.RatioListener
import player.SpeedListener

/**
 * The app's player view under VideoPlayer: it holds the listeners the screen sets (speed and ratio
 * pickers, taps on the picture, the long-press lock), hides every widget while the player is a
 * mini bar, and reads and sets the system volume. The fullscreen copy gets the same listeners.
 */
open class CommonVideoPlayer : MultipleMediaPlayer {

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var speedChangedListener: SpeedListener? = null
        private set
    var ratioChangedListener: RatioListener? = null
        private set
    private var uiEvent: ItemFilter? = null
    private var interceptLongPress: ControlLock? = null
    private var clickListener: (() -> Unit)? = null
    /** Set on the full-window copy's Next, Speed, Ratio and Episodes buttons when the copy is made. */
    private var fullscreenControlListener: OnClickListener? = null
    private var hideAllWidget = false

    /**
     * The speed before a long press sped playback up; 0 while no long press is held.
     */
    private var speedBeforeLongPress = 0f

    /**
     * A click on a view of the fullscreen copy is passed on to the view with the same id in this
     * player, where the screen has set its listener.
     */
    protected val mClickListener = OnClickListener { v -> findViewById<View>(v.id)?.performClick() }

    private val longPressDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // While the lock answers true (it shows why instead), the long press does nothing.
            if (interceptLongPress?.isEnabled == true || currentState != CURRENT_STATE_PLAYING) return
            speedBeforeLongPress = speed
            setSpeedPlaying(LONG_PRESS_SPEED, true)
        }
    })

    fun setSpeedChangedListener(listener: SpeedListener?) {
        speedChangedListener = listener
    }

    fun setRatioChangedListener(listener: RatioListener?) {
        ratioChangedListener = listener
    }

    fun setUiEvent(filter: ItemFilter?) {
        uiEvent = filter
    }

    fun setInterceptLongPress(lock: ControlLock?) {
        interceptLongPress = lock
    }

    fun setFullscreenControlListener(listener: OnClickListener?) {
        fullscreenControlListener = listener
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    /**
     * True hides the controls and keeps them hidden (taps and state changes don't bring them back)
     * until it is called with false.
     */
    fun setHideAllWidget(hide: Boolean) {
        hideAllWidget = hide
        if (hide) {
            hideAllWidget()
        }
    }

    open fun setHideAllWidget(hide: Boolean, isLocked: Boolean) {
        setHideAllWidget(hide)
    }

    /**
     * Pauses a playing video and resumes a paused one, as the start button does.
     */
    /** Gives the window back the system brightness that a brightness gesture overrode. */
    fun restoreBrightness() {
        ActionTask(this, 3).run()
    }

    fun pauseOrResume() {
        (currentPlayer as CommonVideoPlayer).clickStartIcon()
    }

    /**
     * The music stream volume in percent of its maximum; for example 7 of 15 gives 46.
     */
    fun getSystemVolume(): Int {
        val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        return if (max > 0) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max else 0
    }

    fun setSystemVolume(percent: Int) {
        val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent * max / 100, 0)
    }

    public override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
        if (hideAllWidget) {
            hideAllWidget()
        }
    }

    override fun onClickUiToggle() {
        if (hideAllWidget) return
        clickListener?.invoke()
        // The filter may take the tap for the current item (an ad opens its page).
        val item = currentItem()
        if (item != null && uiEvent?.accept(item) == true) return
        super.onClickUiToggle()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.surface_container) {
            longPressDetector.onTouchEvent(event)
            val action = event.actionMasked
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && speedBeforeLongPress > 0f) {
                setSpeedPlaying(speedBeforeLongPress, true)
                speedBeforeLongPress = 0f
            }
        }
        return super.onTouch(v, event)
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        (player as? CommonVideoPlayer)?.let { fullscreenVideoUpdate(it) }
        return player
    }

    /**
     * Hands the listeners set on this player to its fullscreen copy.
     */
    open fun fullscreenVideoUpdate(videoPlayer: CommonVideoPlayer) {
        videoPlayer.speedChangedListener = speedChangedListener
        videoPlayer.ratioChangedListener = ratioChangedListener
        videoPlayer.uiEvent = uiEvent
        videoPlayer.interceptLongPress = interceptLongPress
        videoPlayer.clickListener = clickListener
        for (id in intArrayOf(R.id.next, R.id.tv_speed, R.id.tv_ratio, R.id.tv_choose_ep)) {
            videoPlayer.findViewById<View>(id)?.setOnClickListener(fullscreenControlListener)
        }
    }

    /**
     * Keeps the player's progress bar and times up to date: update(true) redraws them every
     * 300 ms from the playing position, update(false) stops that.
     */
    inner class VideoPlayerHandler {
        fun update(running: Boolean) {
            if (running) startProgressTimer() else cancelProgressTimer()
        }
    }

    companion object {
        const val LONG_PRESS_SPEED = 2f
    }
}
