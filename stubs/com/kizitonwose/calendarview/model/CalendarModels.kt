/*
 * Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView), which the registry does not
 * serve and Sheets calendar is built on: the model types Sheets calendar calls.
 */
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

/** Which month a day cell belongs to: the one shown, or the one before or after it. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** Which months start with the days of the month before (in-dates). */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

/** How a month's last row is filled with the days of the month after (out-dates). */
enum class OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }

enum class ScrollMode { CONTINUOUS, PAGED }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}

/** A month as shown: its rows of seven days. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
