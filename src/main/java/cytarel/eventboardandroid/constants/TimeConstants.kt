/*
 * Holds time conversion factors and fixed meeting-related limits; ONE_SECOND_IN_MILLIS and
 * MILLISECONDS_PER_SECOND hold the same value, 1000.
 */
package cytarel.eventboardandroid.constants

object TimeConstants {
    const val ONE_SECOND_IN_MILLIS: Long = 1000
    const val MILLISECONDS_PER_SECOND: Long = 1000
    const val SECONDS_PER_MINUTE: Int = 60
    const val MINUTES_PER_HOUR: Int = 60
    const val MAX_REMAINDER_LENGTH: Int = 35
    const val MIN_MEETING_LENGTH: Int = 5
    const val AUTO_CHECK_IN_TIME_FOR_ADHOC_MEETING_IN_MIN: Int = 10
    const val HALF_HOUR: Int = 30
    const val MAX_BOOKING_LENGTH_FOR_REMAINDER_ADJ: Int = 35
}
