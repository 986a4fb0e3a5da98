package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.WishItem

/**
 * Confirm callback of the wish input sheet: submits non-empty text for the item's type.
 */
internal class WishSubmitCallback(
    private val item: WishItem,
    private val wish: VideoWish,
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        run {
            // A missing "0" entry is handled like empty text, and no update is sent.
            val s = bundle.getString("0")
            if (s != null && s.isNotEmpty()) {
                wish.viewModel.updateContent(item.type, s)
            }
        }
    }
}
