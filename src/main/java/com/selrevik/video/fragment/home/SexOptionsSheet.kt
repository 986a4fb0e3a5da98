/*
 * Configures a required radio-button group for choosing sex, with its label and options taken from
 * string resources.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputRadioButtons

internal class SexOptionsSheet(
	private val edit: ProfileEdit
) : (InputRadioButtons) -> Unit {
	override fun invoke(config: InputRadioButtons) {
		config.required(true)
		config.label(edit.getString(R.string.select_sex))
		// The list order fixes each option's index: 0 is secret, 1 male and 2 female.
		config.options(mutableListOf(
			edit.getString(R.string.sex_secret),
			edit.getString(R.string.male),
			edit.getString(R.string.female)
		))
	}
}
