/*
 * Takes the XML attributes as any text view does, then swaps in the typeface by name through
 * setTypefaceForName.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cytarel.eventboardandroid.utilities.TypefaceCreator
import cytarel.eventboardandroid.utilities.setTypefaceForName

/**
 * A TextView in the ProximaNova-Regular font.
 */
class ProximaNovaRegularTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Runs after the superclass constructor applies the XML attributes, so this font wins over one
     * given there.
     */
    init {
        setTypefaceForName(TypefaceCreator.PROXIMA_NOVA_REGULAR)
    }
}
