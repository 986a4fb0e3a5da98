/*
 * Reads the sheet result under key "0" and, if it is a non-empty string, updates the wish view
 * model's content for the item's type.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem

class WishResultHandler(private val item: WishItem, private val wish: VideoWish) :
    (android.os.Bundle) -> Unit {
    override fun invoke(result: android.os.Bundle) {
        val value = result.getString("0")?.takeIf { it.isNotEmpty() } ?: return
        wish.viewModel.updateContent(item.type, value)
    }
}
