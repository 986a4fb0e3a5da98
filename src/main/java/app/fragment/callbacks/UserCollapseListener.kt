/*
 * Reacts to the collapsing toolbar's state. On collapse it paints binding.w with the accent
 * colour, shows binding.t and starts the fragment's translation animator. On expand it clears the
 * background, stops the animator if it is running and hides binding.t.
 */
package app.fragment.callbacks

import android.graphics.Color
import android.view.View
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.ol.R
import com.selrevik.video.wigets.NestedCollapsingToolbarLayout

/**
 * User collapsing-toolbar collapse-changed listener.
 *
 * Touches UserFragment-internal state (translation animator + binding).
 */
class UserCollapseListener(
    private val fragment: UserFragment,
) : NestedCollapsingToolbarLayout.CollapseListener {
    override fun onCollapsedChanged(nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout, flag: Boolean) {
        if (flag) {
            fragment.binding.w.setBackgroundColor(fragment.resources.getColor(R.color.colorAccent))
            fragment.binding.t.visibility = View.VISIBLE
            fragment.translationAnimator.value.start()
        } else {
            fragment.binding.w.setBackgroundColor(Color.TRANSPARENT)
            if (fragment.translationAnimator.value.isRunning) {
                fragment.translationAnimator.value.cancel()
            }
            // INVISIBLE keeps the space binding.t takes up in the layout, unlike GONE, so the
            // surrounding views do not shift on expand.
            fragment.binding.t.visibility = View.INVISIBLE
        }
    }
}
