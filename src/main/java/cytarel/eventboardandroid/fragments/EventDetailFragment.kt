/*
 * Shows one reservation's details and lets the user cancel it. newInstance packs the Reservation
 * and a cancel flag into the arguments, and onCreate reads them back and turns participants into
 * display names. onViewCreated then fills the binding, following the title, description and
 * attendee flags of ebSync.eventBoard. The delete button runs a connectivity check and a
 * confirmation dialog before calling viewModel.deleteReservation. That view model is scoped to the
 * hosting activity, and the binding exists only between onCreateView and onDestroyView.
 */
package cytarel.eventboardandroid.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.EventParticipantRecyclerAdapter
import cytarel.eventboardandroid.databinding.FragmentEventDetailBinding
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.interfaces.DrawerController
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.utilities.htmlAsSpannableWithSyntheticLineBreaks
import cytarel.eventboardandroid.viewmodel.MainViewModel
import javax.inject.Inject

@AndroidEntryPoint
class EventDetailFragment : Hilt_EventDetailFragment() {

    companion object {
        const val EXTRA_RESERVATION = "reservation"
        const val EXTRA_ALLOW_CANCELLING = "allowCancelling"

        @JvmStatic
        fun newInstance(reservation: Reservation, allowCancelling: Boolean): EventDetailFragment =
            EventDetailFragment().apply {
                // onCreate reads these values back under the same keys, so the fragment must be
                // created through newInstance.
                arguments = bundleOf(
                    EXTRA_RESERVATION to reservation,
                    EXTRA_ALLOW_CANCELLING to allowCancelling
                )
            }
    }

    @Inject lateinit var ebSync: EBSync
    @Inject lateinit var deviceManager: DeviceManager

    /* fields */
    private val viewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })
    private var _binding: FragmentEventDetailBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var participants: List<String>
    private var allowCancelling = false
    private lateinit var reservation: Reservation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireNotNull(arguments)
        // requireNotNull throws IllegalArgumentException when the arguments or the reservation are
        // missing.
        reservation = requireNotNull(args.getParcelable<Reservation>(EXTRA_RESERVATION))

        // Falls back to the email when the name is null or empty, e.g. name "" and email "a@b"
        // gives "a@b".
        participants = reservation.participants.map {
            if (TextUtils.isEmpty(it.name)) it.email else it.name
        }
        allowCancelling = args.getBoolean(EXTRA_ALLOW_CANCELLING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEventDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.deleteEventButton.setOnClickListener {
            deleteEvent()
        }

        val eventBoard = ebSync.eventBoard
        // The board flags are nullable and are dereferenced with !!, so each must be set before
        // this view is built.
        binding.eventTitleTextView.text = if (eventBoard.isShowEventTitle!!) {
            reservation.title
        } else {
            ""
        }

        when {
            reservation.allDay -> {
                binding.eventTimeTextView.setText(R.string.all_day)
            }
            else -> {
                // The reservation times are in seconds and are converted to milliseconds, e.g.
                // 1_700_000_000 becomes 1_700_000_000_000; multiplying by 1000L keeps the product
                // a Long.
                val start = reservation.startsAt * 1000L
                val end = reservation.endsAt * 1000L

                // The last argument is the inverse of isUsingMilitaryTime.
                binding.eventTimeTextView.text = TimeFormatter.getReservationTimeRangeString(
                    start, end, !deviceManager.isUsingMilitaryTime
                )
            }
        }

        val description = if (eventBoard.isShowEventDescription!!) {
            reservation.description.htmlAsSpannableWithSyntheticLineBreaks
        } else {
            ""
        }
        // Either the flag being off or an empty description hides the view with GONE, so it takes
        // no layout space.
        if (TextUtils.isEmpty(description)) {
            binding.eventDescriptionTextView.visibility = View.GONE
        } else {
            binding.eventDescriptionTextView.text = description
        }

        // The attendee list is visible only when the board flag is on and the reservation is not
        // private. INVISIBLE, unlike GONE, keeps its space in the layout.
        if (eventBoard.isShowEventAttendees!!) {
            if (!reservation.isPrivate) {
                binding.participantListRecyclerView.visibility = View.VISIBLE
            } else {
                binding.participantListRecyclerView.visibility = View.INVISIBLE
            }
        } else {
            binding.participantListRecyclerView.visibility = View.INVISIBLE
        }

        binding.participantListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is attached even when the list is hidden.
        binding.participantListRecyclerView.adapter = EventParticipantRecyclerAdapter(participants)

        // onResume calls this again; allowCancelling does not change after onCreate.
        refreshDeleteEventButtonVisibility()
        binding.eventTitleTextView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    private fun deleteEvent() {
        // When offline, a snackbar is shown instead of the confirmation dialog, and nothing is
        // deleted.
        if (Heartbeat.getIsDisconnectedFromInternet(requireContext())) {
            Snackbar.make(
                requireActivity().findViewById<View>(android.R.id.content)!!,
                resources.getString(R.string.event_cancel_no_internet),
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            val deleteDialog = AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.event_details_confirm_delete))
                .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    // close drawer then send delete request
                    (activity as? DrawerController)?.toggleDrawer(false)
                    viewModel.deleteReservation(reservation)
                }
                .setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                    // NO-OP
                }.create()

            deleteDialog.show()

            // dismiss the dialog automatically after 30 seconds
            Handler(Looper.getMainLooper()).postDelayed({
                deleteDialog?.dismiss()
            }, 30000L)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshDeleteEventButtonVisibility()
    }

    private fun refreshDeleteEventButtonVisibility() {
        binding.deleteEventButton.visibility = when {
            allowCancelling -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }
}
