/*
 * Pairs an Android View with a string id and a mutable enabled flag.
 */
package cytarel.eventboardandroid.models.themeModels

import android.view.View

data class ThemeElement(var id: String, var view: View, var isEnabled: Boolean)
