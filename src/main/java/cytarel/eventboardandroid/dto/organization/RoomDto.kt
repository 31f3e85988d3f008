/*
 * Holds one room as Gson decodes it from JSON. Each property is bound to a snake_case key through
 * @SerializedName, so Kotlin names can differ from wire names, as photo does with photoUrl.
 * Related records such as the floor, devices, room resources and restricted groups arrive only as
 * id lists, while settings and beacon data arrive as nested objects.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.dto.settings.SettingsDto
import cytarel.eventboardandroid.models.DeviceBeacon

import java.util.Date

/**
 * Gson fills fields by reflection without Kotlin null checks, so a missing key leaves capacity at
 * 0 and the Booleans false.
 */
data class RoomDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("floor_id")
    val floorId: Long,
    @SerializedName("device_ids")
    val deviceIdList: List<Long>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("photo")
    val photoUrl: String?,
    @SerializedName("capacity")
    val capacity: Int,
    @SerializedName("is_private")
    val isPrivate: Boolean,
    @SerializedName("license_id")
    val licenseId: String?,
    @SerializedName("calendar_name")
    val calendarName: String?,
    @SerializedName("room_resource_ids")
    val roomResourceIdList: List<Long>,
    @SerializedName("calendar_id")
    val calendarId: Long?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("settings")
    val settings: SettingsDto,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("expires_at")
    val expiresAt: Date?,
    @SerializedName("beacon_information")
    val beacon: DeviceBeacon?,
    @SerializedName("is_booking_restricted")
    val isBookingRestricted: Boolean,
    @SerializedName("booking_restricted_group_ids")
    val bookingRestrictedGroupIds: List<Long>?,
)
