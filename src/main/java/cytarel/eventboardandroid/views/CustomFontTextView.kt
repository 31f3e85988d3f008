package cytarel.eventboardandroid.views

import android.content.Context
import android.graphics.Typeface

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view built in code with a theme's font; a null font keeps the default one.
 */
class CustomFontTextView(context: Context, font: Typeface?) : AppCompatTextView(context) {

    init {
        font?.let { typeface = it }
    }
}
