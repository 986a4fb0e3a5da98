/*
 * Draws a single blurred round rectangle as a shadow. Color, corner radius, blur radius and blur
 * style come from the ShadowView styleable and can be changed later through properties, each of
 * which redraws only when its value changes.
 */
package com.selrevik.video.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selrevik.video.R.styleable

class ShadowView : View {

    var rectRadius = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var shadowColor = Color.GRAY
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var blurRadius = 4f
        set(value) {
            // The mask filter is rebuilt because BlurMaskFilter takes its radius and style only in
            // its constructor.
            if (field != value) {
                field = value
                blurFilter = BlurMaskFilter(value, blurType)
                invalidate()
            }
        }
    var blurType = BlurMaskFilter.Blur.NORMAL
        set(value) {
            if (field != value) {
                field = value
                blurFilter = BlurMaskFilter(blurRadius, value)
                invalidate()
            }
        }

    /**
     * Declared after blurRadius and blurType so it is built from their defaults; the constructor's
     * setters then replace it.
     */
    private var blurFilter = BlurMaskFilter(blurRadius, blurType)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val array = context.obtainStyledAttributes(attrs, styleable.ShadowView)
        shadowColor = array.getColor(2, Color.GRAY)
        rectRadius = array.getDimension(3, 0f)
        blurRadius = array.getDimension(0, 4f)
        // Style value 1 maps to SOLID, 2 to OUTER, 3 to INNER, and anything else to NORMAL.
        blurType = when (array.getInt(1, 0)) {
            1 -> BlurMaskFilter.Blur.SOLID
            2 -> BlurMaskFilter.Blur.OUTER
            3 -> BlurMaskFilter.Blur.INNER
            else -> BlurMaskFilter.Blur.NORMAL
        }
        array.recycle()
        // Blur mask filters are not supported by hardware acceleration on many API levels, so this
        // view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = shadowColor
        paint.maskFilter = blurFilter
        // Inset by padding plus blurRadius on every side so the blur stays inside the view. For
        // example, width 100 with no padding and blur 4 gives a rectangle from 4 to 96.
        canvas?.drawRoundRect(
                paddingLeft + blurRadius,
                paddingTop + blurRadius,
                width - paddingRight - blurRadius,
                height - paddingBottom - blurRadius,
                rectRadius, rectRadius, paint)
    }


}
