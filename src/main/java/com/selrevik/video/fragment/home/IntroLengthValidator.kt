package com.selrevik.video.fragment.home

/**
 * Accepts an introduction of 1 to 80 characters.
 */
internal object IntroLengthValidator : (CharSequence) -> q9.k_2 {
    override fun invoke(value: CharSequence): q9.k_2 {
        val len = value.length
        // Length counts UTF-16 units, so an emoji may count as two. Empty text is rejected.
        return q9.k_2(len in 1..80)
    }
}
