package com.selrevik.video.fragment.home

import sheets.input.ui.ValidationResult

/**
 * Accepts 1 to 30 characters inclusive, so empty input fails.
 */
val CityNameValidator = { it: CharSequence -> ValidationResult(it.length in 1..30) }
