/*
 * Keeps an input popup above the soft keyboard. init hooks the activity decor view's insets, so
 * every inset pass calls onKeyboardInsets with the IME bottom inset. That method records
 * keyboardShowing and keyboardHeight, fires the open and close listeners only when the state
 * changes, and moves a shown popup up by the keyboard's height or back to 0. show opens the popup
 * at the last known keyboard height and then raises the keyboard. Every close goes through the
 * PopupWindow's dismiss listener, which clears pendingDismiss.
 */
package com.selrevik.video.wigets.popup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.KeyboardHelper

/**
 * An input bar that sits at the bottom of the window, on top of the soft keyboard: it is shown
 * over [Builder.rootView] in a PopupWindow and follows the keyboard through the window insets.
 */
class BottomPopup(builder: Builder, val editText: EditText) {

    class Builder(val rootView: View, val contentView: View) {
        var popupHeight = 0
        var animationStyle = 0
        var onPopupShownListener: (() -> Unit)? = null
        var onPopupDismissListener: (() -> Unit)? = null
        var onSoftKeyboardOpenListener: (() -> Unit)? = null
        var onSoftKeyboardCloseListener: (() -> Unit)? = null
    }

    val context: Context = builder.rootView.context
    /**
     * findActivity walks the ContextWrapper chain; a context with no Activity behind it throws a
     * ClassCastException here, at construction.
     */
    val activity: Activity = findActivity(context)
    private val rootView = builder.rootView

    var popupHeight = builder.popupHeight
    var mOnPopupShownListener = builder.onPopupShownListener
    var mOnPopupDismissListener = builder.onPopupDismissListener
    var onSoftKeyboardOpenListener = builder.onSoftKeyboardOpenListener
    var onSoftKeyboardCloseListener = builder.onSoftKeyboardCloseListener

    /** Danmu input is possible; hidden is set while the popup is put away for the player. */
    var enabled = true
    var hidden = false

    /** Set when the popup is to close once the keyboard has gone. */
    var pendingDismiss = false

    var keyboardHeight = 0
    var keyboardShowing = false

    /**
     * The popup is focusable so its EditText can take input, and ADJUST_RESIZE with
     * INPUT_METHOD_NEEDED lets it work alongside the keyboard.
     */
    val popupWindow = PopupWindow(builder.contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        if (builder.animationStyle != 0) animationStyle = builder.animationStyle
        setOnDismissListener {
            // Cleared on every close, so a later keyboard close cannot trigger a second dismiss.
            pendingDismiss = false
            mOnPopupDismissListener?.invoke()
        }
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    init {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            onKeyboardInsets(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            // The insets are passed on to the view's default handling, so the window still lays
            // out with them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    /** Keyboard height from the window insets: opens or closes the keyboard state. */
    fun onKeyboardInsets(bottom: Int) {
        if (bottom > 0) {
            // True only on the change from hidden to shown. If insets arrive as 120, 480 and then
            // 800, the open listener fires once and keyboardHeight ends at 800.
            val opened = !keyboardShowing
            keyboardShowing = true
            keyboardHeight = bottom
            if (opened) onSoftKeyboardOpenListener?.invoke()
            // With bottom gravity, y is the offset from the bottom, and -1 keeps the current width
            // and height.
            if (isShowing) popupWindow.update(0, bottom, -1, -1)
        } else if (keyboardShowing) {
            keyboardShowing = false
            keyboardHeight = 0
            if (isShowing) popupWindow.update(0, 0, -1, -1)
            onSoftKeyboardCloseListener?.invoke()
            // A dismiss that was asked for while the keyboard was up happens only now.
            if (pendingDismiss) dismiss()
        }
    }

    fun show() {
        if (isShowing || activity.isFinishing) return
        // With popupHeight 0, the content keeps its own height.
        if (popupHeight > 0) popupWindow.contentView.minimumHeight = popupHeight
        // If the keyboard is already up, the popup opens above it instead of waiting for the next
        // insets pass.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, keyboardHeight)
        mOnPopupShownListener?.invoke()
        // The keyboard is raised only after the popup is showing, so the EditText in its window
        // can take focus.
        KeyboardHelper.showKeyboard(activity, editText)
    }

    fun dismiss() {
        if (isShowing) popupWindow.dismiss()
    }

    fun toggle() {
        if (isShowing) dismiss() else show()
    }

    private companion object {
        fun findActivity(context: Context): Activity {
            var c = context
            // Stops at the first Activity or at a context that is not a wrapper.
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            return c as Activity
        }
    }
}
