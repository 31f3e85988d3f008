/*
 * Startup screen that shows the device's preflight progress from PreflightViewModel and then hands
 * off to either the main event screen or the authentication screen. onCreate wires the buttons to
 * view-model calls and observes three LiveData streams of event wrappers; each observer acts only
 * when contentIfNotHandled is non-null. State events swap which views are visible, and navigation
 * events start the next activity and finish this one. Every touch resets the view model's timer.
 * The settings drawer opens only from the settings button, and its logout item routes to the same
 * viewModel.logout as the reactivate button.
 */
package cytarel.eventboardandroid.activities

import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ActivityPreflightBinding
import cytarel.eventboardandroid.fragments.settings.SettingsFragment
import cytarel.eventboardandroid.viewmodel.PreflightViewModel
import cytarel.eventboardandroid.viewmodel.PreflightViewModel.PreflightState
import timber.log.Timber

@AndroidEntryPoint
class PreflightActivity: Hilt_PreflightActivity(), SettingsFragment.SettingsController {

    private val viewModel: PreflightViewModel by viewModels()

    private lateinit var binding: ActivityPreflightBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreflightBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupWindowAnimations()

        Timber.d("Starting Preflight Activity")

        hideSystemUI()
        // Locked closed, the drawer cannot be swiped open by the user, but openDrawer on the
        // settings button still opens it from code.
        binding.preflightMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        binding.reactivateButton.setOnClickListener {
            viewModel.logout()
        }

        binding.settingsButton.setOnClickListener {
            binding.preflightMenuDrawerLayout.openDrawer(Gravity.END)
        }

        binding.continueButton.setOnClickListener {
            viewModel.goToMainScreen()
        }

        viewModel.goToMainScreenLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let {
                goToMainScreen()
            }
        }

        // Each state first hides the no-internet icon, so the icon stays visible only while
        // NoInternet is the latest state; showNoInternetView shows it again.
        viewModel.stateLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { state ->
                hideNoInternetIcon()

                when(state) {
                    is PreflightState.InvalidAuthentication -> { onInvalidDeviceTokenReceived() }
                    is PreflightState.NoCalendarAssigned -> { setNoCalendarAssigned(state.deviceName) }
                    is PreflightState.ConfigurationUpdate -> { setGettingConfigText(R.string.preflight_getting_config) }
                    is PreflightState.DeviceRegistration -> { setGettingConfigText(R.string.preflight_registering_device) }
                    is PreflightState.NoInternet -> { showNoInternetView() }
                    is PreflightState.Ready -> { showReadyView(state.deviceName) }
                }
            }
        }

        viewModel.logoutLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let {
                goToAuthenticationScreen()
            }
        }
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainEventActivity::class.java)
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are removed. finish then drops this screen so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // overridePendingTransition applies to the transition that startActivity just began, so it
        // must follow that call.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)

        finish()
    }

    private fun goToAuthenticationScreen() {
        val intent = Intent(this, AuthenticationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)

        finish()
    }

    override fun onResume() {
        super.onResume()
        // The fullscreen and immersive flags are set again on every resume, not only once in
        // onCreate.
        hideSystemUI()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch on the screen, including touches that child views consume, resets the timer
        // before normal dispatch.
        viewModel.resetTimer()
        return super.dispatchTouchEvent(ev)
    }

    private fun setupWindowAnimations() {
        // A single 500 ms Fade instance serves as both the enter and the exit transition.
        Fade().apply { duration = 500 }.also { window.enterTransition = it }.also {  window.exitTransition = it }
    }

    private fun hideNoInternetIcon() {
        binding.noInternetFrameLayout.visibility = View.GONE
    }

    private fun showNoInternetView() {
        binding.noInternetFrameLayout.visibility = View.VISIBLE
        setGettingConfigText(R.string.preflight_no_internet)
    }

    private fun setGettingConfigText(messageResId: Int) {
        showGettingConfigView()

        binding.noCalendarText.visibility = View.GONE
        binding.gettingConfigText.visibility = View.VISIBLE
        binding.gettingConfigText.setText(messageResId)
    }

    /**
     * Hides the token-error text, the ready-view header, title, instructions and divider, and both
     * buttons, leaving only the progress text. noInternetFrameLayout is not touched, so the icon
     * set by showNoInternetView stays visible.
     */
    private fun showGettingConfigView() {
        binding.noCalendarText.visibility = View.GONE
        binding.gettingConfigText.visibility = View.VISIBLE
        binding.invalidDeviceTokenText.visibility = View.GONE
        binding.activatedDeviceHeader.visibility = View.GONE
        binding.roomTitle.visibility = View.GONE
        binding.settingsInstructions.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.continueButton.visibility = View.GONE
        binding.reactivateButton.visibility = View.GONE
    }

    /**
     * The token-error text and the reactivate button are not changed here; they keep whatever
     * visibility the previous state left them with.
     */
    private fun showReadyView(deviceName: String) {
        binding.roomTitle.text = deviceName

        binding.noCalendarText.visibility = View.GONE
        binding.gettingConfigText.visibility = View.GONE
        binding.activatedDeviceHeader.visibility = View.VISIBLE
        binding.roomTitle.visibility = View.VISIBLE
        binding.settingsInstructions.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.continueButton.visibility = View.VISIBLE
    }

    private fun hideSystemUI() {
        // Passing the same value as both flags and mask sets exactly these two bits: the status
        // bar is hidden and the screen stays on.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // With sticky immersive mode, bars revealed by a swipe show only briefly and then hide
        // again without clearing these flags.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onSettingsButtonPressed(menu: SettingsFragment.SettingsMenu) {
        // Menu entries other than LOGOUT are ignored on this screen.
        if (menu == SettingsFragment.SettingsMenu.LOGOUT) {
            viewModel.logout()
        }
    }

    override fun onSettingsContainerPressed() { }

    /**
     * Only three views change here. The room title and other views keep the visibility set by the
     * previous state.
     */
    private fun onInvalidDeviceTokenReceived() {
        binding.gettingConfigText.visibility = View.GONE
        binding.invalidDeviceTokenText.visibility = View.VISIBLE
        binding.reactivateButton.visibility = View.VISIBLE
    }

    /**
     * The continue button is not shown here, so the user cannot proceed until a Ready state
     * arrives.
     */
    private fun setNoCalendarAssigned(deviceName: String) {
        binding.roomTitle.text = deviceName
        binding.noCalendarText.visibility = View.VISIBLE
        binding.activatedDeviceHeader.visibility = View.VISIBLE
        binding.roomTitle.visibility = View.VISIBLE
        binding.gettingConfigText.visibility = View.GONE
    }
}
