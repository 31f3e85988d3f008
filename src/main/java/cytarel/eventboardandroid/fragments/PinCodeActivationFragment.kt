/*
 * Shows an activation pin for the device and tells the hosting activity once that pin is
 * activated. A new pin is requested on every resume while the device is unauthenticated, and on
 * each tap of the refresh button. Each received pin is displayed, and the first one also starts
 * polling for activation; the success event goes to the OnFragmentInteractionListener.
 * authentication.isPollingForActivation keeps polling to a single run. All subscriptions live in
 * compositeDisposable, which onDestroyView clears while resetting that flag.
 */
package cytarel.eventboardandroid.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.authentication.Authentication
import cytarel.eventboardandroid.databinding.FragmentPinCodeActivationBinding
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class PinCodeActivationFragment : Hilt_PinCodeActivationFragment() {

    companion object {
        const val TAG = "PinCodeActivationFragment"

        fun newInstance(): PinCodeActivationFragment =
            PinCodeActivationFragment().apply {
                // Takes no arguments; the bundle is empty.
                arguments = Bundle()
            }
    }

    private var listener: OnFragmentInteractionListener? = null

    private var _binding: FragmentPinCodeActivationBinding? = null
    private val binding get() = _binding!!

    @Inject lateinit var authentication: Authentication

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host activity to implement OnFragmentInteractionListener. Otherwise,
        // including when activity is null, onCreate throws RuntimeException.
        setListener(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPinCodeActivationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pinCodeRefreshButton.setOnClickListener {
            refreshPinCode()
        }
    }

    override fun onResume() {
        super.onResume()
        // request a new pin while the device is not authenticated
        if (!authentication.isAuthenticated()) {
            refreshPinCode()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once detached, later activation events are dropped by the ?. call.
        listener = null
    }

    private fun setListener(context: Context?) {
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    private fun onPinReceived(pinReceivedEvent: Authentication.PinReceivedEvent) {
        binding.pinCodeText.text = pinReceivedEvent.pin
        // The flag lives on authentication, so it is shared beyond this instance. Later pins only
        // replace the shown text, and polling keeps the pollDelay of the pin that started it.
        if (!authentication.isPollingForActivation) { // start polling only once
            authentication.isPollingForActivation = true
            compositeDisposable.add(authentication.startPollingForPinCodeActivation(
                pinReceivedEvent.pollDelay).subscribe { pollingSuccessEvent ->
                listener?.onPinActivation(pollingSuccessEvent)
            })
        }
    }

    private fun refreshPinCode() {
        compositeDisposable.add(authentication.requestPinCode().subscribe { event ->
            onPinReceived(event)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscriptions but keeps the container reusable for the next view.
        // Resetting the flag lets polling start again then.
        compositeDisposable.clear()
        authentication.isPollingForActivation = false
        _binding = null
    }

    interface OnFragmentInteractionListener {
        fun onPinActivation(event: Authentication.PollingSuccessEvent)
    }
}
