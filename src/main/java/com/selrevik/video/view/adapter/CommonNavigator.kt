/*
 * Base adapter for a MagicIndicator tab strip that gives a shared look. It draws a rounded,
 * accent-colored line under the selected tab. Title views shrink to 90% and take the normal color
 * when unselected, and grow to full size in the accent color as they become selected. Subclasses
 * supply the remaining adapter members, such as the tab count and per-tab titles, and can build
 * each title with createTitleView.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.selrevik.video.ol.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

abstract class CommonNavigator : CommonNavigatorAdapter() {
    override fun getIndicator(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0).toFloat())
        indicator.setRoundRadius(UIUtil.dip2px(context, 5.0).toFloat())
        // Different interpolators for start and end make the two ends of the line move at
        // different rates during a swipe.
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(5.0f))
        indicator.setYOffset(UIUtil.dip2px(context, 5.0).toFloat())
        // This needs a non-null context, and ContextCompat.getColor would fail on null.
        indicator.setColors(ContextCompat.getColor(context!!, R.color.colorAccent))
        return indicator
    }


    class SelectBigPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
        /**
         * The scale of a fully unselected title. The selected title is at 1.0.
         */
        val minScale = 0.9f
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
            // The scale goes from minScale to 1 as enterPercent rises. At 0.5 it is 0.9 + 0.1 ×
            // 0.5 = 0.95.
            scaleX = minScale + (1.0f - minScale) * enterPercent
            scaleY = minScale + (1.0f - minScale) * enterPercent
            // Bold is set on both enter and leave, so every title stays bold whatever its state.
            setTypeface(Typeface.DEFAULT_BOLD)
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
            // This mirrors onEnter: a leavePercent of 0 keeps 1.0, 0.5 gives 0.95, and 1 gives
            // 0.9.
            scaleX = 1.0f + (minScale - 1.0f) * leavePercent
            scaleY = 1.0f + (minScale - 1.0f) * leavePercent
            setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    /**
     * This is open so subclasses can change the styling. The context must be non-null.
     */
    open fun createTitleView(context: Context?): ColorTransitionPagerTitleView {
        val view: SelectBigPagerTitleView = SelectBigPagerTitleView(context!!)
        view.setTextSize(16f)
        view.setNormalColor(ContextCompat.getColor(context, R.color.textPrimary))
        view.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent))
        return view
    }
}
