package cytarel.eventboardandroid.analytics

/**
 * One tracked analytics event: what happened, on which screen, with its properties.
 */
data class Event(val type: EventType, val screen: Screen, val properties: Map<EventDataType, String>)

enum class EventType {
    SESSION_START,
    SESSION_END,
    RESERVATION_CREATED
}

enum class Screen {
    HOME
}

/**
 * The property keys an event carries.
 */
enum class EventDataType {
    KEY_DEVICE_ID,
    KEY_DEVICE_UUID,
    KEY_TIMEZONE,
    KEY_IS_SANDBOX,
    KEY_IS_SUSPENDED,
    KEY_USER_ID,
    KEY_CAMPUS_ID,
    KEY_BUILDING_ID,
    KEY_ROOM_ID,
    KEY_COMPANY_ID,
    KEY_TIME_FROM_EPOCH,
    KEY_EVENT_START,
    KEY_EVENT_END,
    KEY_EVENT_TEEM_ID,
    KEY_EVENT_SPACE_ID,
    KEY_EVENT_CALENDAR_IDENTIFIER,
    KEY_EVENT_RESERVATION_ID,
    KEY_EVENT_FOR_ASSIGNED_ROOM,
    KEY_EVENT_RESERVATION_METHOD
}
