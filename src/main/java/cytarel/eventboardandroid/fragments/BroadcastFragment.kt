/*
 * Displays one broadcast, a title and an image, whose content comes from a BroadcastViewModel, and
 * asks the hosting activity to hide it when the broadcast ends or, if it is dismissible, when the
 * user taps it. The Broadcast is stored as a Parcelable in the fragment arguments by newInstance.
 * It is handed to the view model only when there is no saved state. Hide requests go through
 * BroadcastFragmentController, and are skipped if the activity does not implement it.
 */
package cytarel.eventboardandroid.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.FragmentBroadcastBinding
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.viewmodel.BroadcastViewModel
import timber.log.Timber

@AndroidEntryPoint
class BroadcastFragment : Hilt_BroadcastFragment(R.layout.fragment_broadcast) {

    private var _binding: FragmentBroadcastBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: BroadcastViewModel by viewModels()

    companion object {

        private const val BROADCAST_MODEL_KEY = "BROADCAST_MODEL_KEY"

        // Use this instead of the constructor so the broadcast travels in the arguments Bundle,
        // which the framework keeps when it re-creates the fragment.
        fun newInstance(broadcast: Broadcast): BroadcastFragment =
            BroadcastFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BROADCAST_MODEL_KEY, broadcast)
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {

        _binding = FragmentBroadcastBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isDismissibleLiveData.observe(viewLifecycleOwner) { isDismissible ->
            if (isDismissible) {
                // A tap passes true to hideBroadcastFragment, while a finished broadcast passes
                // false.
                binding.rootBroadcastConstraintLayout.setOnClickListener {
                    (activity as? BroadcastFragmentController)
                        ?.hideBroadcastFragment(true)
                }
            }else{
                // Clears any listener set by an earlier emission, so a broadcast that becomes
                // non-dismissible stops reacting to taps.
                binding.rootBroadcastConstraintLayout.setOnClickListener(null)
            }
        }

        viewModel.broadcastHeader.observe(viewLifecycleOwner) { state ->
            binding.broadcastTitleTextView.text = state.text
            // GONE rather than INVISIBLE, so a hidden title takes no layout space.
            binding.broadcastTitleTextView.visibility = if(state.isVisible) View.VISIBLE else View.GONE
        }

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        viewModel.broadcastImageUrl.observe(viewLifecycleOwner) { url ->
            Glide.with(this)
                .load(url)
                .into(binding.broadcastImageView)
        }

        viewModel.broadcastOver.observe(viewLifecycleOwner) { broadcastOver ->
            Timber.d("broadcast over: $broadcastOver")
            // Comparing with true treats a null value the same as false.
            if (broadcastOver == true) {
                //the broadcast completed, hide the broadcast fragment
                (activity as? BroadcastFragmentController)
                    ?.hideBroadcastFragment(false)
            }
        }

        // When state is restored, the view model is expected to hold the broadcast already, so it
        // is not set again.
        if (savedInstanceState == null) {
            val broadcastModel = requireArguments().getParcelable<Broadcast>(BROADCAST_MODEL_KEY)
            init(broadcastModel)
        }
    }

    fun init(broadcastModel: Broadcast?){

        // init is public, so it may be called on a fragment that is not attached; in that case the
        // call is ignored.
        if (isAdded) {
            viewModel.setBroadcastModel(broadcastModel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Implemented by the host activity to remove this fragment.
     */
    interface BroadcastFragmentController{

        fun hideBroadcastFragment(scheduleFetch: Boolean)
    }
}
