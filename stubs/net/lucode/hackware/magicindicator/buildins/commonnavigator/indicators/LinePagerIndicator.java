// Stand-in for MagicIndicator's LinePagerIndicator (see MagicIndicator): a line in the first
// colour under the selected tab, drawn as a plain bar.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Mode, interpolators and every colour after the first are ignored, and the bar fills the view's
 * width whatever page is selected, whereas the library sizes its line by mode under the selected
 * title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mYOffset;
        canvas.drawRoundRect(0, bottom - mLineHeight, getWidth(), bottom, mRoundRadius, mRoundRadius, mPaint);
    }
}
