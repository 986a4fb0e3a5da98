package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A collapsing toolbar layout that tells its listener when its scrims show (the header has
 * collapsed) or hide (it opens again).
 */
class NestedCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    interface CollapseListener {
        fun onCollapsedChanged(nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout, flag: Boolean)
    }

    private var listener: CollapseListener? = null
    private var collapsed = false

    fun setOnScrimsShowListener(listener: CollapseListener?) {
        this.listener = listener
    }

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (shown != collapsed) {
            collapsed = shown
            listener?.onCollapsedChanged(this, shown)
        }
    }
}
