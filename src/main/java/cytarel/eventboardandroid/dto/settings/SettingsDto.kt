/*
 * Holds the root settings object that Gson reads from JSON, nesting the board, resource, display
 * and site sections.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * Only id and eventBoard have non-null types, and resource, display and site may be null when the
 * payload omits them.
 */
data class SettingsDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("eventboard")
    val eventBoard: EventBoardDto,
    @SerializedName("resource")
    val resource: ResourceDto?,
    @SerializedName("display")
    val display: DisplayDto?,
    @SerializedName("site")
    val site: SiteDto?
)
