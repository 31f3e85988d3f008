/*
 * Turns epoch milliseconds, Date and Calendar values into display strings with Joda-Time patterns,
 * printed in the default zone unless a formatter sets its own. The Date and Calendar overloads
 * convert to milliseconds and delegate. The range methods join two formatted times, and the
 * integer-coded getFormattedDate chooses among fixed patterns and may append an ordinal suffix.
 * The private helpers build single times for getTimeRangeOneAmPm, where only the end time keeps
 * its AM/PM marker.
 */
package cytarel.eventboardandroid.helpers

import cytarel.eventboardandroid.theme.ThemeEngine
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object TimeFormatter {
    private val TWELVE_HOUR_TIME_FORMAT = "h:mm a"
    private val TWENTY_FOUR_HOUR_TIME_FORMAT = "HH:mm"
    private val DEFAULT_DATE_FORMAT = "MMMM yyyy"
    private val TIME_RANGE_DELIMITER = " - "
    private val TIME_RANGE_REGEX = "__"

    /**
     * Prints the full month name and four-digit year in the default locale and zone.
     */
    fun getMonthAndYear(dateInMillis: Long): String {
        val monthYearFormat = DateTimeFormat.forPattern(DEFAULT_DATE_FORMAT)
        return monthYearFormat.print(dateInMillis)
    }

    @JvmStatic
    fun getFormattedTimeString(date: Date, includeAmPm: Boolean): String {
        return getFormattedTimeString(date.time, includeAmPm)
    }

    @JvmStatic
    fun getFormattedTimeString(dateTimeMillis: Long, includeAmPm: Boolean): String {
        // With includeAmPm true, 13:05 prints as "1:05 PM"; with it false, it prints as "13:05".
        return DateTimeFormat.forPattern(if (includeAmPm) TWELVE_HOUR_TIME_FORMAT else TWENTY_FOUR_HOUR_TIME_FORMAT)
                .print(dateTimeMillis)
    }

    @JvmStatic
    fun getReservationTimeRangeString(
            startDateMilliseconds: Long,
            endDateMilliseconds: Long,
            includeAmPm: Boolean
    ): String {
        return getFormattedTimeString(startDateMilliseconds, includeAmPm) +
                TIME_RANGE_DELIMITER +
                getFormattedTimeString(endDateMilliseconds, includeAmPm)
    }

    @JvmStatic
    fun getReservationTimeRangeString(startDateMilliseconds: Long, endDateMilliseconds: Long, timeFormatSettings: ThemeEngine.TimeFormatSettings): String {
        val start = DateTimeFormat.forPattern(timeFormatSettings.startFormat).print(startDateMilliseconds)
        val end = DateTimeFormat.forPattern(timeFormatSettings.endFormat).print(endDateMilliseconds)
        return start + timeFormatSettings.connector + end
    }

    @JvmStatic
    fun getFormattedDate(calendar: Calendar, format: Int): String {
        return getFormattedDate(calendar.time, format)
    }

    @JvmStatic
    fun getFormattedDate(date: Date, format: Int): String {
        val fmt: DateTimeFormatter
        // Codes map to fixed patterns, and any unlisted code, such as 0 or 2, falls back to the
        // short numeric "M/d/yy". Code 6 alone is printed in UTC with an offset.
        fmt = when (format) {
            1 -> DateTimeFormat.forPattern("MMM d, yyyy")
            3 -> DateTimeFormat.forPattern("E MMM d")
            4 -> DateTimeFormat.forPattern("EEEE, MMMM d")
            7 -> DateTimeFormat.forPattern("EEEE, MMM d")
            6 -> DateTimeFormat.forPattern("yyy-MM-dd'T'HH:mmZ").withZone(DateTimeZone.UTC)
            5 -> DateTimeFormat.forPattern("yyyy-M-d h:mm:s")
            else -> DateTimeFormat.forPattern("M/d/yy")
        }
        val strValue: String
        // Only code 4 gets an ordinal, taken from the day of month in a default-zone Calendar. Day
        // 22, for example, prints the long date followed by "nd".
        if (format == 4) {
            val cal = Calendar.getInstance()
            cal.time = date
            val ordinal = getOrdinalAbbreviation(cal.get(Calendar.DAY_OF_MONTH))
            strValue = fmt.print(date.time) + ordinal
        } else {
            strValue = fmt.print(date.time)
        }
        return strValue
    }

    @JvmStatic
    fun getFormattedDateTime(millis: Long, format: String): String {
        return DateTimeFormat.forPattern(format).print(millis)
    }

    @JvmStatic
    fun getFormattedDate(cal: Calendar, format: String): String {
        return DateTimeFormat.forPattern(format).print(cal.timeInMillis)
    }

    /**
     * Teens take "th", and other days follow their last digit: 1 gives "st", 21 "st", 22 "nd", 23
     * "rd", 30 "th". Days above 31 give an empty string, as does a negative day, whose remainder
     * is negative.
     */
    private fun getOrdinalAbbreviation(day: Int): String {
        if (day > 31) {
            return ""
        }
        return when {
            10 <= day && day < 20 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            day % 10 >= 0 -> "th"
            else -> ""
        }
    }

    /**
     * Uses the current time in the default zone; with useMilitaryTime the marker is still printed,
     * so 14:05 shows as "14:05 PM".
     */
    fun getTimeNowAsString(useMilitaryTime: Boolean): String {
        val now = DateTime()
        // "h" prints hours 1-12, so 0:30 shows as "12:30 AM". The noon hour uses
        // "HH". Both patterns keep the AM/PM marker.
        return if (useMilitaryTime || now.hourOfDay == 12) {
            DateTimeFormat.forPattern("HH:mm a").print(now)
        } else {
            DateTimeFormat.forPattern("h:mm a").print(now)
        }
    }

    /**
     * The trailing space in both patterns lets the "%s- %s" format in getTimeRangeOneAmPm produce
     * a spaced " - " separator.
     */
    private fun getTimeAsStringNoAmPm(useMilitaryTime: Boolean, dateTime: DateTime): String {
        return if (useMilitaryTime || dateTime.hourOfDay == 12) {
            DateTimeFormat.forPattern("HH:mm ").print(dateTime)
        } else {
            DateTimeFormat.forPattern("h:mm ").print(dateTime)
        }
    }

    /**
     * Chooses its pattern by the same rule as getTimeNowAsString, applied to the given time
     * instead of now.
     */
    private fun getTimeAsString(useMilitaryTime: Boolean, date: DateTime): String {
        return if (useMilitaryTime || date.hourOfDay == 12) {
            DateTimeFormat.forPattern("HH:mm a").print(date)
        } else {
            DateTimeFormat.forPattern("h:mm a").print(date)
        }
    }

    /**
     * In 12-hour mode, a start of 9:00 and an end of 10:30 give "9:00 - 10:30 AM", with the marker
     * shown only once, on the end time.
     */
    fun getTimeRangeOneAmPm(useMilitaryTime: Boolean, startTime: DateTime, futureTime: DateTime): String {
        return String.format("%s- %s",
                TimeFormatter.getTimeAsStringNoAmPm(useMilitaryTime, startTime),

                TimeFormatter.getTimeAsString(useMilitaryTime, futureTime))
    }
}
