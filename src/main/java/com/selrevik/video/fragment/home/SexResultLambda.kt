/*
 * Applies the sex chosen in the input sheet to the user being edited, then stores a copy of that
 * user back into the view model.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

class SexResultLambda(
    private val profileEdit: ProfileEdit,
) : (Bundle) -> Unit {
    override fun invoke(resultBundle: Bundle) {
        val vm = profileEdit.viewModel
        // Reads the selection under key "0", with 0 as the fallback when it is absent.
        val sex = resultBundle.getInt("0", 0)
        val editUser = vm.editUser.get()
        // When no user is being edited, the result is dropped.
        if (editUser != null) {
            editUser.sex = sex
            vm.editUser.set(editUser.copy())
        }
    }
}
