/*
 * Describes one device record read from JSON, with each property bound to its snake_case key
 * through SerializedName. Most fields are nullable, so absent keys read as null. The exceptions
 * are roomId, settings and pushEnabled, which are declared non-null. The settings field uses the
 * same SettingsDto type as the defaults payload, so device settings and default settings share one
 * shape.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * Timestamps such as createdAt, updatedAt and lastPingAt stay raw strings, and battery and uptime
 * stay raw doubles, because this class does no parsing or unit conversion.
 */
data class DeviceDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("push_notification_token")
    val pushNotificationToken: String?,
    @SerializedName("battery")
    val battery: Double?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("product_version")
    val productVersion: String?,
    @SerializedName("os")
    val os: String?,
    @SerializedName("os_version")
    val osVersion: String?,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("battery_status")
    val batteryStatus: String?,
    @SerializedName("license_id")
    val licenseId: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("room_id")
    val roomId: Long,
    @SerializedName("settings")
    val settings: SettingsDto,
    @SerializedName("push_enabled")
    val pushEnabled: Boolean,
    @SerializedName("last_ping_at")
    val lastPingAt: String?,
    @SerializedName("uptime")
    val uptime: Double?,
    @SerializedName("ip_address")
    val ipAddress: String?,
    @SerializedName("calendar_id")
    val calendarId: Int?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("health_status")
    val healthStatus: String?,
    @SerializedName("mac_address")
    val macAddress: String?,
    @SerializedName("serial")
    val serialNumber: String?
)
