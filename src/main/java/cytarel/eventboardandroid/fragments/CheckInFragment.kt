/*
 * Shows the check-in screen for an upcoming reservation, with the current time, a countdown and
 * the room and meeting details. It uses a MainViewModel scoped to the activity, so it shares state
 * with anything else in that activity that uses the same view model. Three LiveData streams drive
 * the views. The buttons pass user actions back to the view model: check in, minimize, or cancel
 * the event after a confirmation dialog. The button colours come once, in setUpViews, from the
 * view model's primary action colour.
 */
package cytarel.eventboardandroid.fragments

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.FragmentCheckInBinding
import cytarel.eventboardandroid.utilities.ColorHelper
import cytarel.eventboardandroid.viewmodel.MainViewModel
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class CheckInFragment : Hilt_CheckInFragment() {

    private var _binding: FragmentCheckInBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to requireActivity(), so this fragment and its activity share one instance instead of
     * each getting its own.
     */
    private val viewModel: MainViewModel by viewModels({ requireActivity() })

    companion object {

        fun newInstance(): CheckInFragment {
            return CheckInFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCheckInBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The observers use viewLifecycleOwner, so they stop before onDestroyView nulls the
        // binding.
        viewModel.currentTimeLiveData.observe(viewLifecycleOwner, ::setCurrentTime)

        viewModel.remainingTimeLiveData.observe(viewLifecycleOwner, ::setRemainingTime)

        viewModel.reservationLiveData.observe(viewLifecycleOwner, ::updateUI)

        setUpViews()
    }

    private fun setCurrentTime(currentTime: String?){
        binding.tvCurrentTime.text = currentTime
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, which fill the two arguments of the format resource.
     */
    private fun setRemainingTime(remainingTime: Long){
        binding.tvTimeRemaining.text = String.format(
            /* format = */ getString(R.string.check_in_countdown_time),
            /* ...args = */ TimeUnit.MILLISECONDS.toMinutes(remainingTime),
            TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime))
        )
    }

    /**
     * Runs once per view creation. The colour is read here and not observed, so a later colour
     * change shows only when the view is created again.
     */
    private fun setUpViews(){

        val fallbackPrimaryActionColor = ContextCompat.getColor(requireContext(), R.color.primary_button_color)
        val primaryActionColor = viewModel.getPrimaryActionColor(fallbackPrimaryActionColor)
        binding.checkInButton.backgroundTintList = ColorStateList.valueOf(primaryActionColor)

        // SRC_ATOP paints the colour only over the icon's opaque pixels, so the icon keeps its
        // shape.
        binding.ivCheckedIn.setColorFilter(primaryActionColor, PorterDuff.Mode.SRC_ATOP)

        // Picks black or white label text so it stays readable against the chosen button colour.
        if(ColorHelper.useDarkText(primaryActionColor)) {
            binding.tvTapToCheckInButton.setTextColor(Color.BLACK)
        }else{
            binding.tvTapToCheckInButton.setTextColor(Color.WHITE)
        }

        binding.minimizeButton.setOnClickListener {
            viewModel.minimizeCheckIn(relaunch = true)
        }

        binding.checkInButton.setOnClickListener {
            viewModel.checkIn()
        }

        binding.cancelEventButton.setOnClickListener {
            confirmCancelUpcomingEventDialog()
        }
    }

    private fun updateUI(data: MainViewModel.ReservationData){
        binding.tvTimeNextAppointment.text = data.upcomingReservationTime
        // Falls back to the generic reserved-meeting string when the reservation has no title.
        binding.tvTitleUpNext.text = data.upcomingReservationTitle ?: getString(R.string.reserved_meeting)
        binding.cancelEventButton.visibility = if (data.shouldAllowEventCancellation) View.VISIBLE else View.GONE
        binding.tvRoomName.text = data.roomName
        setCheckedInViews(data.isCheckedIn)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Exactly one state is shown: either the checked-in icon, or the countdown with the check-in
     * button. INVISIBLE keeps their layout space, so switching does not move the other views.
     */
    private fun setCheckedInViews(isCheckedIn: Boolean){

        if(isCheckedIn){
            binding.tvTimeRemaining.visibility = View.INVISIBLE
            binding.ivCheckedIn.visibility = View.VISIBLE
            binding.checkInButton.visibility = View.INVISIBLE
        }else{
            binding.tvTimeRemaining.visibility = View.VISIBLE
            binding.ivCheckedIn.visibility = View.INVISIBLE
            binding.checkInButton.visibility = View.VISIBLE
        }
    }

    private fun confirmCancelUpcomingEventDialog() {

        // Does nothing if the fragment is no longer attached to a context.
        context?.let { context ->

            val dialog = Dialog(context)
            dialog.setContentView(R.layout.dialog_cancel_upcoming_event)

            // The !! throws if the dialog layout lacks either button id.
            val cancelEventButton = dialog.findViewById<Button>(R.id.cancelEventButton)!!
            val minimizeButton = dialog.findViewById<Button>(R.id.minimizeButton)!!

            cancelEventButton.setOnClickListener {
                viewModel.cancelUpcomingEventExplicit()
                dialog.dismiss()
            }

            // In this dialog the minimize button only closes the dialog; unlike the screen's
            // minimize button, it does not call minimizeCheckIn.
            minimizeButton.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }
}
