/*
 * Shows a dialog listing room resources in a four-column grid, followed by an extra "Other" entry,
 * and hands the tapped resource to the hosting activity. Callers build it with newInstance, which
 * copies the list into the arguments bundle. onViewCreated reads that list back, appends the extra
 * entry and binds the adapter. A tap reaches the activity only when it implements
 * SelectIssueController, and the dialog is dismissed before that callback runs. Each resume sizes
 * the window to a fixed share of the activity's width and height.
 */
package cytarel.eventboardandroid.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.RoomResourcesRecyclerAdapter
import cytarel.eventboardandroid.databinding.FragmentSelectIssueBinding
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.utilities.windowDimensions
import cytarel.eventboardandroid.views.SpaceItemDecoration

@AndroidEntryPoint
class SelectIssueFragment : Hilt_SelectIssueFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentSelectIssueBinding? = null
    private val binding get() = _binding!!

    /**
     * The adapter receives this same list object, so whatever is appended here before binding
     * shows up in the grid.
     */
    private var roomResources = arrayListOf<RoomResource>()

    /**
     * Implemented by the host activity; when the activity does not implement it, taps on items are
     * ignored and the dialog stays open.
     */
    interface SelectIssueController {
        fun onIssueSelected(resource: RoomResource)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSelectIssueBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The single-argument getParcelableArrayList used below is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.resourcesRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.requests_cardview_vertical_padding),
                resources.getDimensionPixelOffset(R.dimen.requests_cardview_horizontal_padding),
                COLUMNS
            )
        )
        // Every touch reaching the list calls resetTimer(false). Returning false means the list
        // never intercepts, so items still get their clicks and scrolls.
        binding.resourcesRecyclerView.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent,
                ): Boolean {
                    resetTimer(false)
                    return false
                }
            }
        )
        // With the key present, the list is rebuilt from the arguments on each view creation, so a
        // recreated view still shows the extra entry once.
        arguments?.getParcelableArrayList<RoomResource>(KEY_ROOM_RESOURCES)?.let {
            roomResources = ArrayList(it)
        }
        // Must run before the adapter is built so the adapter's list already holds the entry. The
        // entry has only its name set; id, description and both icon files are null.
        addOtherItem()
        binding.resourcesRecyclerView.adapter = RoomResourcesRecyclerAdapter(
            requireActivity(),
            roomResources,
            object : RoomResourcesRecyclerAdapter.OnRoomResourceClickListener {
                override fun onRoomResourceClick(resource: RoomResource) {
                    (activity as? SelectIssueController)?.let { controller ->
                        dismiss()
                        controller.onIssueSelected(resource)
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

        val windowDimensions = requireActivity().windowDimensions

        // For example, a 1080 by 1920 pixel window gives a dialog of 918 by 1632 pixels.
        val dialogHeight = (windowDimensions.height() * SCREEN_HEIGHT).toInt()
        val dialogWidth = (windowDimensions.width() * SCREEN_WIDTH).toInt()

        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }

    private fun addOtherItem() {
        val otherItem = RoomResource(
            id = null,
            description = null,
            pngFile = null,
            svgFile = null,
            name = "Other"
        )
        // Appended last, so it always sits after the caller's resources in the grid.
        roomResources.add(otherItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val COLUMNS = 4

        private const val SCREEN_WIDTH = 0.85
        /**
         * Height uses the same fraction as width, so the dialog keeps the window's aspect ratio.
         */
        private const val SCREEN_HEIGHT = SCREEN_WIDTH

        /**
         * Shared by newInstance, which writes the bundle, and onViewCreated, which reads it.
         */
        const val KEY_ROOM_RESOURCES = "roomResources"

        /**
         * The list is copied into an ArrayList, so later changes to the caller's list do not reach
         * the dialog.
         */
        fun newInstance(resourceList: List<RoomResource>) = SelectIssueFragment().apply {
            arguments = bundleOf(KEY_ROOM_RESOURCES to ArrayList(resourceList))
        }
    }
}
