package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.selrevik.video.ol.R
import calendar.ui2.q_2
import calendar.ui2.r_2

/**
 * Sets up the birth-date calendar sheet. Its labels come from profileEdit, so the fragment must
 * still be attached.
 */
class BirthDateSheetBuilder(private val profileEdit: ProfileEdit) : (CalendarSheet) -> Unit {
    override fun invoke(base: CalendarSheet) {
        base.l()
        base.k(profileEdit.getString(R.string.birth))
        base.j0 = q_2.DATE
        base.q0 = r_2.FUTURE
        base.g()
        base.s = profileEdit.getString(R.string.confirm)
        // The chosen date is passed to BirthDateCallback for this fragment.
        base.p0 = BirthDateCallback(profileEdit)
        base.i(profileEdit.getString(R.string.cancel), ProfileEditNoOpAction)
    }
}
