/*
 * Collects a free-text description for an SOS call inside a dialog and sends it as a work request.
 * newInstance stores a RoomResource in the arguments bundle. On submit, onClickSubmit reads that
 * resource back, combines its id with the device's room id from ebSync and the typed text into an
 * Sos, and passes it on wrapped in a SosModel. sendWorkRequest then either shows a no-internet
 * Snackbar or forwards the model to the activity-scoped MainViewModel and closes the dialog.
 * checkForDescription runs when the view is created and again on every text change, so the submit
 * button stays disabled while the text is blank.
 */
package cytarel.eventboardandroid.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.FragmentDescribeIssueBinding
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.models.sosModels.Sos
import cytarel.eventboardandroid.models.sosModels.SosModel
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.utilities.windowDimensions
import cytarel.eventboardandroid.utilities.hideKeyboard
import cytarel.eventboardandroid.viewmodel.MainViewModel
import javax.inject.Inject

/**
 * Fragment to appear in fragment dialog to describe
 * reason SOS call is being made.
 */
@AndroidEntryPoint
class DescribeIssueFragment : Hilt_DescribeIssueFragment() {

    private var _binding: FragmentDescribeIssueBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so it is only used from view-creation
     * callbacks onward.
     */
    private val binding get() = _binding!!

    /** Used to send the SOS request */
    private val viewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Injected by Hilt and read only at submit time, for the device's room id.
     */
    @Inject lateinit var ebSync: EBSync

    /**
     * Creates and assigns [_binding] using [FragmentDescribeIssueBinding.inflate].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDescribeIssueBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sets up listeners for the buttons in UI and check for description.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the dialog window resize to make room for the soft keyboard instead of being
        // covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Runs once before any typing, so an empty field starts with submit disabled.
        checkForDescription()

        binding.submitButton.setOnClickListener {
            onClickSubmit()
        }

        binding.issueEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reset timeout timer
                resetTimer(false)
                // Runs on every keystroke, so clearing the text disables submit again.
                checkForDescription()
            }
        })

        // The requestFocus call at the end of onViewCreated triggers this as soon as the dialog
        // opens, asking for the keyboard to show.
        binding.issueEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        binding.issueEditText.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        val windowBounds = requireActivity().windowDimensions
        // A window 1000 px wide gives a 700 px dialog, with the height following the content.
        val width = (windowBounds.width() * WINDOW_WIDTH).toInt()

        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding.issueEditText.hideKeyboard()
    }

    /**
     * Called when the [submitButton] is clicked.
     * The description the user entered into [issueEditText] is used
     * to build the associated [Sos] network model object.
     * This is then sent into the activity's [MainViewModel].
     */
    private fun onClickSubmit() {
        // Throws if the fragment was not built through newInstance or the bundle has no resource
        // under ROOM_RESOURCE.
        val requestResource = requireNotNull(requireArguments().getParcelable<RoomResource>(ROOM_RESOURCE))
        val description = binding.issueEditText.text.toString()
        val roomId = ebSync.requireDevice.roomId
        // A room id of 0 is sent as null; any other id is passed unchanged, along with the
        // resource id and the typed text.
        val sosObj = Sos(
            requestResource.id,
            // enforce null if 0
            if(roomId == 0L) null else roomId,
            description
        )
        sendWorkRequest(SosModel(sosObj))
    }

    /**
     * Calls the [MainViewModel.sendWorkRequest].
     */
    private fun sendWorkRequest(sosModel: SosModel) {
        // When offline, the dialog stays open and keeps the typed text, so the user can submit
        // again later.
        if (Heartbeat.getIsDisconnectedFromInternet(requireContext())) {
            Snackbar.make(
                requireActivity().findViewById<View>(android.R.id.content)!!,
                resources.getString(R.string.issues_work_request_no_internet),
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            viewModel.sendWorkRequest(sosModel)
            // The dialog closes only after the model has been handed to the view model, not on the
            // offline path.
            dismiss()
        }
    }

    /**
     * Sets the state of [submitButton] to enable or disable based on if we detect a description.
     * Also sets the style accordingly.
     */
    private fun checkForDescription() {
        // isBlank treats whitespace-only text such as three spaces as empty, which keeps the
        // button disabled with the secondary tint.
        if (binding.issueEditText.text.toString().isBlank()) {
            binding.submitButton.isEnabled = false
            binding.submitButton.backgroundTintList = AppCompatResources.getColorStateList(requireActivity(), R.color.secondary_yellow)
        } else {
            binding.submitButton.isEnabled = true
            binding.submitButton.backgroundTintList = AppCompatResources.getColorStateList(requireActivity(), R.color.primary_yellow)
        }
    }

    companion object {
        /**
         * Fraction of the activity window's width that onStart gives to the dialog.
         */
        private const val WINDOW_WIDTH = 0.7
        /**
         * Bundle key shared by newInstance, which writes the resource, and onClickSubmit, which
         * reads it.
         */
        private const val ROOM_RESOURCE = "roomResource"

        fun newInstance(resource: RoomResource) =
                DescribeIssueFragment().apply {
                    arguments = bundleOf(
                        ROOM_RESOURCE to resource
                    )
                }
    }
}
