/*
 * Sets up the detail screen's comment sheet as a list without a toolbar, offering Delete at index
 * 0 and Edit at index 1, with a Cancel button that does nothing. The chosen index reaches
 * CommentOptionHandlerDetail through LifecycleOptionInvoker. On dismiss,
 * CommentSheetDismissHandlerDetail reads the showIme flag that the handler may have set.
 */
package app.episode.ui

import app.ui2.LifecycleOptionInvoker
import app.options.LayoutMode
import app.options.OptionItem
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R
import kotlin.jvm.internal.Ref

internal class CommentOptionsBuilderDetail(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionsSheet) -> Unit {
    override fun invoke(sheet: OptionsSheet) {
        sheet.displayMode(LayoutMode.LIST)
        sheet.displayToolbar(false)
        sheet.onNegative(detail.getString(R.string.cancel), EmptyAction)
        // This item order fixes the indices that CommentOptionHandlerDetail switches on.
        sheet.with(
            OptionItem(detail.getString(R.string.delete)),
            OptionItem(detail.getString(R.string.edit)),
        )
        sheet.onPositive(LifecycleOptionInvoker(detail, CommentOptionHandlerDetail(detail, comment, showIme)))
        sheet.onDismiss(CommentSheetDismissHandlerDetail(showIme, detail, sheet))
    }
}
