/*
 * Builds the domain Device from a device config response, copying the device's own fields and
 * attaching a DeviceRoom summary of the room the device is assigned to.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.domain.settings.DeviceRoom
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto
import cytarel.eventboardandroid.mapper.common.Mapper

class DeviceDtoToDomainMapper : Mapper<DeviceConfigModelDto, Device> {
    override fun map(input: DeviceConfigModelDto): Device {
        val thisDevice = input.device
        // The room is found by matching the device's roomId against roomList; first throws
        // NoSuchElementException when nothing matches, including when the list is empty, so the
        // response must contain the device's room, and if several rooms share the id the first
        // wins.
        val thisRoom = input.roomList.first { it.id == thisDevice.roomId }
        // pushNotificationToken is stored as fcmToken and type as nodeType; DeviceRoom takes only
        // name, calendarId, description and beacon from the matched room.
        return Device(
            id = thisDevice.id,
            nodeType = thisDevice.type,
            fcmToken = thisDevice.pushNotificationToken,
            battery = thisDevice.battery,
            name = thisDevice.name,
            product = thisDevice.product,
            productVersion = thisDevice.productVersion,
            os = thisDevice.os,
            osVersion = thisDevice.osVersion,
            uuid = thisDevice.uuid,
            description = thisDevice.description,
            batteryStatus = thisDevice.batteryStatus,
            licenseId = thisDevice.licenseId,
            createdAt = thisDevice.createdAt,
            updatedAt = thisDevice.updatedAt,
            roomId = thisDevice.roomId,
            pushEnabled = thisDevice.pushEnabled,
            lastPingAt = thisDevice.lastPingAt,
            uptime = thisDevice.uptime,
            ipAddress = thisDevice.ipAddress,
            calendarId = thisDevice.calendarId,
            model = thisDevice.model,
            healthStatus = thisDevice.healthStatus,
            macAddress = thisDevice.macAddress,
            serialNumber = thisDevice.serialNumber,
            room = DeviceRoom(
                name = thisRoom.name,
                calendarId = thisRoom.calendarId,
                description = thisRoom.description,
                beacon = thisRoom.beacon
            )
        )
    }
}
