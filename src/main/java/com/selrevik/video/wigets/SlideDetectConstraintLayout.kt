/*
 * Turns raw touches on a video area into seek, slide, brightness and tap callbacks. The layout
 * intercepts every touch and feeds it through its own touch listener into a GestureDetectorCompat
 * backed by a SwipeGestureDetector. That detector reports back through the overridden callbacks,
 * which forward to the optional gestureListener. The detector's scale fields depend on both the
 * view size and videoDuration, so they are recomputed on resize and in setDuration.
 */
package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import app.ui2.SwipeGestureDetector

class SlideDetectConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnTouchListener, SwipeGestureDetector.GestureListener {

    private lateinit var gestureDetector: GestureDetectorCompat
    private var slideDetector: SwipeGestureDetector? = null
    var gestureListener: GestureListener? = null
    var videoDuration: Int = 0

    interface GestureListener {
        fun onSeekPosition(position: Int)
        fun onSlideProgress(progress: Float)
        fun onSlideStart()
        fun onSlideEnd()
        fun onBrightnessChange(brightness: Float)
        fun onSingleTap()
        fun isTouchConsumed(): Boolean
    }

    init {
        slideDetector = SwipeGestureDetector(context, this)
        // The SwipeGestureDetector also serves as the listener of the platform detector, so it
        // receives the raw gesture callbacks and reports its results back to this layout.
        gestureDetector = GestureDetectorCompat(context, slideDetector!!)
        setOnTouchListener(this)
    }

    override fun onSeek(position: Int) {
        gestureListener?.onSeekPosition(position)
    }

    override fun onVolumeChange(progress: Float) {
        gestureListener?.onSlideProgress(progress)
    }

    override fun onGestureStart() {
        gestureListener?.onSlideStart()
    }

    override fun onDoubleTapped() {
        gestureListener?.onSlideEnd()
    }

    override fun onBrightnessChange(brightness: Float) {
        gestureListener?.onBrightnessChange(brightness)
    }

    override fun onSingleTapped() {
        gestureListener?.onSingleTap()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 根据视图尺寸和视频时长重新计算滑动比例
        slideDetector?.apply {
            pendingDelta = w / resources.displayMetrics.density
            _vPercent = h / resources.displayMetrics.density
            // An Int divided by a Float gives a Float, which toInt truncates. For example, a 1080
            // px wide view at density 3 gives pendingDelta 360, and a 10-minute video is capped at
            // 300000 ms, so _seekScale is 300000 / 360 = 833.
            _seekScale = (MAX_SEEK_THRESHOLD_MS.coerceAtMost(videoDuration) / pendingDelta).toInt()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Claiming every event keeps touches away from child views and sends them to onTouch
        // instead.
        return true
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (parent as ViewGroup).requestDisallowInterceptTouchEvent(false)
                // When the listener reports that it has already consumed the release, this up or
                // cancel event never reaches the detector.
                if (gestureListener?.isTouchConsumed() == true) {
                    return true
                }
            }
            else -> {}
        }
        // Once the detector handles an event, the parent is asked not to intercept, so a scrolling
        // parent cannot take over the gesture; the request is lifted again on up or cancel.
        if (event != null && gestureDetector.onTouchEvent(event)) {
            (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)
        }
        return true
    }

    fun setDuration(duration: Int) {
        videoDuration = duration
        slideDetector?.apply {
            // If this runs before layout, width is 0, so the division gives infinity, or NaN when
            // duration is 0. toInt turns these into Int.MAX_VALUE or 0, and onSizeChanged
            // recomputes once a size exists.
            pendingDelta = width / resources.displayMetrics.density
            _vPercent = height / resources.displayMetrics.density
            _seekScale = (MAX_SEEK_THRESHOLD_MS.coerceAtMost(videoDuration) / pendingDelta).toInt()
        }

    }

    companion object {
        private const val MAX_SEEK_THRESHOLD_MS = 5 * 60 * 1000
    }
}
