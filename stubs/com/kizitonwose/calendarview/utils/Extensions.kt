/*
 * Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView), which the registry does not
 * serve: the extension Sheets calendar calls.
 */
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
