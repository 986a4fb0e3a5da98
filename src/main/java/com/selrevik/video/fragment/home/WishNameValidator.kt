package com.selrevik.video.fragment.home

import sheets.input.ui.k_2

object WishNameValidator : (CharSequence) -> k_2 {
    /**
     * Valid only for 1 to 30 characters, so empty text fails.
     */
    override fun invoke(text: CharSequence): k_2 =
        k_2((1..30).contains(text.length))
}
