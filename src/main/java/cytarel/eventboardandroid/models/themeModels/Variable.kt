/*
 * Describes one theme variable; every field is nullable, defaults to null, carries Expose and maps
 * from a snake_case JSON key.
 */
package cytarel.eventboardandroid.models.themeModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Variable(

    @Expose
    @SerializedName("slug")
    val slug: String? = null,
    @Expose
    @SerializedName("display_label")
    val displayLabel: String? = null,
    @Expose
    @SerializedName("type")
    val type: String? = null,
    @Expose
    @SerializedName("help_text")
    val helpText: String? = null
)
