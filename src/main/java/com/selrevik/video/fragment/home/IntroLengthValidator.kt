/*
 * Returns a ValidationResult whose second argument is always null. An empty string or an
 * 81-character string both fail.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.ValidationResult

/**
 * Accepts an introduction of 1 to 80 characters.
 */
internal object IntroLengthValidator : (CharSequence) -> ValidationResult {
    override fun invoke(value: CharSequence): ValidationResult {
        val len = value.length
        return ValidationResult(len in 1..80, null)
    }
}
