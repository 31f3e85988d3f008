/*
 * Builds a domain Settings from two SettingsDto objects. Each leaf value comes from the first DTO,
 * and the second is used only when the first is null. The single map method keeps no state, so the
 * one injected instance can be shared, and callers pass both DTOs on every call. The nested groups
 * (event board, resource, display and periodic queries) are rebuilt field by field into fresh
 * domain objects. A few composite values are instead picked whole from one source and then
 * converted.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.settings.Display
import cytarel.eventboardandroid.domain.settings.EnclosureFrequency
import cytarel.eventboardandroid.domain.settings.EventBoard
import cytarel.eventboardandroid.domain.settings.PeriodicQueries
import cytarel.eventboardandroid.domain.settings.Resource
import cytarel.eventboardandroid.domain.settings.Schedule
import cytarel.eventboardandroid.domain.settings.Settings
import cytarel.eventboardandroid.domain.settings.Site
import cytarel.eventboardandroid.domain.settings.ThemeKeyValuePairs
import cytarel.eventboardandroid.dto.settings.SettingsDto

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The [map] function takes a [SettingsDto] and returns a [Settings] instance.
 * Each property missing from the given settings falls back to the value from the default settings.
 */

@Singleton
class SettingsDtoToDomainMapper @Inject constructor() {
    /**
     * Merging goes by null only, so a false, zero or empty value in settingsDto wins over the
     * default. For example, if settingsDto has isShowEventTitle false and the default has true,
     * the result is false; if settingsDto has null there, the result is true. When both sides are
     * null, the domain field is null as well. The id always comes from settingsDto and never from
     * the default.
     */
    fun map(settingsDto: SettingsDto, defaultSettingsDto: SettingsDto): Settings {
        // eventBoard is read without a safe call on both DTOs, so each one must carry it. The
        // EventBoard is therefore always built from two non-null sources.
        val eventBoardDto = settingsDto.eventBoard
        val eventBoardDefaultDto = defaultSettingsDto.eventBoard

        // resource, display and site may be null on either DTO, so their fields are read with safe
        // calls. If a group is missing on both sides, the result is still a Resource, Display or
        // PeriodicQueries object, with every field null, rather than a null group.
        val resourceDto = settingsDto.resource
        val resourceDefaultDto = defaultSettingsDto.resource

        val displayDto = settingsDto.display
        val displayDefaultDto = defaultSettingsDto.display

        // periodicQueries sits one level deeper, under site. If one DTO has a null site, all three
        // query values come from the other DTO's site.
        val periodicQueries = settingsDto.site?.periodicQueries
        val periodicQueriesDefault = defaultSettingsDto.site?.periodicQueries

        // Composite values are not merged inside. enclosureToneFrequencies, themeVariablesModel
        // and scheduleList are each taken whole from settingsDto when it is non-null, otherwise
        // from the default, and only then converted. So a settingsDto tone set with a null checkIn
        // keeps that null instead of borrowing the default's checkIn. Likewise, a theme map with a
        // single key hides every key of the default map. The theme map keeps its keys, and each
        // list of pairs becomes ThemeKeyValuePairs in the same order. Each schedule's dayList is
        // passed through as is.
        return Settings(
            id = settingsDto.id,
            eventBoard = EventBoard(
                activeZombieHunt = eventBoardDto.activeZombieHunt
                    ?: eventBoardDefaultDto.activeZombieHunt,
                isAllowFutureBookings = eventBoardDto.isAllowFutureBookings
                    ?: eventBoardDefaultDto.isAllowFutureBookings,
                isAllowOverbookingEvents = eventBoardDto.isAllowOverbookingEvents
                    ?: eventBoardDefaultDto.isAllowOverbookingEvents,
                isAllowReservations = eventBoardDto.isAllowReservations
                    ?: eventBoardDefaultDto.isAllowReservations,
                isAllowWorkRequests = eventBoardDto.isAllowWorkRequests
                    ?: eventBoardDefaultDto.isAllowWorkRequests,
                isBookOtherRooms = eventBoardDto.isBookOtherRooms
                    ?: eventBoardDefaultDto.isBookOtherRooms,
                allowEventCancellation = eventBoardDto.allowEventCancellation
                    ?: eventBoardDefaultDto.allowEventCancellation,
                enclosureToneFrequencies = (eventBoardDto.enclosureToneFrequencies
                    ?: eventBoardDefaultDto.enclosureToneFrequencies)
                    ?.let { EnclosureFrequency(
                        available = it.available,
                        occupied = it.occupied,
                        checkIn = it.checkIn
                    ) },
                isEndEventsEarly = eventBoardDto.isEndEventsEarly
                    ?: eventBoardDefaultDto.isEndEventsEarly,
                maxConsecutiveCancelCount = eventBoardDto.maxConsecutiveCancelCount
                    ?: eventBoardDefaultDto.maxConsecutiveCancelCount,
                playToneWhenOccupied = eventBoardDto.playToneWhenOccupied
                    ?: eventBoardDefaultDto.playToneWhenOccupied,
                isRequireEventCheckin = eventBoardDto.isRequireEventCheckin
                    ?: eventBoardDefaultDto.isRequireEventCheckin,
                isRestrictBookingLength = eventBoardDto.isRestrictBookingLength
                    ?: eventBoardDefaultDto.isRestrictBookingLength,
                showCheckinAfterLength = eventBoardDto.showCheckinAfterLength
                    ?: eventBoardDefaultDto.showCheckinAfterLength,
                showCheckinBeforeLength = eventBoardDto.showCheckinBeforeLength
                    ?: eventBoardDefaultDto.showCheckinBeforeLength,
                showCreatorInPrivMtgTitle = eventBoardDto.showCreatorInPrivMtgTitle
                    ?: eventBoardDefaultDto.showCreatorInPrivMtgTitle,
                isShowEventAttendees = eventBoardDto.isShowEventAttendees
                    ?: eventBoardDefaultDto.isShowEventAttendees,
                isShowEventDescription = eventBoardDto.isShowEventDescription
                    ?: eventBoardDefaultDto.isShowEventDescription,
                isShowEventTitle = eventBoardDto.isShowEventTitle
                    ?: eventBoardDefaultDto.isShowEventTitle,
                isShowFutureEvents = eventBoardDto.isShowFutureEvents
                    ?: eventBoardDefaultDto.isShowFutureEvents,
                isShowTentativeEvents = eventBoardDto.isShowTentativeEvents
                    ?: eventBoardDefaultDto.isShowTentativeEvents,
                themeIdentifier = eventBoardDto.themeIdentifier
                    ?: eventBoardDefaultDto.themeIdentifier,
                zombieAction = eventBoardDto.zombieAction
                    ?: eventBoardDefaultDto.zombieAction,
                zombieDeleteNumInstances = eventBoardDto.zombieDeleteNumInstances
                    ?: eventBoardDefaultDto.zombieDeleteNumInstances,
                restrictBookingStartTime = eventBoardDto.restrictBookingStartTime
                    ?: eventBoardDefaultDto.restrictBookingStartTime,
                defaultBookingLength = eventBoardDto.defaultBookingLength
                    ?: eventBoardDefaultDto.defaultBookingLength,
                maxBookingLengthSeconds = eventBoardDto.maxBookingLengthSeconds
                    ?: eventBoardDefaultDto.maxBookingLengthSeconds,
                themeVariablesModel = (eventBoardDto.themeVariablesModel
                    ?: eventBoardDefaultDto.themeVariablesModel)?.mapValues { (_, value) -> value.map { ThemeKeyValuePairs(
                        key = it.key,
                        value = it.value
                    ) } },
                showAllDayEventCheckIn = eventBoardDto.showAllDayEventCheckIn
                    ?: eventBoardDefaultDto.showAllDayEventCheckIn
            ),
            resource = Resource(
                adminEmail = resourceDto?.adminEmail
                    ?: resourceDefaultDto?.adminEmail,
                scheduleList = (resourceDto?.scheduleList
                    ?: resourceDefaultDto?.scheduleList)?.map { Schedule(
                    dayList = it.dayList,
                    startTime = it.startTime,
                    endTime = it.endTime
                ) },
            ),
            display = Display(
                asleepBrightness = displayDto?.asleepBrightness
                    ?: displayDefaultDto?.asleepBrightness,
                awakeBrightness = displayDto?.awakeBrightness
                    ?: displayDefaultDto?.awakeBrightness,
                logging = displayDto?.logging
                    ?: displayDefaultDto?.logging,
                isManageDevicePowerConsumption = displayDto?.isManageDevicePowerConsumption
                    ?: displayDefaultDto?.isManageDevicePowerConsumption,
                isMeshNetworking = displayDto?.isMeshNetworking
                    ?: displayDefaultDto?.isMeshNetworking,
                showUnpluggedIndicator = displayDto?.showUnpluggedIndicator
                    ?: displayDefaultDto?.showUnpluggedIndicator,
                isShowWarningIndicators = displayDto?.isShowWarningIndicators
                    ?: displayDefaultDto?.isShowWarningIndicators,
                sounds = displayDto?.sounds
                    ?: displayDefaultDto?.sounds,
                isTaskLockMode = displayDto?.isTaskLockMode
                    ?: displayDefaultDto?.isTaskLockMode,
                taskLockModePins = displayDto?.taskLockModePins
                    ?: displayDefaultDto?.taskLockModePins,
                primaryActionColor = displayDto?.primaryActionColor
                    ?: displayDefaultDto?.primaryActionColor
            ),
            site = Site(
                periodicQueries = PeriodicQueries(
                    calendarUpdate = periodicQueries?.calendarUpdate
                        ?: periodicQueriesDefault?.calendarUpdate,
                    configuration = periodicQueries?.configuration
                        ?: periodicQueriesDefault?.configuration,
                    ping = periodicQueries?.ping
                        ?: periodicQueriesDefault?.ping
                )
            )
        )
    }
}
