/*
 * On every global layout, this sets the message container's padding. While the keyboard or emoji
 * popup is shown, the bottom padding grows by contextDisplaySize, the keyboard mask is placed, and
 * the keyboard helper is shown. Otherwise the padding goes back to 4 dp on top and bottom and the
 * helper is hidden.
 */
package app.episode.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isGone
import androidx.core.view.isVisible
import screen.ScreenUtils
import app.util.DisplayUtil
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.ol.R

internal class MessageLayoutListener(private val fragment: MessageFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.keyboardVisible || fragment.emojiPopupShown) {
            fragment.binding.container.setPadding(
                0, DisplayUtil.dpToPxValue(4), 0,
                DisplayUtil.dpToPxValue(4) + fragment.contextDisplaySize
            )
            fragment.requireActivity().findViewById<View>(R.id.keyboard_mask)?.apply {
                // The mask's bottom is the screen height minus state minus the container height;
                // for example, 2000 minus 800 minus 120 gives 1080 px.
                bottom =
                    (ScreenUtils.getScreenHeight() - fragment.state - fragment.binding.container.height)
            }
            fragment.activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.isVisible = true
        } else {
            fragment.binding.container.setPadding(
                0,
                DisplayUtil.dpToPxValue(4),
                0,
                DisplayUtil.dpToPxValue(4)
            )
            // The mask is left where it is here; only the helper is hidden.
            fragment.activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.isGone = true
        }
    }
}
