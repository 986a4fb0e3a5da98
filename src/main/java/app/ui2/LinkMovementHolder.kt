package app.ui2

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

/**
 * The movement method that lets a TextView deliver taps to its ClickableSpans (links, @user names).
 */
object LinkMovementHolder {
    fun create(): MovementMethod = LinkMovementFactory.getInstance()

    object LinkMovementFactory {
        @JvmStatic
        fun getInstance(): MovementMethod = LinkMovementMethod.getInstance()
    }
}
