package cytarel.eventboardandroid.utilities

import android.content.res.Resources
import cytarel.eventboardandroid.R
import java.util.Calendar
import java.util.GregorianCalendar

object DateTimeUtil {
    /**
     * The calendar starts at the current moment, so the result keeps the current time of day. Only
     * the day of year and the year are replaced; a day before today's lies in the next year, where
     * the drawer's two-week strip wraps.
     */
    fun convertYearDayToMillis(day: Int): Long {
        return GregorianCalendar().apply {
            set(Calendar.DAY_OF_YEAR, day)
            set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            if (day < Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) add(Calendar.YEAR, 1)
        }.timeInMillis
    }


    fun getMeetingLengthString(resources: Resources, minutes: Int): String {
        // Example: 135 minutes gives 2 hours and 15 minutes; 60 gives the hours-only string.
        val n_hours = minutes / 60
        val n_minutes = minutes % 60
        val hoursLabel = resources.getQuantityString(R.plurals.hours, n_hours)
        val minutesLabel = resources.getQuantityString(R.plurals.minutes, n_minutes)
        // Zero or negative input matches no branch and returns an empty string.
        return if (n_hours > 0 && n_minutes > 0) {
            resources.getString(R.string.n_hours_n_minutes, n_hours, hoursLabel, n_minutes, minutesLabel)
        } else if (n_hours > 0) {
            resources.getString(R.string.n_hours, n_hours, hoursLabel)
        } else if (n_minutes > 0) {
            resources.getString(R.string.n_minutes, n_minutes, minutesLabel)
        } else {
            ""
        }
    }
}
