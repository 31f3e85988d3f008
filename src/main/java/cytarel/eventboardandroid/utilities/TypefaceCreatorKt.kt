/*
 * Lets a TextView switch font by asset file name through the shared TypefaceCreator cache.
 */
@file:JvmName("TypefaceCreatorKt")

package cytarel.eventboardandroid.utilities

import android.widget.TextView

fun TextView.setTypefaceForName(typefaceName: String) {
    typeface = TypefaceCreator.get(context, typefaceName)
}
