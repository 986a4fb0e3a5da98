/*
 * When the detail screen's options sheet closes after Edit was chosen, this moves the cursor to
 * the end of the input. Then, 300 ms later on the detail's main handler, it focuses the input and
 * asks for the soft keyboard. If the flag is false, dismissing does nothing.
 */
package app.episode.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlin.jvm.internal.Ref

internal class CommentSheetDismissHandlerDetail(
    private val showIme: Ref.BooleanRef,
    private val detail: EpisodeCommentDetail,
    private val sheet: OptionsSheet,
) : () -> Unit {
    override fun invoke() {
        if (showIme.element) {
            // With null text the cursor goes to position 0.
            detail.binding.input.setSelection(detail.binding.input.text?.length ?: 0)
            val handler = detail.mainHandler
            // The activity is taken now, so the delayed task does not have to ask the sheet for it
            // later.
            val activity = sheet.requireActivity()
            val input = detail.binding.input
            handler.postDelayed(
                {
                    input.requestFocus()
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                },
                300L
            )
        }
    }
}
