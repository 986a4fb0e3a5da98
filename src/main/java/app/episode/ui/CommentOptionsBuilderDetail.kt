package app.episode.ui

import app.ui2.LifecycleOptionInvoker
import com.maxkeppeler.sheets.options.DisplayMode
import com.maxkeppeler.sheets.options.Option
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R
import kotlin.jvm.internal.Ref

/**
 * Builds the options sheet for the user's own comment in the comment detail.
 */
internal class CommentOptionsBuilderDetail(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionsSheet) -> Unit {
    override fun invoke(sheet: OptionsSheet) {
        sheet.B = DisplayMode.LIST
        sheet.m = true
        sheet.i(detail.getString(R.string.cancel), EmptyAction)
        // The option order sets the handler indices: 0 is delete, 1 is edit. Changing the order
        // swaps which action runs.
        sheet.q(
            Option(detail.getString(R.string.delete)),
            Option(detail.getString(R.string.edit)),
        )
        sheet.y = LifecycleOptionInvoker(detail, CommentOptionHandlerDetail(detail, comment, showIme))
        // This uses the same showIme ref as the handler, so the edit choice reaches the dismiss
        // handler.
        sheet.l = CommentSheetDismissHandlerDetail(showIme, detail, sheet)
    }
}
