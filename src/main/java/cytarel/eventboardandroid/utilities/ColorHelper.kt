package cytarel.eventboardandroid.utilities

import android.graphics.Color

//Please add any helper methods for working with color here
object ColorHelper {
    fun useDarkText(backgroundColor: Int): Boolean {
        //Math used to determine brightness: 0.299*R + 0.587*G + 0.114*B
        val brightness = (0.299f * Color.red(backgroundColor) + 0.587f * Color.green(backgroundColor) +
                0.114f * Color.blue(backgroundColor)) / 255f
        // Brightness runs from 0 to 1. White gives 1.0 and dark text; pure red gives about 0.3 and
        // light text.
        return brightness > 0.5f
    }
}
