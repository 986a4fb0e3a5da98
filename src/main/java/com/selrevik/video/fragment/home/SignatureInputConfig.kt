package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import inputs.InputSheetConfig
import richtext.brToNewline

internal class SignatureInputConfig(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputSheetConfig) -> Unit {
	override fun invoke(config: InputSheetConfig) {
		// Set other settings
		config.required = true
		// Stored signatures use br markup, which is turned back into newlines for editing;
		// SignatureConfirmAction reverses this.
		config.defaultValue(brToNewline(item.content).toString())
		config.applyDefaults()
		config.maxLines(6)
		config.label(edit.getString(R.string.user_signature))
		config.validationText(edit.getString(R.string.sinature_validate))
		config.validationListener(SignatureValidator)
	}
}
