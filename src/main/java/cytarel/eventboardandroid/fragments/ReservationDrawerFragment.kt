/*
 * Shows a reservation drawer that lets the user pick a day from a two-week strip and drag a time
 * range in an hour picker, then books the shown room through the shared MainViewModel. Creation
 * arguments supply the room and a default length, and the room decides whether the device's own
 * settings or the room's settings apply. LiveData observers route device-room and other-room
 * events to separate handlers, which refresh settings, the day strip and the picker. Every picker
 * change comes back through onNewReservationTimeChanged to refresh the time labels, and the
 * reserve button runs a chain of checks before calling createReservation and notifying the host.
 */
package cytarel.eventboardandroid.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.TextWatcherAdapter
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.select.getSelectExtension
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.WeekDayItem
import cytarel.eventboardandroid.databinding.FragmentReservationDrawerBinding
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.settings.EventBoard
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.models.ReservationRequest
import cytarel.eventboardandroid.sync.DeviceConfigurator
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.utilities.DateTimeUtil
import cytarel.eventboardandroid.utilities.isSafe
import cytarel.eventboardandroid.viewmodel.MainViewModel
import cytarel.eventboardandroid.views.BlockingOnClickListener
import cytarel.eventboardandroid.views.HourPickerView
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Calendar.getInstance
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class ReservationDrawerFragment :
    Hilt_ReservationDrawerFragment(),
    HourPickerView.OnNewReservationTimeChangedListener {

    private val viewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })

    private var _binding: FragmentReservationDrawerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var deviceManager: DeviceManager

    /**
     * Default reservation length in minutes, read from ARG_MINUTES and reapplied by
     * updateNewReservationTimes.
     */
    private var duration = 0

    /**
     * Both hold Calendar DAY_OF_YEAR values; todayDayOfYear is refreshed as a side effect of
     * reading days.
     */
    private var todayDayOfYear = 0
    private var selectedDayOfYear = 0
    private val weekDayItemAdapter: ItemAdapter<WeekDayItem> = ItemAdapter.items()
    private val weekDayFastAdapter: FastAdapter<WeekDayItem> = FastAdapter.with(weekDayItemAdapter)

    private var listener: OnDrawerFragmentInteractionListener? = null

    private var roomInfo: RoomInfo? = null
    private val room: Room?
        get() = roomInfo?.room

    /**
     * Must be implemented by the host activity, as checked in onAttach.
     */
    interface OnDrawerFragmentInteractionListener {
        fun onCreateReservationClick()

        fun onBookAnotherRoomClick()
    }

    /**
     * Assigned only by updateSettings; any reader running before the first updateSettings call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settings: EventBoard

    /**
     * Future days are open only when future bookings are allowed and the start time is
     * unrestricted; otherwise only today passes. For example, allowed with a restricted start and
     * tomorrow selected gives true. A null setting throws on the !! operator.
     */
    private fun isDisallowedFutureBooking(): Boolean {
        return when {
            settings.isAllowFutureBookings!! && !settings.restrictBookingStartTime!! -> false
            selectedDayOfYear == todayDayOfYear -> false
            else -> true
        }
    }

    private fun isReservationDisallowed(): Boolean = !settings.isAllowReservations!!

    /**
     * False when no room is known, so a drawer without room info behaves as if it shows another
     * room.
     */
    private val isDeviceRoom: Boolean
        get() = room.let { it != null && it.id == viewModel.requireDeviceRoomId() }

    private val hideUIHandler = Handler(Looper.getMainLooper())
    /**
     * Re-applies the immersive full-screen flags and drops focus from the title field, but only
     * when isSafe() passes.
     */
    private val decorViewSettingsRunnable = Runnable {
        if (isSafe()) {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            binding.meetingNameEditText.clearFocus()
        }
    }

    /**
     * Slot 0 is always today, since (today + 0 - 1) % max + 1 equals today for any valid day of
     * year.
     */
    private val days: IntArray
        private get() {
            val days = IntArray(NUM_OF_WEEK_DAYS)
            val cal = getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            todayDayOfYear = cal[DAY_OF_YEAR]
            val maxDayOfYear = cal.getActualMaximum(DAY_OF_YEAR)
            for (i in 0 until NUM_OF_WEEK_DAYS) {
                // Day numbers wrap at the calendar's largest day of year, so a two-week strip can
                // cross into the next year. For example, with today at 360 and a maximum of 366,
                // slot 10 holds (369 % 366) + 1 = 4.
                days[i] = (todayDayOfYear + i - 1) % maxDayOfYear + 1
            }
            return days
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails here, at attach time.
        listener = context as? OnDrawerFragmentInteractionListener
            ?: throw RuntimeException("$context must implement OnDrawerFragmentInteractionListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReservationDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before anything else because updateSettings and the room name depend
        // on roomInfo.
        val args = requireArguments()
        roomInfo = args.getParcelable(ARG_ROOM_INFO)
        duration = args.getInt(ARG_MINUTES)
        // Selection is switched on before the adapter is attached so the first setSelectedDay in
        // refreshDays can mark today.
        weekDayFastAdapter.getSelectExtension().isSelectable = true
        weekDayFastAdapter.addEventHook(object : ClickEventHook<WeekDayItem>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return (viewHolder as? WeekDayItem.WeekDayItemViewHolder)?.rootLinearLayout
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<WeekDayItem>,
                item: WeekDayItem,
            ) {
                if (item.isSelected) {
                    // no-op, do nothing
                } else {
                    val selectExtension = fastAdapter.getSelectExtension()
                    val selections = selectExtension.selections

                    // Deselect all other days.
                    for (selection in selections) {
                        selectExtension.deselect(selection.toInt())
                    }
                    // Select the day that the user has clicked on.
                    selectExtension.select(position)
                    setSelectedDay(item.dayOfYear)
                }
            }
        })
        binding.weekDayPickerRecyclerView.adapter = weekDayFastAdapter
        refreshDays()

        // Has to run before the four setters below, since they all read settings.
        updateSettings()
        val room = room
        if (room != null) {
            binding.roomNameTextView.text = room.name
        }
        setMaxReservationLength()
        updateRestrictStartTime()
        updateOverbooking()
        setShowFindARoom()

        binding.hourPicker.setTimeChangedListener(this)
        // After refreshDays the selection is today, so these three calls show the current-time
        // line, enable snapping and forbid starts before now.
        binding.hourPicker.setCurrentTimeVisible(selectedDayOfYear == todayDayOfYear)
        binding.hourPicker.setSnapToNowEnabled(selectedDayOfYear == todayDayOfYear)
        binding.hourPicker.setAllowReservationBeforeNow(selectedDayOfYear != todayDayOfYear)
        val daysListLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.weekDayPickerRecyclerView.layoutManager = daysListLayoutManager
        // Builds the bar label as "title - length", the same format the text watcher and the time
        // listener produce later.
        val len = binding.hourPicker.getNewReservationLength().toInt()
        val meetingLength = DateTimeUtil.getMeetingLengthString(resources, len)
        binding.hourPicker.setNewReservationText(binding.meetingNameEditText.text.toString() + " - " + meetingLength)
        refreshStartDayText()

        // Start and end labels come from picker minutes placed on the selected day; a 12-hour
        // format is used unless the device is set to military time.
        binding.startTimeTextView.text = TimeFormatter.getFormattedTimeString(
            minutesToDate(binding.hourPicker.getNewReservationStartTime()),
            !deviceManager.isUsingMilitaryTime,
        )
        binding.endTimeTextView.text = TimeFormatter.getFormattedTimeString(
            minutesToDate(binding.hourPicker.getNewReservationEndTime()),
            !deviceManager.isUsingMilitaryTime,
        )
        initEventTitleTextView()
        binding.reserveRoomButton.elevation = 0f
        binding.reserveRoomButton.setOnClickListener(object : BlockingOnClickListener() {
            override fun doClick(v: View) {
                onClickReserveRoom()
            }
        })
        binding.findARoomButton.setOnClickListener {
            onFindARoomClicked()
        }

        // A null title becomes an empty string, and a null list passes through as null.
        viewModel.reservationsLiveData.observe(viewLifecycleOwner) {
            binding.hourPicker.setRightReservations(it?.map { reservation ->
                ReservationRequest(
                    reservation.title.orEmpty(),
                    reservation.startsAt,
                    reservation.endsAt,
                )
            })
        }

        // Other-room events go to a handler that ignores them while the device room is shown.
        viewModel.otherRoomReservationsLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled(TAG)?.let { onOtherRoomCalendarReservationsReceived(it.reservations) }
        }
        viewModel.deviceConfiguratorEventLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled(TAG)?.let { handleDeviceConfiguratorEvent(it) }
        }
        // Unlike the other observers, this one reads with peekContent, so the last signal is
        // applied again each time a new view subscribes.
        viewModel.calendarReservationsReceivedEventLiveData.observe(viewLifecycleOwner) { event ->
            event.peekContent()?.let { onCalendarReservationsReceived(it) }
        }
        viewModel.roomModelReceivedEventLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled(TAG)?.let { setRoom(it) }
        }

        // updateNewReservationTimes below requests reservations for the same day again after
        // moving the bar.
        viewModel.requestReservations(selectedDayOfYear)
        updateNewReservationTimes()
    }

    /**
     * Events are ignored while another room is shown, since they describe the device's own
     * configuration.
     */
    private fun handleDeviceConfiguratorEvent(event: DeviceConfigurator.Event?) {
        // this device room?
        if (!isDeviceRoom) return
        // Settings are reloaded first so the matching updater reads the new values; event types
        // not listed only reload settings.
        updateSettings()
        when (event) {
            is DeviceConfigurator.Event.UpdateSetAllowOverbookingEvent -> updateOverbooking()
            is DeviceConfigurator.Event.UpdateMaxBookingLength -> setMaxReservationLength()
            is DeviceConfigurator.Event.UpdateRestrictBookingStartTimeEvent -> updateRestrictStartTime()
            is DeviceConfigurator.Event.UpdateBookOtherRoom -> setShowFindARoom()
        }
    }

    // event: otherRoomReservationsLiveData
    private fun onOtherRoomCalendarReservationsReceived(reservationList: List<Reservation>) {
        // Reverse guard of onCalendarReservationsReceived, so each reservation source updates the
        // view only for its own kind of room.
        if (isDeviceRoom) return
        setCalendarReservations(reservationList)
        updateNewReservationTimes()
        refreshDays()
    }

    // event: calendarReservationsReceivedEventLiveData
    private fun onCalendarReservationsReceived(signal: MainViewModel.CalendarReservationsReceivedSignal) {
        if (!isDeviceRoom) return
        refreshDays()
        setCalendarReservations(signal.reservations)
    }

    /**
     * Wires the title field so the bar label follows the text and the system UI is hidden again
     * after typing.
     */
    private fun initEventTitleTextView() {
        binding.meetingNameEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val len = binding.hourPicker.getNewReservationLength().toInt()
                val meetingLength = DateTimeUtil.getMeetingLengthString(resources, len)
                binding.hourPicker.setNewReservationText("$s - $meetingLength")
            }
        })
        // Gaining focus while the default title is shown clears it; any other focus change that
        // finds the field empty restores the default, so the field never stays blank.
        binding.meetingNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus &&
                binding.meetingNameEditText.text.toString() == getString(R.string.event_create_title_default)
            ) {
                binding.meetingNameEditText.setText(getString(R.string.empty))
            } else if (binding.meetingNameEditText.text.toString().isEmpty()) {
                binding.meetingNameEditText.setText(resources.getString(R.string.event_create_title_default))
            }
        }
        // Enter key-down is consumed and schedules the decor reset; other keys return false and
        // are handled normally.
        binding.meetingNameEditText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                updateDecorView()
                true
            } else false
        }
        // Returns false so the IME still performs its own Done handling after the decor reset is
        // scheduled.
        binding.meetingNameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateDecorView()
            }
            false
        }
        binding.meetingNameEditText.setOnKeyPreImeUnit { updateDecorView() }
    }

    /**
     * The 200 ms delay lets the keyboard finish closing before the immersive flags are applied
     * again.
     */
    private fun updateDecorView() {
        // Hide the system UI again after a short delay.
        hideUIHandler.postDelayed(decorViewSettingsRunnable, 200)
    }

    private fun updateSettings() {
        // set some actual settings
        settings = when {
            // The room's own settings apply only for a room other than the device room; a null
            // roomInfo falls back to the device settings.
            roomInfo != null && !isDeviceRoom -> roomInfo!!.settings.eventBoard
            else -> viewModel.requireDeviceSettings().eventBoard
        }
    }

    private fun setMaxReservationLength() {
        if (settings.isRestrictBookingLength!!) {
            // Converts seconds to minutes, for example 5400 seconds gives a 90-minute limit; the
            // unrestricted case passes 0.
            binding.hourPicker.setMaxReservationLength(settings.maxBookingLengthSeconds!! / 60)
        } else {
            binding.hourPicker.setMaxReservationLength(0)
        }
    }

    private fun updateRestrictStartTime() {
        // A null setting leaves both thumbs unchanged; a restricted start turns off both the top
        // thumb and the drag thumb.
        settings.restrictBookingStartTime?.let { restrictStartTime ->
            binding.hourPicker.setTopThumbActive(!restrictStartTime)
            binding.hourPicker.setDragThumbActive(!restrictStartTime)
        }
    }

    private fun updateOverbooking() {
        val allowOverbooking = settings.isAllowOverbookingEvents!!
        // Any exception, such as requireContext failing while detached, is swallowed, and
        // setAllowOverbooking is skipped along with the color change.
        try {
            binding.hourPicker.setNewReservationConflictColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (allowOverbooking) {
                        R.color.color_hour_picker_overlap
                    } else {
                        R.color.color_hour_picker_conflict
                    },
                ),
            )
            binding.hourPicker.setAllowOverbooking(allowOverbooking)
        } catch (e: Exception) {
            // NO-OP
        }
    }

    private fun onClickReserveRoom() {
        val context = requireContext().applicationContext
        // The checks run in order and only the first match acts, so an offline device reports no
        // internet even if the title is empty.
        when {
            Heartbeat.getIsDisconnectedFromInternet(context) ->
                Snackbar.make(
                    binding.reservationDrawerFragmentContainer,
                    resources.getString(R.string.event_create_no_internet),
                    Snackbar.LENGTH_LONG,
                ).show()
            isReservationDisallowed() -> {
                Snackbar.make(
                    binding.reservationDrawerFragmentContainer,
                    resources.getString(R.string.event_create_reservation_not_allowed),
                    Snackbar.LENGTH_LONG,
                ).show()
                // Even when reservations are disallowed, the host is still notified after the
                // snackbar is shown.
                listener?.onCreateReservationClick()
            }
            isDisallowedFutureBooking() ->
                Snackbar.make(
                    binding.reservationDrawerFragmentContainer,
                    resources.getString(R.string.event_create_future_booking_not_permitted),
                    Snackbar.LENGTH_LONG,
                ).show()
            // The past-end check applies only to today; days ahead skip it.
            selectedDayOfYear == todayDayOfYear && binding.hourPicker.isChosenEndTimeInPast() -> {
                Snackbar.make(
                    binding.reservationDrawerFragmentContainer,
                    resources.getString(R.string.event_create_in_past),
                    Snackbar.LENGTH_LONG,
                ).show()
            }
            // Only flags the field; no reservation is made and the host is not notified.
            TextUtils.isEmpty(binding.meetingNameEditText.text) -> {
                binding.meetingNameEditText.error = resources.getString(R.string.event_create_need_title)
            }
            else -> {
                // The overbooking check reads the device settings, and a conflict returns before
                // the host is notified.
                if (binding.hourPicker.isHourPickerConflict() &&
                    viewModel.requireDeviceSettings().eventBoard.isAllowOverbookingEvents!!.not()
                ) {
                    Snackbar.make(
                        binding.reservationDrawerFragmentContainer,
                        resources.getString(R.string.event_create_overbooking_not_permitted),
                        Snackbar.LENGTH_LONG,
                    ).show()
                    return
                }
                when {
                    // With no device, a toast is shown, and control still reaches the host
                    // notification below.
                    viewModel.device == null -> {
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.event_create_error),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    room != null -> {
                        // Picker times are minutes from midnight laid onto the selected day; for
                        // example a start of 570 gives 09:30 and an end of 630 gives 10:30,
                        // converted to epoch seconds.
                        val cal = getInstance()
                        cal.timeInMillis = DateTimeUtil.convertYearDayToMillis(selectedDayOfYear)
                        // Start time
                        val startTime = binding.hourPicker.getNewReservationStartTime()
                        val endTime = binding.hourPicker.getNewReservationEndTime()
                        cal[HOUR_OF_DAY] = (startTime / 60).toInt()
                        cal[MINUTE] = (startTime % 60).toInt()
                        cal[SECOND] = 0
                        cal[MILLISECOND] = 0
                        val startSeconds: Long = cal.timeInMillis / 1000

                        // End time
                        cal[HOUR_OF_DAY] = (endTime / 60).toInt()
                        cal[MINUTE] = (endTime % 60).toInt()
                        val endSeconds: Long = cal.timeInMillis / 1000

                        val roomId = room!!.id
                        val roomCalendarId = room!!.calendarId!!
                        val title = binding.meetingNameEditText.text.toString()
                        // Whether the booking counts as ad hoc is decided by the view model from
                        // the start time alone.
                        val isAdHoc = viewModel.checkIfAdhocMeeting(startSeconds)

                        viewModel.createReservation(
                            MainViewModel.ReserveRoomRequest(
                                roomId,
                                roomCalendarId,
                                title,
                                startSeconds,
                                endSeconds,
                                "add_event_slider",
                                isAdHoc,
                            ),
                        )
                    }
                }

                // Runs after each branch of the inner when, including the no-device toast and a
                // null room.
                listener?.onCreateReservationClick()
            }
        }
    }

    /**
     * Resets the bar to now with the default length and turns on the today-only picker modes.
     */
    private fun updateNewReservationTimes() {
        binding.hourPicker.moveNewReservationToNow()
        viewModel.requestReservations(selectedDayOfYear)
        binding.hourPicker.setNewReservationLength(duration)
        binding.hourPicker.setCurrentTimeVisible(true)
        binding.hourPicker.setSnapToNowEnabled(true)
        binding.hourPicker.setAllowReservationBeforeNow(false)
        val meetingLength = DateTimeUtil.getMeetingLengthString(
            resources, binding.hourPicker.getNewReservationLength().toInt(),
        )
        binding.hourPicker.setNewReservationText(
            "${binding.meetingNameEditText.text} - $meetingLength",
        )
        // Posting waits until the picker has been laid out, so the current-time position is valid;
        // it scrolls SCROLL_DELTA pixels above the current time first.
        binding.hourPicker.post {
            binding.hourPicker.smoothScrollTo(0, binding.hourPicker.getCurrentTimeY() - SCROLL_DELTA)
            binding.hourPicker.scrollToCurrentTime()
        }
    }

    private fun setRoom(roomInfo: RoomInfo?) {
        // Only updates arrive for the device room; another room's info is never replaced here.
        if (!isDeviceRoom) return
        this.roomInfo = roomInfo
        // Writing back into the arguments makes a recreated view read the new room in
        // onViewCreated.
        requireArguments().putParcelable(ARG_ROOM_INFO, roomInfo)
        setMaxReservationLength()
        updateRestrictStartTime()
        // The isAdded check guards only the name update; the two setters above run regardless.
        if (roomInfo != null && isAdded) {
            binding.roomNameTextView.text = roomInfo.room.name
        }
    }

    private fun setShowFindARoom() {
        binding.findARoomButton.visibility = if (settings.isBookOtherRooms == true) View.VISIBLE else View.GONE
    }

    private fun setCalendarReservations(reservationList: List<Reservation>) {
        // Stores the list in the view model, then requests the reservations of the selected day so
        // the picker's LiveData refreshes.
        viewModel.setCalendarReservations(reservationList)
        viewModel.requestReservations(selectedDayOfYear)
    }

    private fun refreshDays() {
        // Resets the selection to today; reading days below also refreshes todayDayOfYear before
        // setSelectedDay uses it.
        selectedDayOfYear = getInstance().get(DAY_OF_YEAR)
        FastAdapterDiffUtil.set(weekDayItemAdapter, days.map { WeekDayItem(it) })
        setSelectedDay(todayDayOfYear)
    }

    private fun setSelectedDay(dayOfYear: Int) {
        selectedDayOfYear = dayOfYear
        val isSelectedDayToday = todayDayOfYear == selectedDayOfYear
        binding.hourPicker.setCurrentTimeVisible(isSelectedDayToday)
        binding.hourPicker.setSnapToNowEnabled(isSelectedDayToday)
        binding.hourPicker.setAllowReservationBeforeNow(!isSelectedDayToday)
        // Looks up the strip position by the identifier dayOfYear, so the selection matches by day
        // value and not by list index.
        weekDayFastAdapter.getSelectExtension().select(
            weekDayItemAdapter.getGlobalPosition(
                weekDayItemAdapter.getAdapterPosition(
                    dayOfYear.toLong(),
                ),
            ),
        )
        // Each day change requests that day's reservations and updates the month label.
        viewModel.requestReservations(selectedDayOfYear)
        refreshStartDayText()
    }

    private fun refreshStartDayText() {
        // Uses the selected day, so choosing a day past the year boundary shows the next year.
        binding.newReservationCurrentMonthTextView.text = TimeFormatter.getMonthAndYear(
            DateTimeUtil.convertYearDayToMillis(selectedDayOfYear),
        )
    }

    private fun onFindARoomClicked() {
        listener?.onBookAnotherRoomClick()
    }

    // Starts from the selected day and sets only hour and minute.
    private fun minutesToDate(minutes: Long): Date = getInstance().run {
        // For example, 615 minutes gives 10:15 on the selected day.
        timeInMillis = DateTimeUtil.convertYearDayToMillis(selectedDayOfYear)
        set(HOUR_OF_DAY, (minutes / 60).toInt())
        set(MINUTE, (minutes % 60).toInt())
        time
    }

    override fun onNewReservationTimeChanged(startTime: Long, endTime: Long) {
        // The shown times belong to the selected day.
        binding.startTimeTextView.text =
            TimeFormatter.getFormattedTimeString(minutesToDate(startTime), !deviceManager.isUsingMilitaryTime)
        binding.endTimeTextView.text =
            TimeFormatter.getFormattedTimeString(minutesToDate(endTime), !deviceManager.isUsingMilitaryTime)
        // The label length is the span in minutes, for example 600 to 645 gives 45.
        val len = (endTime - startTime).toInt()
        val meetingLength = DateTimeUtil.getMeetingLengthString(resources, len)
        binding.hourPicker.setNewReservationText(binding.meetingNameEditText.text.toString() + " - " + meetingLength)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be released while the fragment instance lives on.
        _binding = null
    }

    companion object {
        private const val TAG = "ReservationDrawerFrag"

        private const val ARG_ROOM_INFO = "ARG_ROOM_INFO"
        private const val ARG_MINUTES = "ARG_MINUTES"

        /**
         * Size of the day strip that days fills, today first.
         */
        private const val NUM_OF_WEEK_DAYS = 14

        /**
         * Pixels to scroll above the current time in the hour picker.
         */
        private const val SCROLL_DELTA = 30

        /**
         * The room and default length travel as arguments, which onViewCreated reads through
         * requireArguments.
         */
        @JvmStatic
        fun newInstance(roomInfo: RoomInfo?, durationMin: Int): ReservationDrawerFragment =
            ReservationDrawerFragment().apply {
                arguments = bundleOf(
                    ARG_ROOM_INFO to roomInfo,
                    ARG_MINUTES to durationMin,
                )
            }
    }
}
