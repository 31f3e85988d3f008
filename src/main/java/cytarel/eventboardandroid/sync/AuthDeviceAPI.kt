/*
 * Declares the device's REST API as a Retrofit interface, with one HTTP verb and relative path per
 * method that Retrofit resolves against its base URL. Reads return an RxJava Single that emits one
 * parsed body or an error, and writes whose response is ignored return a Completable. Query names
 * ending in "[]" take a List, and Retrofit sends one key/value pair per element. The companion
 * constants name paths and query keys, but most annotations use literal strings, so editing a
 * constant changes only the annotations that reference it.
 */
package cytarel.eventboardandroid.sync

import cytarel.eventboardandroid.dto.CalendarReservationsDto
import cytarel.eventboardandroid.dto.ReservationBodyDto
import cytarel.eventboardandroid.dto.ReservationRequestBodyDto
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto
import cytarel.eventboardandroid.dto.organization.RoomModelDto
import cytarel.eventboardandroid.dto.organization.RoomsResponseDto
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto
import cytarel.eventboardandroid.models.DeviceConfigModelPatch
import cytarel.eventboardandroid.models.OrganizationResponse
import cytarel.eventboardandroid.models.UserResponse
import cytarel.eventboardandroid.models.availabilityModels.AvailabilityResult
import cytarel.eventboardandroid.models.calendarModels.User
import cytarel.eventboardandroid.models.eventChangesModels.EventChangeModel
import cytarel.eventboardandroid.models.healthModels.PingModel
import cytarel.eventboardandroid.models.mapsModels.MapDataModelBody
import cytarel.eventboardandroid.models.mapsModels.MapsResponse
import cytarel.eventboardandroid.models.orgStructureModels.OrgStructureModel
import cytarel.eventboardandroid.models.resourceModels.ResourceModel
import cytarel.eventboardandroid.models.sosModels.SosModel
import cytarel.eventboardandroid.models.themeModels.ThemeModel

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Nothing here keeps state, so callers can issue the methods in any order; sequencing is up to the
 * Rx chains that subscribe to them.
 */
interface AuthDeviceAPI {
    /**
     * With the default list, the request carries include[]=rooms, include[]=campuses,
     * include[]=buildings and include[]=floors, which ask for the related records alongside the
     * device.
     */
    @GET("api/v4/deployment/devices/{device_id}/")
    fun requestDeviceConfiguration(
        @Path("device_id") id: String,
        @Query("include[]") includes: List<String> = listOf("rooms", "campuses", "buildings", "floors")
    ): Single<DeviceConfigModelDto>

    /**
     * Hits the same URL as requestRoomResources, but asks for more includes and sets
     * inherit_settings=1, and its body is parsed into RoomModelDto instead of ResourceModel.
     */
    @GET("api/v4/deployment/rooms/{room_id}/")
    fun requestRoomModel(
        @Path("room_id") id: Long,
        @Query("include[]") include: List<String> = listOf("buildings", "floors", "room_resources"),
        @Query("inherit_settings") inheritSettings: Int = 1
    ): Single<RoomModelDto>

    @GET("api/v4/deployment/rooms/{room_id}/")
    fun requestRoomResources(
        @Path("room_id") id: Long,
        @Query("include[]") include: List<String> = listOf("room_resources")
    ): Single<ResourceModel>

    @GET("api/v4/deployment/graph/{org_id}/")
    fun requestOrgStructure(@Path(PATH_ORG_ID) id: Long): Single<OrgStructureModel>

    /**
     * Takes a raw RequestBody, so the caller chooses both the serialized content and its media
     * type; the response body is discarded.
     */
    @PATCH("api/v4/deployment/settings/{id}/")
    fun patchTaskLockModeSettings(@Path("id") id: Long, @Body body: RequestBody): Completable

    /**
     * The device id is an Int here, while requestDeviceConfiguration takes it as a String for the
     * same path.
     */
    @PATCH("api/v4/deployment/devices/{device_id}/")
    fun patchDeviceConfiguration(
        @Path("device_id") id: Int,
        @Body model: DeviceConfigModelPatch
    ): Completable

    /**
     * The Single emits the ping as the server returns it after the POST.
     */
    @POST("api/v4/pings/pings/")
    fun postPing(@Body pingModel: PingModel): Single<PingModel>

    @POST("api/v4/deployment/sos/")
    fun postSos(@Body sosModel: SosModel): Single<SosModel>

    @GET("api/v4/themes/themes/{theme_id}/")
    fun requestTheme(@Path("theme_id") themeID: String): Single<ThemeModel>

    @GET("api/v4/deployment/rooms/availability/")
    fun getAvailability(
        @Query("id[]") spaceIds: List<Long>,
        @Query("start") rangeStartSec: Long? = null,
        @Query("end") rangeEndSec: Long? = null
    ): Single<AvailabilityResult>

    /**
     * Fetches one page of up to perPage rooms; passing page = null drops the page key from the
     * request.
     */
    @GET("api/v4/deployment/rooms/")
    fun requestRoomModelsByFloor(
        @Query("floor_id") floorId: Int,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int = 100
    ): Single<RoomsResponseDto>

    /**
     * The single building id goes under the array-style key as one pair, and the range uses
     * range_start_at/range_end_at, not the start/end keys of getAvailability; settings are not
     * inherited here (0).
     */
    @GET("api/v4/deployment/rooms/")
    fun requestRoomAvailability(
        @Query("building_id[]") buildingId: Long,
        @Query(QUERY_RANGE_START) startDate: Long,
        @Query(QUERY_RANGE_END) endDate: Long,
        @Query(QUERY_PAGE) page: Int,
        @Query("bookable") bookable: Boolean = true,
        @Query("inherit_settings") inheritSettings: Int = 0,
        @Query("include[]") include: List<String> = listOf("floors", "room_resources"),
        @Query("type[]") type: List<String> = listOf("room")
    ): Single<RoomsResponseDto>

    @GET("api/v4/accounts/organizations/{organization_id}/")
    fun requestOrganizationResponse(@Path("organization_id") id: Long): Single<OrganizationResponse>

    // ------------------------
    // ---- Reservations ----
    // ------------------------
    /**
     * Get reservations and occupation for a certain room
     * @param roomId
     * @param page
     * @param rangeEnd
     * @param include
     * @param perPage
     * @param excludeMeetingServicesEmails
     */
    @GET("api/v4/calendars/reservations/")
    fun requestCalendarReservations(
        @Query(PATH_ROOM_ID) roomId: Long,
        @Query(QUERY_PAGE) page: Int?,
        @Query(QUERY_RANGE_END) rangeEnd: Long?,
        @Query("include[]") include: List<String> = listOf("participants", "calendars"),
        @Query("per_page") perPage: Int = 10,
        @Query("exclude_meeting_services_emails") excludeMeetingServicesEmails: Boolean = true
    ): Single<CalendarReservationsDto>

    /**
     * Fetches one reservation by id with the same default includes as the paged reservations
     * query.
     */
    @GET("api/v4/calendars/reservations/{id}/")
    fun requestCalendarReservation(
        @Path("id") id: Long,
        @Query("include[]") include: List<String> = listOf("participants", "calendars")
    ): Single<ReservationBodyDto>

    /**
     * Book an empty reservation for a client
     */
    @POST("api/v4/calendars/reservations/")
    fun postCalendarReservation(
        @Query(PATH_ROOM_ID) id: Long,
        @Body reservationBody: ReservationRequestBodyDto,
        @Query("include[]") includes: List<String> = listOf("calendars")
    ): Single<ReservationBodyDto>

    /**
     * Completes on a successful DELETE; any response body is ignored.
     */
    @DELETE("api/v4/calendars/reservations/{event_id}/")
    fun deleteEvent(
        @Path("event_id") id: Long,
        @Query("include[]") includes: List<String> = listOf("calendars")
    ): Completable

    /**
     * Sends the same request body type used to create a reservation.
     */
    @PATCH("api/v4/calendars/reservations/{event_id}/")
    fun patchCalendarReservation(
        @Path("event_id") id: Long,
        @Body reservationBody: ReservationRequestBodyDto
    ): Completable

    // ---------------------
    // ---- Lookup service
    // Enables lookup of user details from email addresses
    // ---------------------
    @GET("api/v4/accounts/users/id_lookup/")
    fun lookupParticipants(@Query(QUERY_ADDRESS) addresses: List<String>): Single<User>

    /**
     * Takes no parameters; the server resolves "me" from the request itself.
     */
    @GET("api/v4/accounts/users/me/")
    fun requestUser(): Single<UserResponse>

    /**
     * Every filter is nullable, and a null one is left out of the query, so passing null for
     * bookable or available removes that filter, not just its default.
     */
    @GET("api/v4/deployment/filter/rooms/")
    fun getFreeRoomsPerFloor(
        @Query("floor_id") floorId: Long?,
        @Query("start") start: Long?,
        @Query("end") end: Long?,
        @Query("page") page: Int?,
        @Query("bookable") bookable: Boolean? = true,
        @Query("available") available: Boolean? = true
    ): Single<FilterRoomsResponseDto>

    @GET("api/v4/deployment/mapdata/{map_id}/")
    fun requestMapData(
        @Path(PATH_MAP_ID) id: Long
    ): Single<MapDataModelBody>

    /**
     * Posts the change to the reservation's changes sub-resource and parses the reply as the paged
     * reservations wrapper, not as a single ReservationBodyDto.
     */
    @POST("api/v4/calendars/reservations/{event_id}/changes/")
    fun postEventCheckinResult(
        @Path(PATH_EVENT_ID) id: Long,
        @Body result: EventChangeModel,
        @Query("include[]") includes: List<String> = listOf("calendars")
    ): Single<CalendarReservationsDto>

    /**
     * Defaults to the first page of 100 map records, each expanded with its floors.
     */
    @GET("api/v4/deployment/mapdata/")
    fun getMapData(
        @Query("include[]") include: List<String> = listOf("floors"),
        @Query(QUERY_PAGE) page: Int? = 1,
        @Query("per_page") perPage: Int = 100
    ): Single<MapsResponse>

    /**
     * PATH_CARD_ID resolves to "card_id", matching the placeholder.
     */
    @GET("api/v4/cards/titlecards/{card_id}/")
    fun getTitleCard(@Path(PATH_CARD_ID) cardId: Long): Single<TitleCardWrapperDto>

    /**
     * The device is passed as a query filter, not as a path segment.
     */
    @GET("api/v4/cards/schedules/")
    fun getBroadcastSchedule(@Query("device_id") deviceId: String): Single<BroadcastScheduleWrapperDto>

    /**
     * PATH_ID resolves to "id", matching the {id} placeholder.
     */
    @GET("api/v4/common/cloud_files/{id}/")
    fun getCloudFile(@Path(PATH_ID) id: Long): Single<CloudFileWrapperDto>

    companion object {

        // --- endpoints
        const val ENDPOINT_DEVICES = "api/v4/deployment/devices/"
        // These strings repeat paths that the annotations above spell out literally, so changing
        // one here does not change any request in this interface.
        const val ENDPOINT_PARTICIPANT_LOOKUP = "api/v4/accounts/users/id_lookup/"
        const val ENDPOINT_RESERVATIONS = "api/v4/calendars/reservations/"
        const val ENDPOINT_OPEN_ROOMS_PER_FLOOR = "api/v4/deployment/filter/rooms/"
        const val ENDPOINT_ROOMS = "api/v4/deployment/rooms/"
        const val ENDPOINT_MAP_DATA = "api/v4/deployment/mapdata/"
        const val ENDPOINT_SETTINGS = "api/v4/deployment/settings/"
        const val API_PATH_ROOMS_AVAILABILITY = "api/v4/deployment/rooms/availability/"

        // --- paths
        const val PATH_DEVICE_ID = "device_id"
        // A path constant only works in a @Path annotation whose URL contains the same name in
        // braces.
        const val PATH_ORG_ID = "org_id"
        const val PATH_ID = "id"
        const val PATH_THEME_ID = "theme_id"
        const val PATH_CARD_ID = "card_id"
        const val PATH_MAP_ID = "map_id"
        const val PATH_FLOOR_ID = "floor_id"
        // Start, end, available and bookable are sent as query keys; the methods above write them
        // as literals.
        const val PATH_START = "start"
        const val PATH_END = "end"
        const val PATH_AVAILABLE = "available"
        const val PATH_BOOKABLE = "bookable"
        const val PATH_ROOM_ID = "room_id"
        const val PATH_EVENT_ID = "event_id"

        // --- query parameters
        const val QUERY_ADDRESS = "a[]"
        // Sends the same "page" key that other methods write literally.
        const val QUERY_PAGE = "page"
        // The range keys differ from the plain "start"/"end" keys of getAvailability and
        // getFreeRoomsPerFloor.
        const val QUERY_RANGE_START = "range_start_at"
        const val QUERY_RANGE_END = "range_end_at"
        // Matches the literal key used by requestRoomAvailability.
        const val QUERY_BUILDING_ID = "building_id[]"
    }
}
