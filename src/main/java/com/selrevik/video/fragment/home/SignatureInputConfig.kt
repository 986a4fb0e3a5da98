/*
 * Configures the required signature field, which allows up to six lines and is checked by
 * SignatureValidator.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText
import app.ui2.brToNewline

internal class SignatureInputConfig(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputEditText) -> Unit {
	override fun invoke(config: InputEditText) {
		// Set other settings
		config.required(true)
		// The stored content is passed through brToNewline here, while confirmed text is passed
		// through newlineToBr before it is stored.
		config.defaultValue(item.content.brToNewline())
		config.maxLines(6)
		config.label(edit.getString(R.string.user_signature))
		config.content(edit.getString(R.string.sinature_validate))
		config.validationListener(SignatureValidator)
	}
}
