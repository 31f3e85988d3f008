/*
 * Holds a settings payload that Gson reads from JSON, binding each property to a snake_case key
 * through @SerializedName, with two properties nesting further DTOs and one holding a map from
 * string keys to lists of ThemeKeyValuePairsDto.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

data class EventBoardDto (
    @SerializedName("active_zombie_hunt") val activeZombieHunt: Boolean?,
    @SerializedName("allow_future_bookings") val isAllowFutureBookings: Boolean?,
    @SerializedName("allow_overbooking_events") val isAllowOverbookingEvents: Boolean?,
    @SerializedName("allow_reservations") val isAllowReservations: Boolean?,
    @SerializedName("allow_work_requests") val isAllowWorkRequests: Boolean?,
    @SerializedName("book_other_rooms") val isBookOtherRooms: Boolean?,
    @SerializedName("canceling_events") val allowEventCancellation: Boolean?,
    @SerializedName("enclosure_tone_frequencies") val enclosureToneFrequencies: EnclosureFrequencyDto?,
    @SerializedName("end_events_early") val isEndEventsEarly: Boolean?,
    @SerializedName("max_consecutive_cancel_count") val maxConsecutiveCancelCount: Int?,
    @SerializedName("play_tone_when_occupied") val playToneWhenOccupied: Boolean?,
    @SerializedName("require_event_checkin") val isRequireEventCheckin: Boolean?,
    @SerializedName("restrict_booking_length") val isRestrictBookingLength: Boolean?,
    @SerializedName("show_checkin_after_length") val showCheckinAfterLength: Int?,
    @SerializedName("show_checkin_before_length") val showCheckinBeforeLength: Int?,
    @SerializedName("show_creator_in_priv_mtg_title") val showCreatorInPrivMtgTitle: Boolean?,
    @SerializedName("show_event_attendees") val isShowEventAttendees: Boolean?,
    @SerializedName("show_event_description") val isShowEventDescription: Boolean?,
    @SerializedName("show_event_title") val isShowEventTitle: Boolean?,
    @SerializedName("show_future_events") val isShowFutureEvents: Boolean?,
    @SerializedName("show_tentative_events") val isShowTentativeEvents: Boolean?,
    @SerializedName("theme_identifier") val themeIdentifier: String?,
    @SerializedName("zombie_action") val zombieAction: String?,
    @SerializedName("zombie_delete_num_instances") val zombieDeleteNumInstances: Int?,
    @SerializedName("restrict_booking_start_time") val restrictBookingStartTime: Boolean?,
    @SerializedName("default_booking_length") val defaultBookingLength: Int?,
    @SerializedName("max_booking_length") val maxBookingLengthSeconds: Long?,
    @SerializedName("theme_variables") val themeVariablesModel: Map<String, List<ThemeKeyValuePairsDto>>?,
    @SerializedName("all_day_events_require_checkin") val showAllDayEventCheckIn: Boolean?
)
