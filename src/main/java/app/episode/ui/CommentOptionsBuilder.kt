/*
 * Sets up the dialogue's comment sheet as a list without a toolbar, offering Delete at index 0 and
 * Edit at index 1, with a Cancel button that does nothing. The chosen index reaches
 * CommentOptionHandler through LifecycleOptionInvoker. On dismiss, CommentSheetDismissHandler
 * reads the showIme flag that the handler may have set.
 */
package app.episode.ui

import app.ui2.LifecycleOptionInvoker
import app.options.LayoutMode
import app.options.OptionItem
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R
import kotlin.jvm.internal.Ref

internal class CommentOptionsBuilder(
    private val dialogue: EpisodeCommentDialogue,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionsSheet) -> Unit {
    override fun invoke(sheet: OptionsSheet) {
        sheet.displayMode(LayoutMode.LIST)
        sheet.displayToolbar(false)
        sheet.onNegative(dialogue.getString(R.string.cancel), EmptyCancelAction)
        // This item order fixes the indices that CommentOptionHandler switches on.
        sheet.with(
            OptionItem(dialogue.getString(R.string.delete)),
            OptionItem(dialogue.getString(R.string.edit)),
        )
        sheet.onPositive(LifecycleOptionInvoker(dialogue, CommentOptionHandler(dialogue, comment, showIme)))
        sheet.onDismiss(CommentSheetDismissHandler(showIme, dialogue, sheet))
    }
}
