/*
 * A ScrollView that caps its own measured height at maxHeight, which defaults to the screen height
 * and can be set through the maxHeight styleable attribute. Constructors that receive an
 * AttributeSet read the cap before the first measure pass, and onMeasure rewrites only the height
 * spec before handing both specs to ScrollView.
 */
package com.selrevik.framework.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ScrollView
import com.selrevik.framework.R
import screen.ScreenUtils

class WrapContentScrollView : ScrollView {
    /**
     * Pixels; any value of zero or less turns the cap off.
     */
    var maxHeight = ScreenUtils.getScreenHeight()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(it, R.styleable.WrapContentScrollView)
            // An absent attribute falls back to the screen height, as the field initializer does.
            maxHeight = a.getDimensionPixelSize(R.styleable.WrapContentScrollView_maxHeight, ScreenUtils.getScreenHeight())
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.AT_MOST -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(height.coerceAtMost(maxHeight), MeasureSpec.AT_MOST)
                // An unbounded parent becomes AT_MOST maxHeight, so short content still wraps but
                // tall content stops at the cap; for example, an AT_MOST 1200 spec with maxHeight
                // 800 becomes AT_MOST 800.
                MeasureSpec.UNSPECIFIED -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                MeasureSpec.EXACTLY -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(height.coerceAtMost(maxHeight), MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
