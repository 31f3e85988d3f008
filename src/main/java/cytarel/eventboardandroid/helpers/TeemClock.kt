/*
 * Reports the current epoch milliseconds through Clock; the time zone passed to DateTime does not
 * change that instant value.
 */
package cytarel.eventboardandroid.helpers

import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TeemClock : Clock {
    override fun getCurrentTimeMilliseconds(): Long =
        DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault())).millis
}
