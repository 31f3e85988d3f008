package cytarel.eventboardandroid.domain.settings

/**
 * The paired device as DeviceDtoToDomainMapper builds it from the device config, with its own room.
 */
data class Device(
    val id: Int?,
    val nodeType: String?,
    val fcmToken: String?,
    val battery: Double?,
    val name: String?,
    val product: String?,
    val productVersion: String?,
    val os: String?,
    val osVersion: String?,
    val uuid: String?,
    val description: String?,
    val batteryStatus: String?,
    val licenseId: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val roomId: Long,
    val pushEnabled: Boolean,
    val lastPingAt: String?,
    val uptime: Double?,
    val ipAddress: String?,
    val calendarId: Int?,
    val model: String?,
    val healthStatus: String?,
    val macAddress: String?,
    val serialNumber: String?,
    val room: DeviceRoom
)
