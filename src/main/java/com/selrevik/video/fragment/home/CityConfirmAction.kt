/*
 * Applies a confirmed city entry to the profile being edited by reading the sheet's result under
 * key "0" and writing it into the view model's edit user.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

internal class CityConfirmAction(
	private val edit: ProfileEdit
) : (Bundle) -> Unit {
	override fun invoke(result: Bundle) {
		// If the text is missing or empty, or no user is being edited, nothing changes.
		result.getString("0")
			?.takeIf { it.isNotEmpty() }
			?.let {
				val viewModel = edit.viewModel
				val user = viewModel.editUser.get()
				if (user != null) {
					user.area = it
					// Stores the result of copy() rather than the mutated instance itself.
					viewModel.editUser.set(user.copy())
				}
			}
	}
}
