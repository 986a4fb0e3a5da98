package com.selrevik.video.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.math.abs

/**
 * MotionLayout of the main screen's player overlay. In a given state, touches that start on one of
 * that state's excluded views are kept from the view, and a tap there runs the state's click
 * listener (in min, a tap on the small player opens it again).
 */
class PlayerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /** State id to the ids of the views whose touches the layout takes in that state. */
    val excludedViews: MutableMap<Int, MutableSet<Int>> = HashMap()

    /** State id to what a tap on one of that state's excluded views does. */
    val stateClickListeners: MutableMap<Int, () -> Unit> = HashMap()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val hitRect = Rect()
    private var downX = 0f
    private var downY = 0f
    private var tapping = false
    private var dragged = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            tapping = isOnExcludedView(event.x, event.y)
            dragged = false
        }
        return tapping || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!tapping) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A drag is no tap; the rest of the gesture is dropped.
                if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) dragged = true
            }
            MotionEvent.ACTION_UP -> {
                tapping = false
                if (!dragged) stateClickListeners[currentState]?.invoke()
            }
            MotionEvent.ACTION_CANCEL -> tapping = false
        }
        return true
    }

    private fun isOnExcludedView(x: Float, y: Float): Boolean {
        val ids = excludedViews[currentState] ?: return false
        return ids.any { id ->
            val view = findViewById<View>(id)
            if (view == null || !view.isShown) return@any false
            view.getDrawingRect(hitRect)
            offsetDescendantRectToMyCoords(view, hitRect)
            hitRect.contains(x.toInt(), y.toInt())
        }
    }
}
