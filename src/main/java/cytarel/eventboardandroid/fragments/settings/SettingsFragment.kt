/*
 * Shows the settings menu as a list and sends the user's choices to the host activity.
 * obtainMenuItems builds the rows from three inputs: whether the host is MainEventActivity, the
 * task-lock flags in CosuConfig, and the device data held by EBSync. FastAdapterDiffUtil then
 * pushes the rows to the RecyclerView. The menu is rebuilt when EBSync sends a
 * DeviceConfigReceivedEvent and after a task-lock toggle. A tap on a task-lock row opens
 * SystemPasswordDialogFragment, and onPasswordAccepted then switches lock task mode and sends the
 * new mode through EBSync.
 */
package cytarel.eventboardandroid.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.databinding.FragmentSettingsBinding
import cytarel.eventboardandroid.fragments.SystemPasswordDialogFragment
import cytarel.eventboardandroid.provisioning.CosuConfig
import cytarel.eventboardandroid.rx.subscribeWithRetry
import cytarel.eventboardandroid.sync.EBSync
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : SystemPasswordDialogFragment.PasswordAcceptedCallback,
    Hilt_SettingsFragment() {

    interface SettingsController {
        fun onSettingsContainerPressed()
        fun onSettingsButtonPressed(menu: SettingsMenu)
    }

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    private var settingsController: SettingsController? = null

    private val itemAdapter = ItemAdapter<SettingsMenuItem>()

    @Inject
    lateinit var cosuConfig: CosuConfig

    @Inject
    lateinit var ebSync: EBSync

    private val compositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement SettingsController. If it does not, the cast gives
        // null and every controller callback is skipped without an error.
        settingsController = context as? SettingsController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appVersionTextView.text = String.format("v%s", "2.17.0-ef2c17ab")
        initMenuAdapter()
        binding.settingsContainer.setOnClickListener {
            settingsController?.onSettingsContainerPressed()
        }
        // The subscription belongs to this view's lifetime: onDestroyView clears it, so events
        // that arrive after the binding is gone cannot rebuild the menu.
        compositeDisposable.add(
            ebSync.eventObservable.doOnNext(this::handleEBSyncEvent).subscribeWithRetry()
        )
    }

    /**
     * Rebuilds the menu when a device config is received from [ebSync].
     */
    private fun handleEBSyncEvent(event: EBSync.Event) {
        when (event) {
            is EBSync.Event.DeviceConfigReceivedEvent -> {
                setupMenuItems()
            }
            else -> {
                // NO-OP
            }
        }
    }

    private fun initMenuAdapter() {
        val fastAdapter = FastAdapter.with(itemAdapter)
        binding.settingsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = fastAdapter
        }

        // Each item id is its enum ordinal (see asSettingsMenuItem), so indexing values() with it
        // gives back the tapped menu. The controller is told about every tap, task-lock rows
        // included, before any password is entered. Returning false leaves the click unconsumed.
        fastAdapter.onClickListener = { _, _, item, _ ->
            val menu = SettingsMenu.values()[item.id.toInt()]
            when (menu) {
                SettingsMenu.EXIT_TASK_LOCK, SettingsMenu.ENTER_TASK_LOCK -> showSystemPasswordDialog()
                SettingsMenu.ACKNOWLEDGEMENTS -> showAcknowledgements()
                else -> {
                    // NO-OP
                    // let other menu items be handled by the settings controller
                }
            }
            settingsController?.onSettingsButtonPressed(menu)
            false
        }
        setupMenuItems()
    }

    /**
     * Diffs the new list against the current rows by identifier, so only rows that were added,
     * removed or changed are animated. For example, going from ENTER_TASK_LOCK to EXIT_TASK_LOCK
     * replaces one row.
     */
    private fun setupMenuItems() = FastAdapterDiffUtil.set(itemAdapter, obtainMenuItems())

    /**
     * Rows always keep this order: logout, task lock, report issue, find room, acknowledgements.
     * For example, in MainEventActivity with CAN_TASK_LOCK true, IS_TASK_LOCKED false and work
     * requests allowed, the list is ENTER_TASK_LOCK, REPORT_ISSUE, FIND_ROOM.
     */
    private fun obtainMenuItems(): List<SettingsMenuItem> {
        val items = mutableListOf<SettingsMenuItem>()
        val isMainEventActivity = activity is MainEventActivity

        // logout is shown only outside MainEventActivity
        if (!isMainEventActivity) {
            val logoutTitleBase = getString(R.string.settings_logout)
            val pairedDeviceName = ebSync.device?.name
            // A device named "Lobby" gives the title "<logout string>: Lobby". A null or empty
            // name leaves the plain string.
            val logoutTitleWithDeviceName = if (pairedDeviceName.isNullOrEmpty()) {
                logoutTitleBase
            } else {
                "$logoutTitleBase: $pairedDeviceName"
            }
            items.add(asSettingsMenuItem(SettingsMenu.LOGOUT, logoutTitleWithDeviceName))
        }

        val canTaskLock = cosuConfig.getState(CosuConfig.DeviceState.CAN_TASK_LOCK)
        // The lock row only appears when the device can task-lock, and its label follows the
        // current lock state.
        val taskLockMenu = if (canTaskLock) {
            val isInTaskLock = cosuConfig.getState(CosuConfig.DeviceState.IS_TASK_LOCKED)
            val menuItem = when (isInTaskLock) {
                true -> SettingsMenu.EXIT_TASK_LOCK
                false -> SettingsMenu.ENTER_TASK_LOCK
            }
            asSettingsMenuItem(menuItem)
        } else {
            null
        }

        if (taskLockMenu != null) {
            items.add(taskLockMenu)
        }

        // adding Work Requests menu
        if (isMainEventActivity) {
            val allowWorkRequests =
                ebSync.deviceSettings?.eventBoard?.isAllowWorkRequests ?: false
            if (allowWorkRequests) {
                items.add(asSettingsMenuItem(SettingsMenu.REPORT_ISSUE))
            }
        }

        // Adding find a room menu.
        if (isMainEventActivity) {
            items.add(asSettingsMenuItem(SettingsMenu.FIND_ROOM))
        }

        // acknowledgements are shown only outside MainEventActivity
        if (!isMainEventActivity) {
            items.add(asSettingsMenuItem(SettingsMenu.ACKNOWLEDGEMENTS))
        }

        return items
    }

    private fun asSettingsMenuItem(
        menu: SettingsMenu,
        titleOverride: String? = null
    ): SettingsMenuItem {
        // Both the id and the icon come from the enum, so the click handler can map a row back to
        // its SettingsMenu. The title override only changes the text.
        return SettingsMenuItem(
            id = menu.ordinal.toLong(),
            iconResId = menu.iconResId,
            title = titleOverride ?: getString(menu.titleResId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the CompositeDisposable usable, so a view created again
        // on the same fragment can add new subscriptions.
        compositeDisposable.clear()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment does not call into an activity it is no longer
        // attached to.
        settingsController = null
    }

    private fun showSystemPasswordDialog() {
        SystemPasswordDialogFragment.newInstance().show(childFragmentManager, "Password Dialog")
    }

    private fun showAcknowledgements() {
        startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
    }

    override fun onPasswordAccepted() {
        // The state is read before the toggle, so the patch sends the inverse of the old state.
        // The empty handlers ignore both the result and any error of that request. The menu is
        // then rebuilt from whatever CosuConfig reports.
        val isInTaskLock = cosuConfig.getState(CosuConfig.DeviceState.IS_TASK_LOCKED)
        if (isInTaskLock) {
            requireActivity().stopLockTask()
        } else {
            requireActivity().startLockTask()
        }
        compositeDisposable.add(ebSync.patchTaskLockModeSettings(!isInTaskLock).subscribe({ }, { }))
        setupMenuItems()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment().apply {
                // Supplies an empty arguments bundle.
                arguments = Bundle()
            }
        }
    }

    /**
     * The constant order sets the ordinals that serve as item ids. Reordering the constants
     * changes the ids, but the builder and the click handler stay in step because both use
     * ordinal. ENTER_TASK_LOCK uses the same icon as EXIT_TASK_LOCK.
     */
    enum class SettingsMenu(@DrawableRes val iconResId: Int, @StringRes val titleResId: Int) {
        LOGOUT(R.drawable.settings_logout, R.string.settings_logout),
        EXIT_TASK_LOCK(R.drawable.settings_exit_task_lock, R.string.settings_exit_task_lock),
        ENTER_TASK_LOCK(R.drawable.settings_exit_task_lock, R.string.settings_start_task_lock),
        REPORT_ISSUE(R.drawable.settings_report_issue, R.string.settings_report_issue),
        FIND_ROOM(R.drawable.settings_reserve_room, R.string.settings_reserve_room),
        ACKNOWLEDGEMENTS(R.drawable.settings_acknowledgments, R.string.settings_acknowledgements)
    }
}
