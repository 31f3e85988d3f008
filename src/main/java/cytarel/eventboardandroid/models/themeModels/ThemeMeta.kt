/*
 * Describes one theme's metadata, mapped by Gson from snake_case JSON keys: identifiers, name,
 * version, orientation, file references and configurable variables.
 */
package cytarel.eventboardandroid.models.themeModels

import com.google.gson.annotations.SerializedName

/**
 * id, themeIdentifier and name are non-null and have no default; every other field is nullable and
 * defaults to null.
 */
data class ThemeMeta(
    @SerializedName("id")
    var id: Long,
    @SerializedName("theme_identifier")
    var themeIdentifier: String,
    @SerializedName("version")
    var version: Long? = null,
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null,
    @SerializedName("orientation")
    var orientation: String? = null,
    @SerializedName("name")
    var name: String,
    @SerializedName("format_version")
    var formatVersion: Long? = null,
    @SerializedName("android_theme_file")
    var androidThemeFile: String? = null,
    @SerializedName("theme_file")
    var themeFile: String? = null,
    @SerializedName("variables")
    var variables: List<Variable>? = null
)
