/*
 * Configures the city sheet's text field: required, one line, prefilled with the item's current
 * content, with a label and hint taken from string resources.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class CityInputConfig(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputEditText) -> Unit {
	override fun invoke(config: InputEditText) {
		// Set other settings
		config.required(true)
		config.defaultValue(item.content)
		config.maxLines(1)
		config.label(edit.getString(R.string.city_now))
		config.content(edit.getString(R.string.city_validate))
		// Uses the same validator as the profile name, so a city must pass the name rule before it
		// can be confirmed.
		config.validationListener(ProfileNameValidator)
	}
}
