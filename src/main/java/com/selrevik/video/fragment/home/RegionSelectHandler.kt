/*
 * Applies the region chosen in the sheet to the user being edited, and ignores a null region or a
 * missing user.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.bean.parcel.copy

class RegionSelectHandler(private val profileEdit: ProfileEdit) : (Continent?, Region?) -> Unit {
    override fun invoke(continent: Continent?, region: Region?) {
        region ?: return
        val vm = profileEdit.viewModel
        with(vm) {
            val user = editUser.get()
            if (user != null) {
                user.region = region
                // It sets a fresh copy rather than the mutated instance, so editUser receives a
                // new object.
                editUser.set(user.copy())
            }
        }
    }
}
