/*
 * Gson-mapped theme entry pairing a key string with a value string, either of which may be null.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

data class ThemeKeyValuePairsDto(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?
)
