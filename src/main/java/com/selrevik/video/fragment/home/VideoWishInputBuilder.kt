/*
 * Configures the director input sheet for a wish with a title, one field set up by
 * DirectorInputSheetBuilder, a visible handle and no close button. Confirm hands the result to
 * WishTextResultLambda, and cancel runs VideoWishCancelAction.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R

internal class VideoWishInputBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (InputSheet) -> Unit {

    override fun invoke(sheet: InputSheet) {
        run {
            sheet.title(wish.getString(R.string.wish_input_video_director_title))
            // The field is built with a null first argument; its configuration comes from
            // DirectorInputSheetBuilder using the same item and wish.
            sheet.with(InputEditText(null, DirectorInputSheetBuilder(item, wish)))
            sheet.displayHandle(true)
            sheet.displayCloseButton(false)
            // WishTextResultLambda receives the same item and wish, so the confirmed text is tied
            // to this item.
            sheet.onPositive(
                wish.getString(R.string.confirm),
                WishTextResultLambda(
                    item,
                    wish,
                ),
            )
            sheet.onNegative(
                wish.getString(R.string.cancel),
                VideoWishCancelAction,
            )
        }
    }
}
