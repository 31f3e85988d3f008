/*
 * Takes the XML attributes as any button does, then swaps in the typeface by name through
 * setTypefaceForName.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import cytarel.eventboardandroid.utilities.TypefaceCreator
import cytarel.eventboardandroid.utilities.setTypefaceForName

/**
 * A Button in the ProximaNova-Regular font.
 */
class ProximaNovaRegularButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /**
     * Runs after the superclass has applied the XML attributes, so it overrides any font set
     * there.
     */
    init {
        setTypefaceForName(TypefaceCreator.PROXIMA_NOVA_REGULAR)
    }
}
