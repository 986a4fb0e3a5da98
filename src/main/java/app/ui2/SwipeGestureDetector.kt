package app.ui2

import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

/**
 * Swipe to adjust volume, brightness and progress
 */
class SwipeGestureDetector(context: Context, listener: GestureListener) :
    GestureDetector.SimpleOnGestureListener() {
    private var halfWidth = 0
    private var slopSize = 0
    private var gestureMode = 1
    private var _lastScrollTime: Long = 0
    private var _speedFactor = 1
    /**
     * Defaults to 0, which makes every seek delta 0 until set.
     */
    var _seekScale = 0
    private var _seekAfter = 0
    private var _volumnAfter = 0f
    private var _brightnessAfter = 0f
    /**
     * Divides vertical dp deltas; it must be non-zero before a vertical drag or the result is
     * infinite or NaN.
     */
    var _vPercent = 0f
    private var _densityFator = 0f

    /**
     * Held weakly so the detector doesn't keep the listener alive; callbacks stop once it's
     * collected.
     */
    private val listener: WeakReference<GestureListener> = WeakReference<GestureListener>(listener)
    var pendingDelta = 0f

    init {
        val wmanager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wmanager.defaultDisplay.getMetrics(dm)
        // Read once at construction, so the brightness/volume split ignores later rotation.
        halfWidth = dm.widthPixels / 2
        slopSize = ViewConfiguration.get(context).scaledTouchSlop
        _densityFator = context.resources.displayMetrics.density
    }

    /**
     * Resets the accumulators, so callbacks report the change since this touch went down.
     */
    override fun onDown(e: MotionEvent): Boolean {
        gestureMode = 1
        _lastScrollTime = System.currentTimeMillis()
        _seekAfter = 0
        _brightnessAfter = 0f
        _volumnAfter = 0f
        listener.get()?.onGestureStart()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        listener.get()?.onDoubleTapped()
        return super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {

        return super.onDoubleTapEvent(e)
    }

    override fun onLongPress(e: MotionEvent) {

        super.onLongPress(e)
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The horizontal scroll speed picks the factor by which seeking is scaled
        val currentScrollTime = System.currentTimeMillis()
        // Pixels to dp, negated so positive means right or down.
        var deltaX = -distanceX / _densityFator
        var deltaY = -distanceY / _densityFator
        // dp per ms times 1000 gives dp/s: 6 dp over 20 ms gives 300. Events in the same
        // millisecond count as one millisecond apart.
        val avg = deltaX.absoluteValue / (currentScrollTime - _lastScrollTime).coerceAtLeast(1)
        val speed = (avg * 1000).toInt()
        // Effective bands: under 40 gives 1, under 300 gives 3, under 1000 gives 5, otherwise 10.
        if (speed < 20 || speed < 40) {
            _speedFactor = 1
        } else if (speed < 70 || speed < 100 || speed < 300) {
            _speedFactor = 3
        } else if (speed < 500 || speed < 800 || speed < 1000) {
            _speedFactor = 5
        } else {
            _speedFactor = 10
        }
        _lastScrollTime = currentScrollTime
        val dx = e2.x - e1.x
        val dy = e2.y - e1.y

        // First, judge the gesture
        if (gestureMode == 1) {
            // Evaluate that gestures move to the left or right (change progress)
            if (dx.absoluteValue > slopSize) {
                // Mode 1 is undecided, then stays 4 (seek), 2 (brightness) or 3 (volume) until the
                // next onDown; horizontal wins a diagonal drag.
                gestureMode = 4
                // The first seek step uses the whole drag from touch-down in pixels, without the
                // speed factor.
                val delta = (_seekScale * dx).toInt()
                _seekAfter += delta
                listener.get()?.onSeek(_seekAfter)
            } else if (dy.absoluteValue > slopSize) {
                // Vertical gesture: the left half of the screen adjusts brightness,
                // the right half adjusts the volume.
                gestureMode = if (e1.x < halfWidth) 2 else 3
            }
        } else {
            if (gestureMode == 4) {
                // Currently moving to the left or right, adjusting the progress and
                // giving feedback in real time.
                val delta = (_seekScale * _speedFactor * deltaX).toInt()
                // Example: scale 100, factor 3 and 2 dp add 600; toInt drops fractions toward
                // zero.
                _seekAfter += delta

                listener.get()?.onSeek(_seekAfter)
            } else if (gestureMode == 2) {
                // Currently adjusting the brightness, give feedback in real time
                deltaY /= _vPercent
                _brightnessAfter += deltaY
                listener.get()?.onBrightnessChange(_brightnessAfter)
            } else if (gestureMode == 3) {
                // Adjust the volume in real time and give feedback
                deltaY /= _vPercent
                _volumnAfter += deltaY
                listener.get()?.onVolumeChange(_volumnAfter)
            }
        }
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        super.onShowPress(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

        listener.get()?.onSingleTapped()
        return super.onSingleTapConfirmed(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return super.onSingleTapUp(e)
    }


    /**
     * Callbacks to listen for progress, brightness, and volume adjustments and
     * determine when the gesture starts.
     */
    interface GestureListener {
        /**
         * Notify adjustments to the progress
         *
         * @param after The progress value after gestures are adjusted
         */
        fun onSeek(after: Int)

        /**
         * Notify screen brightness adjustment
         *
         * @param after The screen brightness value after the gesture is adjusted
         */
        fun onBrightnessChange(after: Float)

        /**
         * Notify volume adjustments
         *
         * @param after The volume after gesture adjustment
         */
        fun onVolumeChange(after: Float)

        /**
         * Notify that a gesture starts.
         */
        fun onGestureStart()

        /** Notify a confirmed single tap */
        fun onSingleTapped()

        /** Notify a double tap */
        fun onDoubleTapped()
    }


}
