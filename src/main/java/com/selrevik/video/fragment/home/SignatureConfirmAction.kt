/*
 * Saves a confirmed signature into the edited user held by the view model. The text under key "0"
 * is passed through newlineToBr before it is stored.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy
import app.ui2.newlineToBr

internal class SignatureConfirmAction(
	private val edit: ProfileEdit
) : (Bundle) -> Unit {
	override fun invoke(result: Bundle) {
		// If the text is missing or empty, or no user is being edited, the profile is left
		// unchanged.
		result.getString("0")
			?.takeIf { it.isNotEmpty() }
			?.let {
				val viewModel = edit.viewModel
				val signature = it.newlineToBr().toString()
				val user = viewModel.editUser.get()
				if (user != null) {
					user.signature = signature
					viewModel.editUser.set(user.copy())
				}
			}
	}
}
