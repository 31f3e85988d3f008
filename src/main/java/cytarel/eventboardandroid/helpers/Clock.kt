/*
 * Abstracts reading the current time in milliseconds, as ParticipantCache does for expiry.
 */
package cytarel.eventboardandroid.helpers

interface Clock {
    fun getCurrentTimeMilliseconds() : Long
}
