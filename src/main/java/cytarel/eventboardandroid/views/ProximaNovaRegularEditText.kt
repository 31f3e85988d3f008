package cytarel.eventboardandroid.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

import cytarel.eventboardandroid.utilities.TypefaceCreator
import cytarel.eventboardandroid.utilities.setTypefaceForName

/**
 * An EditText in the ProximaNova-Regular font that can report the back key closing its keyboard.
 */
class ProximaNovaRegularEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var onKeyPreIme: (() -> Unit)? = null

    init {
        setTypefaceForName(TypefaceCreator.PROXIMA_NOVA_REGULAR)
    }

    // Called when back is pressed while the keyboard is up, before the keyboard handles it.
    fun setOnKeyPreImeUnit(listener: () -> Unit) {
        onKeyPreIme = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            onKeyPreIme?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
