package com.selrevik.video.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import ce.a_2
import com.selrevik.video.ol.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

abstract class CommonNavigator : a_2() {
    /**
     * Exact-width line indicator in colorAccent. Context must be non-null for the colour lookup.
     */
    override fun b(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
        indicator.setLineHeight(x6.b_2.c(context, 4.0).toFloat())
        indicator.setRoundRadius(x6.b_2.c(context, 5.0).toFloat())
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(5.0f))
        indicator.setYOffset(x6.b_2.c(context, 5.0).toFloat())
        indicator.setColors(ContextCompat.getColor(context!!, R.color.colorAccent))
        return indicator
    }


    class SelectBigPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
        val minScale = 0.9f
        /**
         * Scale rises from minScale to 1 as the tab enters: an enterPercent of 0.5 gives 0.9 + 0.1
         * * 0.5 = 0.95.
         */
        override fun b(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.b(index, totalCount, enterPercent, leftToRight)
            scaleX = minScale + (1.0f - minScale) * enterPercent
            scaleY = minScale + (1.0f - minScale) * enterPercent
            setTypeface(Typeface.DEFAULT_BOLD)
        }

        /**
         * This mirrors entering: a leavePercent of 0 keeps 1.0, 1 ends at 0.9, and 0.5 gives 0.95.
         * Bold is set both ways, so weight never changes mid-swipe.
         */
        override fun d(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.d(index, totalCount, leavePercent, leftToRight)
            scaleX = 1.0f + (minScale - 1.0f) * leavePercent
            scaleY = 1.0f + (minScale - 1.0f) * leavePercent
            setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    /**
     * Context must be non-null. Titles are 16sp, textPrimary when normal and colorAccent when
     * selected.
     */
    open fun createTitleView(context: Context?): ColorTransitionPagerTitleView {
        val view: SelectBigPagerTitleView = SelectBigPagerTitleView(context!!)
        view.setTextSize(16f)
        view.setNormalColor(ContextCompat.getColor(context, R.color.textPrimary))
        view.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent))
        return view
    }
}
