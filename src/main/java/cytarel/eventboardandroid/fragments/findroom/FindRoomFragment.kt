/*
 * Shows the rooms available for 15, 30 or 60 minutes and tells the host activity which room was
 * picked and for how long. The three room lists arrive as fragment arguments built by newInstance,
 * keyed by each Timing's key. Tapping a duration view calls pickDuration, which loads that list,
 * diffs it into the adapter and marks the chosen view activated. That activated flag is the only
 * record of the current duration, and onRoomClick reads it back through getCurrentTiming.
 */
package cytarel.eventboardandroid.fragments.findroom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.FragmentRoomListBinding
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.views.MarginItemDecoration

@AndroidEntryPoint
class FindRoomFragment : Hilt_FindRoomFragment() {
    private lateinit var listener : InteractionListener

    private var _binding: FragmentRoomListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val roomAdapter = ItemAdapter.items<RoomItem>()
    /**
     * Assigned in onViewCreated, so pickDuration and getCurrentTiming must not run before then.
     */
    private lateinit var buttonViews : HashMap<Timing, View>

    interface InteractionListener {
        fun onOtherRoomClick(roomInfo : RoomInfo, durationMin : Int)
    }

    data class RoomWithResources(
        val roomInfo: RoomInfo
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host context must implement InteractionListener; a failed cast is rethrown with
            // a clearer message.
            listener = context as InteractionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement InteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoomListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonViews = hashMapOf(
            Timing.MINUTES_15 to binding.time15ImageView,
            Timing.MINUTES_30 to binding.time30ImageView,
            Timing.MINUTES_60 to binding.time60ImageView
        )

        // Setup RecyclerView
        val fastAdapter: FastAdapter<RoomItem> = FastAdapter.with(roomAdapter)
        // Returning true marks the click as handled.
        fastAdapter.onClickListener = { _, _, item, _ ->
            onRoomClick(item.roomWithResources.roomInfo)
            true
        }
        binding.recyclerView.adapter = fastAdapter

        val marginItemDecoration = MarginItemDecoration(4, 16, requireContext())
        binding.recyclerView.addItemDecoration(marginItemDecoration)

        // Must run after buttonViews and the adapter exist, and before any room click, or
        // getCurrentTiming finds no activated view.
        pickDuration(Timing.MINUTES_15)

        // Add Click Listener
        buttonViews.forEach {
            it.value.setOnClickListener { clickedView ->
                val timing = requireNotNull(Timing.viewIdMap[clickedView.id])
                pickDuration(timing)
            }
        }
    }

    private fun getRooms(timing : Timing) : List<RoomInfo> {
        // Throws if the fragment has no arguments or lacks this key, so it must be created through
        // newInstance.
        return requireNotNull(requireArguments().getParcelableArrayList<RoomInfo>(timing.key))
    }

    private fun pickDuration(timing : Timing) {
        val rooms = getRooms(timing)
        val roomItems = rooms.map { RoomItem(RoomWithResources(it)) }

        // Rows are matched by the item identifier, which is the room id, so unchanged rooms keep
        // their rows when the duration changes.
        val result = FastAdapterDiffUtil.calculateDiff(roomAdapter, roomItems)
        FastAdapterDiffUtil[roomAdapter] = result
        // The empty view is shown only while the selected duration has no rooms.
        binding.emptyView.isVisible = rooms.isEmpty()
        // highlight selected
        buttonViews.values.forEach {
            // Exactly one view ends up activated, e.g. MINUTES_60 activates only time60ImageView.
            it.isActivated = (it.id == timing.viewId)
        }
    }

    private fun getCurrentTiming() : Timing {
        // Fails if no view is activated, which would mean pickDuration has not run yet.
        return buttonViews.entries.firstOrNull { it.value.isActivated }?.key ?: error("No current timing can be found")
    }

    private fun onRoomClick(roomInfo : RoomInfo) {
        // The duration is the selected Timing's minutes, e.g. 30 when MINUTES_30 is active.
        val durationMin = getCurrentTiming().durationValue
        listener.onOtherRoomClick(roomInfo, durationMin)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        /**
         * Ties each duration to its argument key, its button view id and its length in minutes.
         */
        enum class Timing(val key : String, @IdRes val viewId : Int, val durationValue : Int) {
            MINUTES_15("ARG_ROOMS_15", R.id.time15ImageView, 15),
            MINUTES_30("ARG_ROOMS_30",R.id.time30ImageView, 30),
            MINUTES_60("ARG_ROOMS_60", R.id.time60ImageView, 60);

            companion object {
                /**
                 * Reverse lookup from a button view id to its Timing, used by the click listeners.
                 */
                val viewIdMap = hashMapOf(
                    *values().map { it.viewId to it }.toTypedArray())
            }
        }

        @JvmStatic
        fun newInstance(rooms15: List<RoomInfo>, rooms30: List<RoomInfo>, rooms60: List<RoomInfo>) =
            FindRoomFragment().apply {
                arguments = Bundle().apply {
                    // Copied into ArrayList because putParcelableArrayList accepts only that type.
                    putParcelableArrayList(Timing.MINUTES_15.key, ArrayList(rooms15))
                    putParcelableArrayList(Timing.MINUTES_30.key, ArrayList(rooms30))
                    putParcelableArrayList(Timing.MINUTES_60.key, ArrayList(rooms60))
                }
            }
    }
}
