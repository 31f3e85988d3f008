/*
 * Drives a timed screen: once a second it rebuilds a State from AdjacentRemainderUtil's current
 * reservation and two slots, plus the room name, clock and a color, and pushes it to
 * viewStateLiveData. On creation it also asks once for the free rooms on the device's floor and
 * stores them in a list that later rebuilds pick up. After 20 seconds it emits a single dismiss
 * event. Every subscription is observed on the UI scheduler and held in BaseViewModel's composite
 * disposable, so all of them stop when the view model is cleared.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil.AdjacentRemainderSlot
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import io.reactivex.Completable
import io.reactivex.Observable
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AdjacentRemainderViewModel @Inject constructor(
    val app: Application,
    private val ebSync: EBSync,
    private var deviceManager: DeviceManager,
    private val adjacentRemainderUtil: AdjacentRemainderUtil,
    private val roomRepository: RoomRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel(app) {

    companion object {
        /**
         * Counted from when the view model is constructed, because the timer starts in init.
         */
        private const val DELAY_FOR_ADJACENT_REMAINDER_DISMISS_SECONDS = 20L
        private const val DELAY_TO_UPDATE_CLOCK_SECONDS = 1L
        /**
         * A zero initial delay makes the first State appear at once instead of after one tick.
         */
        private const val INITIAL_DELAY_TO_UPDATE_CLOCK_SECONDS = 0L
    }

    /**
     * Written by the free-rooms callback and read by each state rebuild. It is empty until the
     * request succeeds and unchanged if it fails. Each State receives this same list object rather
     * than a copy.
     */
    private val freeRoomsPerFloor: MutableList<FilterRoom> = mutableListOf()

    private val _viewStateLiveData: MutableLiveData<State> = MutableLiveData<State>()
    val viewStateLiveData: LiveData<State>
        get() = _viewStateLiveData

    private val _dismissSignalLiveData: MutableLiveData<LiveDataEvent<Unit>> = MutableLiveData()
    val dismissSignalLiveData: LiveData<LiveDataEvent<Unit>>
        get() = _dismissSignalLiveData

    /**
     * The clock emits immediately, while the free-rooms list only shows up in State on the first
     * tick after the request completes.
     */
    init {
        startStateUpdates()
        fetchFreeRoomsPerFloor()
        Completable.timer(DELAY_FOR_ADJACENT_REMAINDER_DISMISS_SECONDS, TimeUnit.SECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe {
                _dismissSignalLiveData.postValue(LiveDataEvent(Unit))
            }
            .addToCompositeDisposable()
    }

    /**
     * Reads AdjacentRemainderUtil afresh on each call, so slot changes and the clock appear within
     * one tick. Each time-range string is null exactly when its item is null.
     */
    private fun setViewState() {
        val adjacentInfo = adjacentRemainderUtil.getState()
        _viewStateLiveData.value = State(
            reservationInProgress = adjacentInfo.reservationInProgress,
            reservationInProgressTimeRange = adjacentInfo.reservationInProgress?.let {
                getFormattedTimeRangeLong(it.startsAt, it.endsAt)
            },
            firstSlot = adjacentInfo.firstSlot,
            firstSlotTimeRange = adjacentInfo.firstSlot?.let {
                getFormattedTimeRange(it.startDateTime, it.endDateTime)
            },
            secondSlot = adjacentInfo.secondSlot,
            secondSlotTimeRange = adjacentInfo.secondSlot?.let {
                getFormattedTimeRange(it.startDateTime, it.endDateTime)
            },
            roomName = roomRepository.deviceRoomInfo?.room?.name.orEmpty(),
            currentTime = TimeFormatter.getTimeNowAsString(useMilitaryTime = deviceManager.isUsingMilitaryTime),
            shouldShowMeetingTitle = ebSync.eventBoard.isShowEventTitle!!,
            freeRoomsPerFloor = freeRoomsPerFloor,
            primaryColor = getPrimaryActionColor()
        )
    }

    /**
     * Ticks at 0s, 1s, 2s and so on, and each tick rebuilds the whole State. An error is logged
     * and ends the stream, because no retry is set up.
     */
    private fun startStateUpdates() {
        Observable.interval(
            INITIAL_DELAY_TO_UPDATE_CLOCK_SECONDS,
            DELAY_TO_UPDATE_CLOCK_SECONDS,
            TimeUnit.SECONDS
        )
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { setViewState() },
                { Timber.e(it) }
            )
            .addToCompositeDisposable()
    }

    /**
     * Returns the display's configured primary action color. If parseColor rejects the value, it
     * returns primary_button_color instead. For example, "#FF0000" and "red" parse, while
     * "notacolor" falls back.
     */
    private fun getPrimaryActionColor(): Int {
        var color = ContextCompat.getColor(app, R.color.primary_button_color)
        try {
            color = Color.parseColor(ebSync.display.primaryActionColor)
        } catch (e: Exception) {
            // keep the default button color
        }
        return color
    }

    /**
     * Formats the two slots, whose times are DateTime. The military-time flag is read on each
     * call, so a settings change shows on the next tick.
     */
    private fun getFormattedTimeRange(startTime: DateTime, endTime: DateTime) =
        TimeFormatter.getTimeRangeOneAmPm(deviceManager.isUsingMilitaryTime, startTime, endTime)

    /**
     * Reservation times come in seconds and are scaled to milliseconds, e.g. 90 becomes 90000.
     * AM/PM is only shown for 12-hour time.
     */
    private fun getFormattedTimeRangeLong(startTime: Long, endTime: Long) =
        TimeFormatter.getReservationTimeRangeString(
            startDateMilliseconds = startTime * 1000,
            endDateMilliseconds = endTime * 1000,
            includeAmPm = deviceManager.isUsingMilitaryTime.not()
        )

    /**
     * Runs once from init. Without a device floor no request is made, and freeRoomsPerFloor stays
     * empty.
     */
    private fun fetchFreeRoomsPerFloor() {
        roomRepository.getDeviceFloor()?.let { floor ->
            requestFreeRoomsPerFloor(floor.id)
        } ?: Timber.w("floor is null")
    }

    /**
     * Clearing before addAll makes the response replace the list's contents rather than append to
     * them.
     */
    private fun requestFreeRoomsPerFloor(floorId: Long) {
        roomRepository.getAvailableRoomsByFloorId(floorId)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { filterRooms ->
                    freeRoomsPerFloor.clear()
                    freeRoomsPerFloor.addAll(filterRooms)
                    Timber.d("onResponse getting free rooms per floor = success")
                },
                { Timber.e(it, "onFailure getting free rooms per floor") }
            )
            .addToCompositeDisposable()
    }

    /**
     * Snapshot emitted every second. Nullable fields are null when there is no reservation in
     * progress or no slot.
     */
    data class State(
        val reservationInProgress: Reservation?,
        val reservationInProgressTimeRange: String?,
        val firstSlot: AdjacentRemainderSlot?,
        val firstSlotTimeRange: String?,
        val secondSlot: AdjacentRemainderSlot?,
        val secondSlotTimeRange: String?,
        val roomName: String,
        val currentTime: String,
        val shouldShowMeetingTitle: Boolean,
        val freeRoomsPerFloor: List<FilterRoom>,
        val primaryColor: Int
    )
}
