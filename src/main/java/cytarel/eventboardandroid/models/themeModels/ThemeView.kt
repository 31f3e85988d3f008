/*
 * Holds the settings of one themed view, filled from JSON whose snake_case keys map to fields
 * through SerializedName. Fields are grouped by view kind (common, image, table, text, timer and
 * video), and each one not listed as required is nullable or has a default value. Three computed
 * properties resolve fallbacks so that callers get a usable image name, header height and text
 * alignment.
 */
package cytarel.eventboardandroid.models.themeModels

import com.google.gson.annotations.SerializedName

/**
 * textVerticalAlignment defaults to null, so Kotlin callers may omit it.
 */
data class ThemeView(

    // Common
    @SerializedName("frame") val frame: List<String> = emptyList(),
    @SerializedName("alpha") val alpha: List<Float> = emptyList(),
    @SerializedName("action") val action: String? = null,
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String? = null,
    @SerializedName("background_color") val backgroundColor: List<String>? = null,

    // Image
    @SerializedName("image_name") val imageName: String? = null,
    @SerializedName("background_image_name") val backgroundImageName: String? = null,
    @SerializedName("image_alpha") val imageAlpha: List<Double>? = null,
    @SerializedName("variable_name") val variableName: String? = null,
    @SerializedName("cell_background_image_name") val cellBackgroundImageName: String? = null,

    // Table
    @SerializedName("cell_detail_date_format") val cellDetailDateFormat: String? = null,
    @SerializedName("cell_detail_font_color") val cellDetailFontColor: List<String>? = null,
    @SerializedName("cell_detail_font_name") val cellDetailFontName: String? = null,
    @SerializedName("cell_detail_font_size") val cellDetailFontSize: Int? = null,
    @SerializedName("cell_font_color") val cellFontColor: List<String>? = null,
    @SerializedName("cell_font_name") val cellFontName: String? = null,
    @SerializedName("cell_font_size") val cellFontSize: Int? = null,
    @SerializedName("header_background_image_name") val headerBackgroundImageName: String? = null,
    @SerializedName("header_font_color") val headerFontColor: List<String>? = null,
    @SerializedName("header_font_name") val headerFontName: String? = null,
    @SerializedName("header_font_size") val headerFontSize: Int? = null,
    @SerializedName("row_height") val rowHeight: Int? = null,
    @SerializedName("header_row_height") val headerRowHeight: Int? = null,

    // Text
    @SerializedName("text") val text: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("text_alignment") private val textAlignmentValue: String? = null,
    @SerializedName("text_color") val textColor: List<String>? = null,
    @SerializedName("font_name") val fontName: String? = null,
    @SerializedName("font_size") val fontSize: Float? = null,
    @SerializedName("text_font_name") val textFontName: String? = null,
    @SerializedName("text_font_size") val textFontSize: Float? = null,
    @SerializedName("text_vertical_alignment") val textVerticalAlignment: String? = null,

    // Timer
    @SerializedName("connector") val connector: String? = null,
    @SerializedName("start_format") val startFormat: String? = null,
    @SerializedName("end_format") val endFormat: String? = null,

    // Video
    @SerializedName("video_url") val videoURL: String? = null,
    @SerializedName("placeholder_image_name") val placeholderImageName: String? = null,

    ) {

    // Parses the space-separated frame entry at the given index into four floats.
    fun getFrame(index: Int): MutableList<Float> {
        // Each frame entry is split on single spaces, so "10 20 300 40" gives four parts. An index
        // outside the frame list, fewer than four parts or a non-numeric part all throw. Doubled
        // spaces produce empty parts, and converting an empty part also throws.
        var parts = frame[index].split(" ")
        // Values keep their order in the string and any parts after the fourth are ignored. The
        // result is a new mutable list, so a caller can change it without touching frame.
        return mutableListOf(parts[0].toFloat(), parts[1].toFloat(), parts[2].toFloat(), parts[3].toFloat())
    }

    // An empty imageName counts the same as null and falls back to backgroundImageName, which may
    // itself be null or empty.
    val preferredImageName get() =
        if ((imageName.isNullOrEmpty())) backgroundImageName else imageName

    // The header height uses headerRowHeight first, then rowHeight, then 0. For example, with
    // headerRowHeight null and rowHeight 44 the result is 44.
    val preferredHeaderHeight get() =
        headerRowHeight ?: (rowHeight ?: 0)

    // A null or empty value becomes "left". Any other value is passed through unchecked.
    val textAlignment get() =
        if (textAlignmentValue.isNullOrEmpty()) "left" else textAlignmentValue
}
