/*
 * Sets up a calendar sheet for choosing a birth date while editing the profile, takes its strings
 * from the ProfileEdit fragment and hands confirm to BirthDateCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.calendar.SelectionMode
import com.maxkeppeler.sheets.calendar.TimeLine

class BirthDateSheetBuilder(private val profileEdit: ProfileEdit) : (CalendarSheet) -> Unit {
    override fun invoke(base: CalendarSheet) {
        base.displayHandle(true)
        base.title(profileEdit.getString(R.string.birth))
        base.selectionMode(SelectionMode.DATE)
        // Disabling the future timeline keeps days after today unselectable.
        base.disableTimeline(TimeLine.FUTURE)
        base.displayCloseButton(false)
        base.onPositive(profileEdit.getString(R.string.confirm), BirthDateCallback(profileEdit))
        base.onNegative(profileEdit.getString(R.string.cancel), ProfileEditNoOpAction)
    }
}
