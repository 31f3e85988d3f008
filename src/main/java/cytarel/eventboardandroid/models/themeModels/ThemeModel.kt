/*
 * Wraps a ThemeMeta under the JSON key "theme", marked with Expose for Gson.
 */
package cytarel.eventboardandroid.models.themeModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ThemeModel(

    @Expose
    @SerializedName("theme")
    var themeMeta: ThemeMeta
)
