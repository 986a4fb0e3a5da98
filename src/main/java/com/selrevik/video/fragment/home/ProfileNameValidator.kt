/*
 * Accepts text of 1 to 30 characters, so empty or 31-character input fails validation.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.ValidationResult

object ProfileNameValidator : (CharSequence) -> ValidationResult {
    override fun invoke(text: CharSequence): ValidationResult =
        ValidationResult((1..30).contains(text.length), null)
}
