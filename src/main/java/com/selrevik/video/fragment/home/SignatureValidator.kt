/*
 * Accepts signatures of 1 to 100 characters, with no error message. For example, an empty text or
 * a 101-character text both fail.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.ValidationResult

internal object SignatureValidator : (CharSequence) -> ValidationResult {
	override fun invoke(text: CharSequence): ValidationResult {
		return ValidationResult(text.length in 1..100, null)
	}
}
