/*
 * Formats a millisecond duration as words with Apache Commons DurationFormatUtils, then replaces
 * each English unit word with the text of a string resource. The linked map fixes the replacement
 * order: plurals come before singulars, so "minutes" is replaced whole instead of leaving a stray
 * "s" after a replaced "minute".
 */
package cytarel.eventboardandroid.utilities

import android.content.Context
import cytarel.eventboardandroid.R
import org.apache.commons.lang3.time.DurationFormatUtils

object EBDurationFormatUtils {
    //When localized, the currently supported replacement must be checked with the library because
    //this replacement is scanning for a specific english word
    private val replacingPriorityMap = linkedMapOf(
            "seconds" to R.string.duration_abbr_seconds,
            "second" to R.string.duration_abbr_second,
            "minutes" to R.string.duration_abbr_minutes,
            "minute" to R.string.duration_abbr_minute,
            "hours" to R.string.duration_abbr_hours,
            "hour" to R.string.duration_abbr_hour,
            "days" to R.string.duration_abbr_days,
            "day" to R.string.duration_abbr_day
    )

    fun formatDurationWords(
        context: Context,
        durationMillis: Long,
        suppressLeadingZeroElements: Boolean = true,
        suppressTrailingZeroElements: Boolean = true
    ): String {
        // With the default suppression flags, 90000 ms gives "1 minute 30 seconds" before any
        // replacement.
        var processedString = DurationFormatUtils
            .formatDurationWords(
                durationMillis,
                suppressLeadingZeroElements,
                suppressTrailingZeroElements
            )
        replacingPriorityMap.forEach { (originalText, replacement) ->
            processedString = processedString.replace(originalText, context.getString(replacement))
        }
        return processedString
    }
}
