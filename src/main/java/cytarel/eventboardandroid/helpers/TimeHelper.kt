/*
 * Calendar utilities for scheduling screens, covering quarter-hour rounding, day numbers for whole
 * weeks starting on a Sunday, ISO-8601 parsing and labels for days relative to today.
 */
package cytarel.eventboardandroid.helpers

import android.content.res.Resources
import cytarel.eventboardandroid.R
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import org.joda.time.DateTime

object TimeHelper {
    private val TAG = "TimeHelper"

    /**
     * Mutates and returns the given calendar, always adding 1 to 15 minutes. For example, 10:07
     * with minDuration 10 adds 8 minutes to reach 10:15, and because 8 < 10 it moves on to 10:30.
     * An exact quarter hour such as 10:00 adds the full 15 minutes.
     */
    fun getNearestFifteenMinuteTime(calendar: Calendar, minDuration: Int): Calendar {
        val minutesToAdd = 15 - calendar.get(Calendar.MINUTE) % 15

        calendar.add(Calendar.MINUTE, minutesToAdd)

        if (minutesToAdd < minDuration) {
            calendar.add(Calendar.MINUTE, 15)
        }

        return calendar
    }

    /**
     * The starting Sunday lies in the current week, and which week that is depends on the locale's
     * first day. The returned day numbers wrap at month end, for example 30, 31, 1, and 2 weeks
     * yield 14 values.
     */
    fun getWeeks(numberOfWeeks: Int): List<Int> {
        val cal = GregorianCalendar()
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val calendars = ArrayList<Int>()
        val totalDays = numberOfWeeks * 7

        for (day in 0 until totalDays) {
            calendars.add(cal.get(Calendar.DAY_OF_MONTH))
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendars
    }

    /**
     * Same walk as getWeeks, but returning day-of-year values, which restart at 1 when the walk
     * crosses into a new year.
     */
    fun getWeeksDaysOfYear(numberOfWeeks: Int): List<Int> {
        val cal = GregorianCalendar()
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val calendars = ArrayList<Int>()
        val totalDays = numberOfWeeks * 7

        for (day in 0 until totalDays) {
            calendars.add(cal.get(Calendar.DAY_OF_YEAR))
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        return calendars
    }

    /**
     * Joda treats a null instant as the current time, so a null date returns now; an unparseable
     * string throws.
     */
    fun parseISO8601(date: String?): Long {
        return DateTime(date).millis
    }

    /**
     * Offsets 0 and 1 use localized strings. Any other offset, including a negative one, is
     * formatted with code 4 and its ordinal suffix.
     */
    fun getRelativeDateText(daysOffset: Int, resources: Resources): String {
        return when (daysOffset) {
            0 -> resources.getString(R.string.date_today)
            1 -> resources.getString(R.string.date_tomorrow)
            else -> TimeFormatter.getFormattedDate(GregorianCalendar().apply {
                add(Calendar.DAY_OF_YEAR, daysOffset)
            }, 4)
        }
    }
}
