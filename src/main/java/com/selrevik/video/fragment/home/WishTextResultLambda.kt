/*
 * Writes the text confirmed in a wish input sheet, read from result key "0", into the view model
 * entry for the item's type.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.WishItem

class WishTextResultLambda(
    private val item: WishItem,
    private val wish: VideoWish,
) : (Bundle) -> Unit {
    override fun invoke(resultBundle: Bundle) {
        val name = resultBundle.getString("0")
        // A missing or empty result leaves the existing content untouched.
        if (name != null && name.isNotEmpty()) {
            wish.viewModel.updateContent(item.type, name)
        }
    }
}
