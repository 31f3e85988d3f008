/*
 * Unwraps a JSON object whose defaults key carries a SettingsDto.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

data class DefaultSettingsDto(
    @SerializedName("defaults")
    val settings: SettingsDto
)
