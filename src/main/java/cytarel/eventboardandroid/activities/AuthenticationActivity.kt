/*
 * Shows a timed image carousel on a full-screen, task-locked start screen until the device is
 * authenticated, then hands off to PreflightActivity and finishes. onCreate configures the window,
 * inflates the layout, seeds stored preferences, enables task-lock mode and wires the carousel and
 * a hidden long-press menu. Each onResume either leaves at once when authentication reports
 * success or starts the carousel timer, which onPause disposes again. PIN activation arrives from
 * PinCodeActivationFragment through onPinActivation, which authorizes with the returned token and
 * device ID before leaving.
 */
package cytarel.eventboardandroid.activities

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.ImageCarouselViewPagerAdapter
import cytarel.eventboardandroid.animation.DepthPageTransformer
import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.authentication.Authentication
import cytarel.eventboardandroid.databinding.ActivityAuthenticationBinding
import cytarel.eventboardandroid.fragments.PinCodeActivationFragment
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.provisioning.CosuConfig
import cytarel.eventboardandroid.secret.TeemSecretMenuActivity
import cytarel.eventboardandroid.sync.EBSync
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity(), PinCodeActivationFragment.OnFragmentInteractionListener {

    private lateinit var binding: ActivityAuthenticationBinding

    @Inject
    lateinit var authentication: Authentication
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var authManager: AuthManager
    @Inject
    lateinit var teemConfig: TeemConfig
    @Inject
    lateinit var cosuConfig: CosuConfig
    @Inject
    lateinit var ebSync: EBSync

    /**
     * Null until the first unauthenticated onResume; onPause disposes it so only one timer runs
     * per resumed period.
     */
    private var carouselTimerDisposable: Disposable? = null

    companion object {
        private const val TAG = "AuthenticationActivity"
        /**
         * Carousel period in milliseconds, so a page advances every 12 seconds.
         */
        private const val TIME_TO_ADVANCE: Long = 12000
        private const val EMPTY_STRING = ""
        private const val DEFAULT_TASK_LOCK_PIN_CODE = "1234"
        private const val CURRENT_PRODUCTION_NAME = "release"
        private const val LEGACY_PRODUCTION_NAME = "prod"
        private const val LEGACY_DEBUG_NAME = "ninja"
        // The package name is built to be "EBSharedPrefs" + "prod" for a prod build or "ninja" for any debug build
        private val LEGACY_PACKAGE_NAME = if (CURRENT_PRODUCTION_NAME == "release") {
            "EBSharedPrefs" + LEGACY_PRODUCTION_NAME
        } else {
            "EBSharedPrefs" + LEGACY_DEBUG_NAME
        }
    }

    /**
     * setupWindow must run before setContentView, because Window.requestFeature is only accepted
     * before content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("Starting Authentication Activity")
        setupWindow()
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupSharedPrefs()
        cosuConfig.enableTaskLockMode()
        setupCarouselImages()
        setupSecretMenu()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putString(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, EMPTY_STRING)
    }

    override fun onResume() {
        super.onResume()
        hideSystemUI()

        // Checked on every resume, so returning to this screen after authentication moved
        // elsewhere skips the carousel entirely.
        if (authentication.isAuthenticated()) {
            moveToAuthenticatedActivity()
        } else {
            startCarouselTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        authentication.isPollingForActivation = false

        // A fresh interval is created on each resume, so disposing here keeps paused instances
        // from advancing pages.
        carouselTimerDisposable?.dispose()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Re-applies the immersive flags 200 ms after focus returns, posted to the main
            // looper.
            Handler(Looper.getMainLooper()).postDelayed({ hideSystemUI() }, 200)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the callback and adapter so the pager stops referring to this destroyed activity.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeListener)
        binding.viewPager.adapter = null
    }

    /**
     * Called by the PIN fragment once polling succeeds; polling is flagged off before the token
     * and device ID are stored and the screen is left.
     */
    override fun onPinActivation(event: Authentication.PollingSuccessEvent) {
        authentication.isPollingForActivation = false

        authManager.authorize(event.token, event.deviceID)
        moveToAuthenticatedActivity()
    }

    private fun setupWindow() {
        val window = window

        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.setAllowEnterTransitionOverlap(true)
        window.setAllowReturnTransitionOverlap(true)
    }

    private fun startCarouselTimer() {
        val timer = Observable.interval(TIME_TO_ADVANCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

        carouselTimerDisposable = timer.subscribe(
                {
                    Timber.v("Advancing image carousel!")
                    // The radio group's child count serves as the page count, so with five
                    // children and currentItem 4 the next position wraps to 0, otherwise it is
                    // currentItem plus one.
                    val position = if (binding.viewPager.currentItem == binding.radioGroup.childCount - 1) 0 else binding.viewPager.currentItem + 1
                    binding.viewPager.setCurrentItem(position, true)
                },
                { t -> Timber.e(t) }
        )
    }

    private fun setupSecretMenu() {
        // Returning true consumes the long press so no ordinary click follows it.
        binding.logoImageView.setOnLongClickListener {
            startActivity(Intent(applicationContext, TeemSecretMenuActivity::class.java))
            true
        }
    }

    private fun setupCarouselImages() {
        val images = listOf(
            R.drawable.tour_image1,
            R.drawable.tour_image2,
            R.drawable.tour_image3,
            R.drawable.tour_image4,
            R.drawable.tour_image5
        )

        val titleStrings = resources.obtainTypedArray(R.array.tour_title_strings)
        val subTitleStrings = resources.obtainTypedArray(R.array.tour_description_strings)
        binding.viewPager.setPageTransformer(DepthPageTransformer())
        // The five drawables are paired by index with the title and description typed arrays
        // inside the adapter.
        binding.viewPager.adapter = ImageCarouselViewPagerAdapter(this, images, titleStrings, subTitleStrings)
        binding.viewPager.registerOnPageChangeCallback(onPageChangeListener)

        // Marks the first indicator before any page change, since onPageSelected only fires on
        // later selections.
        binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Requires one radio child per page; a position without a matching child would make
            // getChildAt return null.
            binding.radioGroup.check(binding.radioGroup.getChildAt(position).id)
        }
    }

    private fun hideSystemUI() {
        val window = window

        // Flags and mask are the same value, so both bits are set without touching other window
        // flags.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Hides status and navigation bars; sticky immersive lets a swipe reveal them briefly
        // before they hide again.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    private fun moveToAuthenticatedActivity() {
        startActivity(Intent(this, PreflightActivity::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        // Finishing removes this activity from the back stack, so Back from the next screen does
        // not return here.
        finish()
    }

    /**
     * The task-lock PIN is set to the default on create when none is stored. If legacy prefs are copied next,
     * a legacy value for this key replaces the default.
     */
    private fun setupSharedPrefs() {
        if (!sharedPreferences.contains("ebTaskLockKey")) {
            sharedPreferences.edit()
                .putString("ebTaskLockKey", DEFAULT_TASK_LOCK_PIN_CODE)
                .apply()
        }

        // A missing token key is taken to mean nothing has been migrated yet, so the legacy copy
        // runs at most until a token is stored.
        if (!sharedPreferences.contains("ebTokenKey")) {
            copyLegacyPrefs()
        }
    }

    private fun copyLegacyPrefs() {
        val legacySharedPrefs = this.getSharedPreferences(LEGACY_PACKAGE_NAME, Context.MODE_PRIVATE)

        if (legacySharedPrefs != null) {
            val prefsEditor = sharedPreferences.edit()
            // Only Boolean, Float, Int, Long and String values are copied; any other value type,
            // such as a string set, matches no branch and is skipped.
            for ((key, value) in legacySharedPrefs.all) {
                when (value) {
                    is Boolean -> prefsEditor.putBoolean(key, value)
                    is Float -> prefsEditor.putFloat(key, value)
                    is Int -> prefsEditor.putInt(key, value)
                    is Long -> prefsEditor.putLong(key, value)
                    is String -> prefsEditor.putString(key, value)
                }
            }
            // commit writes synchronously, so the copied values are on disk before onCreate
            // continues.
            prefsEditor.commit()
        }
    }
}
