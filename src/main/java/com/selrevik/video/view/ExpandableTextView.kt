package com.selrevik.video.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.BufferType
import com.selrevik.video.ol.R
import app.ui2.LinkMovementHolder

/**
 * An expandable text view which allows expanding or collapsing it's content.
 */
open class ExpandableTextView : LinearLayout, View.OnClickListener {

    lateinit var mTv: TextView
    var expandCollapseTextView: TextView? = null
        private set

    var expandCollapseButton: ImageButton? = null

    private var needsMeasure = false
    private var collapsedMaxLines = 0
    private var heightOffset = 0
    private var expandedHeight = 0
    private var fullTextHeight = 0
    private var expandDrawable: Drawable? = null
    private var collapseDrawable: Drawable? = null
    private var animationDuration = 0
    private var minAlpha = 0f
    private var position = 0
    var interceptTouches = false
        private set
    var expandStates: SparseBooleanArray? = null
        private set

    /**
     * True while the text is shown collapsed to [collapsedMaxLines].
     */
    var expanded = true
        private set

    /**
     * Gets the text that will be displayed in the [TextView] that will
     * collapse / expand.
     *
     * @return The text displayed by the [TextView] that will collapse / expand.
     */
    val text: CharSequence?
        get() = mTv.text

    interface OnExpandStateChangeListener {
        fun onExpandStateChanged()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Attributes are read by raw index, so these indices must follow the attribute order of
        // the ExpandableTextView styleable.
        val typedArray =
            context.obtainStyledAttributes(attrs, com.selrevik.video.R.styleable.ExpandableTextView)
        collapsedMaxLines = typedArray.getInt(
            4,
            DEFAULT_COLLAPSED_MAX_LINES
        )
        animationDuration = typedArray.getInt(
            1,
            DEFAULT_ANIM_DURATION
        )
        minAlpha =
            typedArray.getFloat(0, DEFAULT_ANIM_ALPHA_START)
        expandDrawable = typedArray.getDrawable(3)
        collapseDrawable = typedArray.getDrawable(2)
        if (expandDrawable == null) {
            expandDrawable =
                context.resources.getDrawable(R.drawable.ic_expand_small_holo_light, context.theme)
        }
        if (collapseDrawable == null) {
            collapseDrawable = context.resources.getDrawable(
                R.drawable.ic_collapse_small_holo_light,
                context.theme
            )
        }
        typedArray.recycle()

        orientation = VERTICAL
        // Stays hidden until applyText receives non-empty text.
        visibility = GONE
    }

    /**
     * Sets the given text to this [ExpandableTextView] and collapse
     * the TextView, if needed.
     *
     * @param text       The text to set in this [ExpandableTextView]
     * @param bufferType The buffer type for the whole View (must be the same
     * as the BufferType used for [TextView.setText])
     * @param position   The position of item
     * @param states     The expand states to use
     */
    fun applyText(
        text: CharSequence?,
        bufferType: BufferType?,
        states: SparseBooleanArray?,
        position: Int
    ) {
        expandStates = states
        this.position = position
        // Defaults to collapsed when there are no states or no entry for this position.
        val isExpanded = states?.get(position, DEFAULT_FLAG) ?: DEFAULT_FLAG
        clearAnimation()
        expanded = isExpanded
        if (expandCollapseButton != null) {
            expandCollapseButton!!.setImageDrawable(if (isExpanded) expandDrawable else collapseDrawable)
        }
        if (expandCollapseTextView != null) {
            expandCollapseTextView!!.text =
                resources.getString(if (expanded) R.string.expand else R.string.collasped)
        }

        // Forces the full line-count pass in the next onMeasure.
        needsMeasure = true
        mTv.setText(text, bufferType ?: BufferType.NORMAL)
        if (bufferType == BufferType.SPANNABLE) {
            mTv.movementMethod = LinkMovementHolder.create()
        }
        mTv.isClickable = false
        mTv.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTv.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        // Clears any fixed height left by ExpandAnimation. layoutParams must already be set, and
        // mTv must have been found in onFinishInflate.
        layoutParams.height = LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    override fun onClick(v: View) {
        // The toggles are only visible when the text has more than collapsedMaxLines lines, so
        // short text never animates.
        if ((expandCollapseButton != null && expandCollapseButton!!.visibility == VISIBLE)
            || (expandCollapseTextView != null && expandCollapseTextView!!.visibility == VISIBLE)
        ) {
            // Toggle expanded
            expanded = !expanded

            // Update button / text view
            val animating = expanded
            expandCollapseButton?.setImageDrawable(if (animating) expandDrawable else collapseDrawable)
            expandCollapseTextView?.text =
                resources.getString(if (expanded) R.string.expand else R.string.collasped)
            // Stores the new state per position so a reused row restores it in applyText.
            expandStates?.put(position, expanded)

            // Expand/Collapse animation
            interceptTouches = true
            // Collapsing returns to the measured collapsed height. Expanding adds the hidden text:
            // view 300, text 240, full text 600 gives 660.
            val a: Animation = if (expanded) {
                ExpandAnimation(this, height, expandedHeight)
            } else {
                ExpandAnimation(this, height, height + fullTextHeight - mTv.height)
            }
            // Keeps the final frame applied until clearAnimation runs in onAnimationEnd.
            a.fillAfter = true
            a.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    mTv.alpha = minAlpha
                }

                override fun onAnimationEnd(animation: Animation) {
                    clearAnimation()
                    interceptTouches = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // Do nothing
                }
            })
            clearAnimation()
            startAnimation(a)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Initialize text view and button
        mTv = findViewById<View>(R.id.expandable_text) as TextView
        expandCollapseButton = findViewById(R.id.expand_collapse_btn) as? ImageButton
        if (expandCollapseButton != null) {
            expandCollapseButton!!.setImageDrawable(if (expanded) expandDrawable else collapseDrawable)
        }
        expandCollapseButton?.setOnClickListener(this)
        // Unlike the button, this child is required: a missing expand_collapse_tv makes the cast
        // throw.
        expandCollapseTextView = findViewById<View>(R.id.expand_collapse_tv) as TextView
        if (expandCollapseTextView != null) {
            expandCollapseTextView!!.text =
                resources.getString(if (expanded) R.string.expand else R.string.collasped)
        }
        expandCollapseTextView?.setOnClickListener(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Block touches while the expand/collapse animation runs
        return interceptTouches
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure ExpandableTextView only when the expandable_text has not
        // been measured
        if (!needsMeasure || visibility == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Cleared first so the remeasures below don't repeat this pass.
        needsMeasure = false

        // Cleanup Layout
        expandCollapseButton?.visibility = GONE
        expandCollapseTextView?.visibility = GONE
        // Measuring without a line cap gives the real line count.
        mTv.maxLines = Int.MAX_VALUE

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // If the text fits in collapsed mode, we are done.
        if (mTv.lineCount <= collapsedMaxLines) {
            return
        }
        // The top of the line after the last one is the full text height; padding is added to
        // match mTv.height.
        fullTextHeight = mTv.layout.getLineTop(mTv.lineCount) +
                mTv.compoundPaddingTop + mTv.compoundPaddingBottom
        if (expanded) {
            mTv.maxLines = collapsedMaxLines
        }

        // Show collapse / expand button array
        expandCollapseButton?.visibility = VISIBLE
        expandCollapseTextView?.visibility = VISIBLE
        // Remeasures with the line cap and the toggle shown, so measuredHeight is the collapsed
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Space taken by this view beyond the text, kept out of the text's max height while animating
        mTv.post(Runnable {
            // Posted so both heights come from a finished layout rather than this measure
            // pass.
            heightOffset = height - mTv.height
        })
        expandedHeight = if (expanded) {
            measuredHeight
        } else {
            // Full text is shown, so swap its height for the height of collapsedMaxLines lines.
            measuredHeight - mTv.measuredHeight + mTv.layout.getLineTop(collapsedMaxLines) +
                    mTv.compoundPaddingTop + mTv.compoundPaddingBottom
        }
    }

    /**
     * Does nothing; expand state changes are not reported.
     */
    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {}

    override fun setOrientation(orientation: Int) {
        require(orientation != HORIZONTAL) {
            "ExpandableTextView only supports Vertical Orientation."
        }
        super.setOrientation(orientation)
    }

    fun setText(text: CharSequence?) {
        // A fresh state array means every call starts collapsed and keeps no earlier toggle.
        applyText(text, BufferType.NORMAL, SparseBooleanArray(), 0)
    }

    private inner class ExpandAnimation(
        private val targetView: View,
        private val startHeight: Int,
        private val endHeight: Int
    ) : Animation() {

        init {
            duration = animationDuration.toLong()
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            // Linear between the two heights. Example: 300 to 660 at 0.5 gives 480; with
            // heightOffset 60, maxHeight is 420.
            val newHeight =
                (endHeight - startHeight) * interpolatedTime + startHeight
            mTv.maxHeight = newHeight.toInt() - heightOffset
            // Fades from minAlpha to fully opaque, e.g. 0.7 at start, 0.85 halfway.
            if (minAlpha != DEFAULT_ANIM_ALPHA_END) {
                mTv.alpha =
                    minAlpha + (DEFAULT_ANIM_ALPHA_END - minAlpha) * interpolatedTime
            }
            targetView.layoutParams.height = newHeight.toInt()
            targetView.requestLayout()
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    companion object {
        /**
         * The default number of lines displayed in collapsed mode.
         */
        private const val DEFAULT_COLLAPSED_MAX_LINES = 8

        /**
         * The default animation duration
         */
        private const val DEFAULT_ANIM_DURATION = 300

        /**
         * The default alpha value when collapsing / collapsing
         */
        private const val DEFAULT_ANIM_ALPHA_START = 0.7f
        private const val DEFAULT_ANIM_ALPHA_END = 1f

        /**
         * The default expanded/collapsed flag value.
         */
        private const val DEFAULT_FLAG = true
    }
}
