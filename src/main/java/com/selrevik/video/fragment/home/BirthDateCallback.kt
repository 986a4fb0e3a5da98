/*
 * Takes a start Calendar and an ignored optional end, and stores start's epoch millis as the
 * edited user's birth. It sets it.copy() back on editUser. A null user changes nothing.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.copy
import java.util.Calendar

internal class BirthDateCallback(
    private val edit: ProfileEdit,
) : (Calendar, Calendar?) -> Unit {
    override fun invoke(start: Calendar, end: Calendar?) {
        run {
            val model = edit.viewModel
            val t = start.timeInMillis
            model.editUser.get()?.let {
                it.birth = t
                model.editUser.set(it.copy())
            }
        }
    }
}
