/*
 * Loads fonts from the assets fonts folder once per file name and serves later requests for that
 * name from an in-memory map.
 */
package cytarel.eventboardandroid.utilities

import android.content.Context
import android.graphics.Typeface

/**
 * This class will cache typefaces for external fonts.
 *
 * USE METHOD HERE TO GET TYPEFACE
 */
object TypefaceCreator {

    const val PROXIMA_NOVA_REGULAR = "ProximaNova-Regular.otf"
    private val typefaceMap: HashMap<String, Typeface> = hashMapOf()

    @JvmStatic
    fun get(context: Context, typefaceName: String): Typeface {
        val typeface = typefaceMap[typefaceName]
        if (typeface != null) {
            return typeface
        } else {
            // The name must include its extension, e.g. PROXIMA_NOVA_REGULAR resolves to
            // fonts/ProximaNova-Regular.otf.
            val createdTypeface = Typeface.createFromAsset(context.assets, "fonts/$typefaceName")
            typefaceMap[typefaceName] = createdTypeface
            return createdTypeface
        }
    }
}
