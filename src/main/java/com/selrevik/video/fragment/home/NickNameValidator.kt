/*
 * Accepts a nickname whose length is 2 to 10 characters, with no error message attached.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.ValidationResult

val NickNameValidator = { it: CharSequence -> ValidationResult(it.length in 2..10, null) }
