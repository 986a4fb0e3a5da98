/*
 * Runs one of two jobs chosen by kind: kind 0 hands its three values to GaugeManager.a, and any
 * other kind treats them as window insets, an insets listener and a BottomPopup. In the second
 * case it works out a bottom inset. When that passes a 50dp limit, it sizes the popup window,
 * places it just above the inset and fires the show callbacks. When it drops back, it fires the
 * hide callback and may dismiss the popup. The listener's lastInsetBottom carries the previous
 * value from one run to the next.
 */
package app.popup.insets

import android.util.TypedValue
import android.view.WindowInsets
import androidx.camera.core.g_2
import androidx.core.view.inputmethod.a_2
import app.events.EventCallback
import screen.ScreenUtils
import com.google.firebase.perf.session.gauges.GaugeManager
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.wigets.popup.BottomPopup
import f7.d_2

class InsetsDispatchRunnable(
    val target: Any,
    val argument: Any,
    val kind: Int,
    val extra: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                GaugeManager.a(target as GaugeManager, argument as String, extra as d_2)
            }
            else -> {
                val insets = target as WindowInsets
                val onApplyWindowInsetsListener = argument as BottomPopup.InsetsListener
                val popup = extra as BottomPopup
                // Takes the system bottom inset minus the stable one, unless the system inset is
                // the smaller, in which case the raw system inset is kept: system 900 and stable
                // 120 give 780, while system 80 and stable 120 give 80.
                var bottom = insets.systemWindowInsetBottom
                if (bottom < insets.stableInsetBottom) {
                    bottom = insets.systemWindowInsetBottom
                } else {
                    bottom = bottom - insets.stableInsetBottom
                }
                // Runs only when the value differs from the last recorded one, or whenever it is
                // 0, so a repeated 0 is handled again.
                if (bottom != onApplyWindowInsetsListener.lastInsetBottom || bottom == 0) {
                    // The keyboard counts as shown once the bottom inset exceeds 50dp.
                    val paddingLimitPx1 = Math.round(TypedValue.applyDimension(1, 50f, popup.context.resources.displayMetrics) + 0.5f)
                    if (bottom > paddingLimitPx1) {
                        // The window spans the screen width between the side insets and is as tall
                        // as the full system bottom inset plus the content; with screen height
                        // 2400, inset 900 and content 300 it is 1200 tall at y 1200, so the
                        // content sits just above the inset area.
                        val width = ScreenUtils.screenWidth() - insets.systemWindowInsetLeft - insets.systemWindowInsetRight
                        val remainHeight = insets.systemWindowInsetBottom + popup.contentHeight

                        val nextStateX = insets.systemWindowInsetLeft

                        val nextStateY = ScreenUtils.screenHeight() - remainHeight


                        // Animates for 250 ms only when the height differs from the stored one; a
                        // repeat at the same height moves without animation.
                        if (popup.keyboardHeight != bottom) {
                            popup.keyboardHeight = bottom
                            popup.animationDuration = 250
                        } else {
                            popup.animationDuration = 0
                        }
                        // keyboardShowing makes the show callback fire once per show, until the
                        // hide branch clears it.
                        if (!popup.keyboardShowing) {
                            popup.keyboardShowing = true
                            val keyboardListener = popup.onKeyboardShowListener
                            if (keyboardListener != null) {
                                (keyboardListener as a_2).a(bottom)
                            }
                        }
                        if (popup.refreshOnShow) {
                            popup.refresh()
                        }
                        popup.popupWindow.update(nextStateX, nextStateY, width, remainHeight)
                        // shownNotified is never cleared here, so this callback fires only the
                        // first time for a popup.
                        if (!popup.shownNotified) {
                            popup.shownNotified = true
                            val firstShowListener = popup.onFirstShowListener
                            if (firstShowListener != null) {
                                val fragment = (firstShowListener as g_2).a as PlayerDetailFragment
                                PlayerDetailFragment.onKeyboardShown(fragment)
                            }
                        }
                    } else if (onApplyWindowInsetsListener.lastInsetBottom > 0) {
                        popup.keyboardShowing = false
                        val keyboardListener = popup.onKeyboardHideListener
                        if (keyboardListener != null) {
                            (keyboardListener as EventCallback).onReset()
                        }
                        // keepShowing spares the popup from one dismissal and is then reset.
                        if (popup.popupWindow.isShowing && !popup.keepShowing) {
                            popup.dismiss()
                        }
                        popup.keepShowing = false
                    }
                    onApplyWindowInsetsListener.lastInsetBottom = bottom
                }
            }
        }
    }
}
