/*
 * Shows a room's adjacent remaining free time and lets the user book one of up to two slots, or
 * lists free rooms when no slot remains. Each state emitted by the fragment's own view model is
 * rendered by setViews. It resets view visibility and then builds either the slot buttons or the
 * no-availability layout. Bookings, booking-mode requests and enclosure refreshes go through the
 * activity-scoped MainViewModel, which the hosting activity shares. Dismissal refreshes enclosure
 * state and then asks the host, if it implements the controller interface, to remove the fragment.
 */
package cytarel.eventboardandroid.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.ReservationAvailableRoomsAdapter
import cytarel.eventboardandroid.databinding.FragmentAdjacentRemainderBinding
import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil
import cytarel.eventboardandroid.utilities.ColorHelper
import cytarel.eventboardandroid.utilities.EBDurationFormatUtils
import cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel
import cytarel.eventboardandroid.viewmodel.MainViewModel
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class AdjacentRemainderFragment : Hilt_AdjacentRemainderFragment(), LifecycleOwner {

    /**
     * Fragment-scoped view model that supplies the render state and the dismiss signals.
     */
    private val viewModel: AdjacentRemainderViewModel by viewModels()
    /**
     * Scoped to the activity, so reservation and booking-mode requests reach the same instance the
     * host uses.
     */
    private val mainViewModel: MainViewModel by viewModels({ requireActivity() })

    private var _binding: FragmentAdjacentRemainderBinding? = null
    /**
     * Non-null accessor that throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Holds the adapter for the latest free-room list and is replaced each time the
     * no-availability layout renders.
     */
    private var freeRoomsAapter: ReservationAvailableRoomsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAdjacentRemainderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null states are ignored, and each non-null state re-renders the whole view.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { state ->
            state?.let { setViews(it) }
        }

        viewModel.dismissSignalLiveData.observe(viewLifecycleOwner) {
            // Dismisses only when contentIfNotHandled returns a non-null value; a null result
            // leaves the view in place.
            it.contentIfNotHandled?.let { _ -> dismiss() }
        }
    }

    /**
     * Listeners are attached again for every state. Visibilities are reset to the availability
     * layout first, because an earlier no-availability render may have hidden these views.
     */
    private fun setViews(viewState: AdjacentRemainderViewModel.State) {
        binding.minimizeButton.setOnClickListener { dismiss() }
        binding.moreOptionsButton.setOnClickListener {
            dismiss()
            // Dismisses first and then asks the shared view model to open the drawer booking mode.
            mainViewModel.requestBookingMode(MainViewModel.BookingMode.DRAWER)
        }
        setColorState(viewState.primaryColor)
        binding.apply {
            rv.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            bLeft.visibility = View.VISIBLE
            tvLeftButtonSubtext.visibility = View.VISIBLE
            tvBookedTitle.visibility = View.GONE
            tvBookedSubtitle.visibility = View.GONE
            moreOptionsButton.visibility = View.VISIBLE

            tvRoomName.text = viewState.roomName
            tvCurrentTime.text = viewState.currentTime

            // The no-availability layout is chosen only when both slots are null; if just one slot
            // exists, the button setup hides the missing side.
            if (viewState.firstSlot == null && viewState.secondSlot == null) {
                setStateNoAvailability(viewState.freeRoomsPerFloor)
            } else {
                setupAdjacentRemainderButtons(
                    firstSlot = viewState.firstSlot,
                    firstSlotTimeRange = viewState.firstSlotTimeRange,
                    secondSlot = viewState.secondSlot,
                    secondSlotTimeRange = viewState.secondSlotTimeRange
                )
            }
        }
    }

    private fun setColorState(primaryActionColor: Int) {
        binding.apply {
            bLeft.backgroundTintList = ColorStateList.valueOf(primaryActionColor)
            bRight.backgroundTintList = ColorStateList.valueOf(primaryActionColor)
            // Black text is used when ColorHelper.useDarkText accepts the tint, and white text
            // otherwise, so both buttons stay readable on the primary colour.
            if (ColorHelper.useDarkText(primaryActionColor)) {
                bLeft.setTextColor(Color.BLACK)
                bRight.setTextColor(Color.BLACK)
            } else {
                bLeft.setTextColor(Color.WHITE)
                bRight.setTextColor(Color.WHITE)
            }
        }
    }

    private fun setupAdjacentRemainderButtons(
        firstSlot: AdjacentRemainderUtil.AdjacentRemainderSlot?,
        firstSlotTimeRange: String?,
        secondSlot: AdjacentRemainderUtil.AdjacentRemainderSlot?,
        secondSlotTimeRange: String?
    ) {
        if (firstSlot != null) {
            binding.apply {
                // The slot length in minutes is converted to milliseconds for the formatter; for
                // example, 45 minutes becomes 2,700,000 ms.
                bLeft.text = EBDurationFormatUtils.formatDurationWords(requireContext(), TimeUnit.MINUTES.toMillis(firstSlot.durationMinutes.toLong()))
                tvLeftButtonSubtext.text = firstSlotTimeRange
                bLeft.setOnClickListener {
                    // Books exactly the start and end of the slot captured here, which is the
                    // range the button displays.
                    mainViewModel.createAdjacentRemainderReservation(firstSlot.startDateTime, firstSlot.endDateTime)
                }
            }
        } else {
            // Hidden here because setViews made these views visible before calling this method.
            binding.bLeft.visibility = View.GONE
            binding.tvLeftButtonSubtext.visibility = View.GONE
        }
        if (secondSlot != null) {
            // Shown explicitly because setViews never resets this container and an earlier
            // no-availability render may have hidden it.
            binding.llRightButtonContainer.visibility = View.VISIBLE
            binding.apply {
                bRight.text = EBDurationFormatUtils.formatDurationWords(requireContext(), TimeUnit.MINUTES.toMillis(secondSlot.durationMinutes.toLong()))
                tvRightButtonSubtext.text = secondSlotTimeRange
                bRight.setOnClickListener {
                    mainViewModel.createAdjacentRemainderReservation(secondSlot.startDateTime, secondSlot.endDateTime)
                }
            }
        } else {
            binding.llRightButtonContainer.visibility = View.GONE
        }
    }

    /**
     * Replaces the booking controls with the booked title and subtitle, and lists any free rooms
     * in a one-column grid.
     */
    private fun setStateNoAvailability(freeRooms: List<FilterRoom>?) {
        binding.apply {
            llRightButtonContainer.visibility = View.GONE
            tvTitle.visibility = View.GONE
            bLeft.visibility = View.GONE
            tvLeftButtonSubtext.visibility = View.GONE
            tvBookedTitle.visibility = View.VISIBLE
            tvBookedSubtitle.visibility = View.VISIBLE
            moreOptionsButton.visibility = View.GONE

            // A null or empty list shows the all-rooms-busy message and hides the list.
            if (freeRooms.isNullOrEmpty()) {
                rv.visibility = View.GONE
                tvBookedSubtitle.text = getString(R.string.all_rooms_busy)
            } else {
                rv.visibility = View.VISIBLE
                // A new adapter is created for each list; the layout manager is set once per view.
                val context = requireContext()
                freeRoomsAapter = ReservationAvailableRoomsAdapter(freeRooms, context)
                if (rv.layoutManager == null) {
                    rv.layoutManager = GridLayoutManager(context, 1)
                }
                rv.adapter = freeRoomsAapter
                // The count comes before a singular or plural string; for example, 1 picks
                // room_available_now and 3 picks rooms_available_now.
                tvBookedSubtitle.text = String.format(
                    "%s %s",
                    freeRooms.size,
                    getString(
                        if (freeRooms.size == 1) R.string.room_available_now
                        else R.string.rooms_available_now
                    )
                )
            }
        }
    }

    /**
     * Enclosure state is refreshed even when the host does not implement the controller, in which
     * case no removal request is made.
     */
    private fun dismiss() {
        mainViewModel.refreshEnclosureState()
        (activity as? AdjacentRemainderFragmentController)?.dismissAdjacentRemainderFragment()
    }

    companion object {
        private const val TAG = "AdjacentRemainderFragment"

        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance() = AdjacentRemainderFragment().apply { arguments = Bundle() }
    }

    /**
     * Implemented by the hosting activity to remove this fragment when it is dismissed.
     */
    interface AdjacentRemainderFragmentController {
        fun dismissAdjacentRemainderFragment()
    }
}
