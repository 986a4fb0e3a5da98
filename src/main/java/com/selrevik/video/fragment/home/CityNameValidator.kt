/*
 * Accepts a city name whose length is 1 to 30 characters, with no error message attached.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.ValidationResult

val CityNameValidator = { it: CharSequence -> ValidationResult(it.length in 1..30, null) }
