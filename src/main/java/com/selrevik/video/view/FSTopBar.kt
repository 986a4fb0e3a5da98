/*
 * Top bar that can extend under the status bar while keeping its content below it. At
 * construction, background and alpha are moved onto a full-size child at index 0, and later
 * background and alpha calls are routed there, so fading the bar leaves its other children opaque.
 * While expand is on, onMeasure adds the status bar height, and children pinned to both parent
 * edges get that height as a top margin.
 */
package com.selrevik.video.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.widget.ConstraintLayout
import upnp.tasks.Framework
import com.selrevik.video.R.styleable
import com.selrevik.video.ol.R
import app.util.ActivityUtils

@Keep
class FSTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {


    private val bgView = View(context)
    private val statusHeight = ActivityUtils.getStatusBarHeight(context)

    private var bgAlpha = 1f
    private var bgDrawable: Drawable? = null
    /**
     * Until this is true, setAlpha and setBackground pass their values to the bar itself instead of touching
     * bgView.
     */
    private var initilized = false
    private var expand = true

    init {
        // The base constructor may already have applied the XML background and alpha to the bar.
        // They are read back, cleared from the bar and reapplied to bgView, which draws under
        // every later child.
        bgDrawable = super.getBackground()
        bgAlpha = super.getAlpha()
        super.setBackground(null)
        super.setAlpha(1f)
        bgView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        bgView.background = bgDrawable
        bgView.alpha = bgAlpha
        addView(bgView, 0)

        initilized = true

        attrs?.let {
            val array = context.theme.obtainStyledAttributes(it, styleable.FSTopBar, 0, 0)
            // Index 0 of the FSTopBar styleable; expand stays true when the attribute is absent.
            expand = array.getBoolean(0, true)
            array.recycle()
        }

    }

    // Children pinned to both the top and bottom of the parent are pushed below the status bar.
    override fun applyConstraintsFromLayoutParams(
        isRtl: Boolean,
        child: View,
        widget: ConstraintWidget?,
        layoutParams: LayoutParams?,
        idToWidget: SparseArray<ConstraintWidget>
    ) {
        // Only a zero margin is replaced, so explicit margins survive and the margin is not added
        // again on later passes. This happens whatever expand is.
        if (layoutParams != null && layoutParams.topToTop == LayoutParams.PARENT_ID && layoutParams.bottomToBottom == LayoutParams.PARENT_ID && layoutParams.topMargin == 0) {
            layoutParams.topMargin = statusHeight
        }
        super.applyConstraintsFromLayoutParams(isRtl, child, widget, layoutParams, idToWidget)
    }

    // Once initialized, alpha only applies to the background view.
    @Keep
    override fun getAlpha(): Float = if (initilized) bgView.alpha else super.getAlpha()

    @Keep
    override fun setAlpha(alpha: Float) {
        if (initilized) bgView.alpha = alpha else super.setAlpha(alpha)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // AT_MOST, such as wrap_content, gets a fixed height: with statusHeight 60 and a title bar
        // of 144 px, expand gives 204, otherwise 144. Other modes add statusHeight to the given
        // size, and the mode is passed on unchanged.
        val height = when (mode) {
            MeasureSpec.AT_MOST -> {
                when {
                    isInEditMode -> 200
                    expand -> statusHeight + Framework.contextGetter().resources.getDimensionPixelSize(R.dimen.title_bar_height)
                    else -> Framework.contextGetter().resources.getDimensionPixelSize(R.dimen.title_bar_height)
                }
            }
            else -> if (expand) {
                statusHeight + MeasureSpec.getSize(heightMeasureSpec)
            } else {
                MeasureSpec.getSize(heightMeasureSpec)
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode))
    }

    override fun setBackground(background: Drawable?) {
        if (initilized) bgView.background = background else super.setBackground(background)
    }

    override fun setBackgroundResource(resId: Int) {
        if (initilized) {
            bgView.setBackgroundResource(resId)
        } else {
            super.setBackgroundResource(resId)
        }
    }

    /**
     * onMeasure reads expand, so a layout pass is requested only when the value actually changes.
     */
    fun setExpand(expand: Boolean) {
        if (this.expand != expand) {
            this.expand = expand
            requestLayout()
        }
    }

}
