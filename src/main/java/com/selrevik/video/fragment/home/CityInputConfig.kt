package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import inputs.InputSheetConfig

internal class CityInputConfig(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputSheetConfig) -> Unit {
	/**
	 * Required single-line field, prefilled with the current city; input is checked by
	 * ProfileNameValidator.
	 */
	override fun invoke(config: InputSheetConfig) {
		// Set other settings
		config.required = true
		config.defaultValue(item.content)
		config.maxLines(1)
		config.applyDefaults()
		config.label(edit.getString(R.string.city_now))
		config.validationText(edit.getString(R.string.city_validate))
		config.validationListener(ProfileNameValidator)
	}
}
