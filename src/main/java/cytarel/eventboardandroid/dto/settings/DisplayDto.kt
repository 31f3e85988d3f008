/*
 * Carries the display settings block that Gson reads from JSON.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

data class DisplayDto(
    @SerializedName("asleep_brightness")
    val asleepBrightness: Float?,
    @SerializedName("awake_brightness")
    val awakeBrightness: Float?,
    @SerializedName("logging")
    val logging: Boolean?,
    @SerializedName("manage_device_power_consumption")
    val isManageDevicePowerConsumption: Boolean?,
    @SerializedName("mesh_networking")
    val isMeshNetworking: Boolean?,
    @SerializedName("show_unplugged_indicator")
    val showUnpluggedIndicator: Boolean?,
    @SerializedName("show_warning_indicators")
    val isShowWarningIndicators: Boolean?,
    @SerializedName("sounds")
    val sounds: Boolean?,
    @SerializedName("task_lock_mode")
    val isTaskLockMode: Boolean?,
    @SerializedName("task_lock_mode_pins")
    val taskLockModePins: List<String>?,
    @SerializedName("colors_primary_action")
    val primaryActionColor: String?
)
