package cytarel.eventboardandroid.views

import android.content.Context
import android.graphics.Typeface

import me.grantland.widget.AutofitTextView

/**
 * A text view built in code with a theme's font that shrinks its text to fit its frame.
 */
class CustomFontAutoFitTextView(context: Context, font: Typeface?) : AutofitTextView(context) {

    init {
        font?.let { typeface = it }
    }
}
