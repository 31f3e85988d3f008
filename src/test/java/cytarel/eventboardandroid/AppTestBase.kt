package cytarel.eventboardandroid

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import cytarel.eventboardandroid.provisioning.DeviceOwnerReceiver
import cytarel.eventboardandroid.services.EBGcmListenerService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stubs.server.ReplacementServer
import timber.log.Timber

/**
 * Runs the app as a device would: the replacement server on a loopback port, the app's own setting
 * BASE_URL_FOR_NETWORK_REQUESTS written before the real BaseApplication starts (the application is
 * created lazily, on first use), then the real activities.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTestBase {

    lateinit var server: ReplacementServer

    @Before
    fun startServer() {
        Schedulers.start()
        // The app, the server's seeded meetings and the tests all read local time: keep it near midday.
        TimeZone.setDefault(TimeZone.getTimeZone(midday))
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(midday.totalSeconds * 1000))
        server = ReplacementServer.start(0)
        if (System.getProperty("logcat") != null) {
            ShadowLog.stream = System.out
            Timber.plant(Timber.DebugTree())
        }
    }

    @After
    fun stopServer() {
        endBackgroundWork()
        server.stop()
        // Timber's trees are static: each application started in this JVM would add its own.
        Timber.uprootAll()
        // Material keeps the showing snackbar in a static singleton: one left from a test would queue every later one.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * Ends the app's background work with its test. RxJava's schedulers hold the app's timers (heartbeat, polling,
     * beacon pulses, retry delays) and run its server calls; a task left to run on would reach into the next test,
     * where a framework call that asks for the current application (as BluetoothAdapter.getDefaultAdapter does)
     * creates that test's application before installApp has written its settings. Shutting the schedulers down
     * drops their pending tasks and interrupts running ones; their threads end once the task at hand has.
     */
    private fun endBackgroundWork() {
        // A test's clock may stand in for the computation scheduler: shutdown() reaches the real one only without it.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        Schedulers.shutdown()
        for (thread in Thread.getAllStackTraces().keys.filter { it.name.startsWith("Rx") }) {
            thread.join(10_000)
            check(!thread.isAlive) { "${thread.name} still runs the test's work" }
        }
    }

    companion object {
        /** The fixed offset at which this run's local time starts at 12:00, whatever the hour. */
        private val midday = ZoneOffset.ofTotalSeconds((12 * 3600 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay()) / 60 * 60)
    }

    val app: BaseApplication
        get() = RuntimeEnvironment.getApplication() as BaseApplication

    /**
     * Leaves the app's shared preferences as an installer (or the secret menu's server switch) would,
     * before the application exists: the server URL and, for a paired device, its token and id.
     */
    fun installApp(paired: Boolean, provisioned: Boolean = true) {
        check(RuntimeEnvironment.application == null) { "the application started already" }
        val dataDir = RuntimeEnvironment.getTempDirectory()
            .createIfNotExists("${BuildConfig.APPLICATION_ID}-dataDir").toFile()
        val prefs = File(dataDir, "shared_prefs").apply { mkdirs() }
        val entries = mutableMapOf("BASE_URL_FOR_NETWORK_REQUESTS" to server.baseUrl())
        if (paired) {
            entries["ebTokenKey"] = server.issueToken()
            entries["ebDeviceIDKey"] = ReplacementServer.DEVICE_ID.toString()
        }
        File(prefs, "EBSharedPrefsrelease.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                entries.entries.joinToString("\n") { "<string name=\"${it.key}\">${it.value}</string>" } +
                "\n</map>\n"
        )
        // A device always has the sticky battery status.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        // The device installs the libraries' content providers with the app; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${BuildConfig.APPLICATION_ID}.firebaseinitprovider")
        if (provisioned) {
            Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        }
    }

    /** The device's battery now stands at [level] percent. */
    fun battery(level: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))

    /** [activity] stopped, as when the app goes to the background, and then 31 s: past the 30 s self-dismissal timers. */
    fun backgroundPastSelfDismissal(activity: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
    }

    /** What the Crashlytics stand-in wrote at [priority]: the app's debug lines, custom keys, recorded exceptions. */
    fun crashlytics(priority: Int = Log.DEBUG) = ShadowLog.getLogsForTag("Crashlytics").filter { it.type == priority }

    /** The types of the reservation changes that the server got for reservation [id], in order. */
    fun changes(id: Long) = server.changes().filter { it.get("reservation_id").asLong == id }.map { it.get("type").asString }

    fun makeDeviceOwner() {
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        shadowOf(dpm).setDeviceOwner(ComponentName(app, DeviceOwnerReceiver::class.java))
    }

    /**
     * Runs the main looper, its clock advancing with real time, while background Rx threads and the
     * server work, until [done].
     */
    fun waitUntil(timeoutMs: Long = 15_000, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(25)
        }
    }

    /** Lets the main looper run for [ms] of real time, advancing its clock with it. */
    fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }
    }

    /** The activity that the given one started last, created and resumed. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started no activity")
        check(intent.component?.className == type.name) { "started ${intent.component}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        return when (view) {
            is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    fun screenTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /**
     * A paired device from its start to the main room screen: MainActivity, then preflight against the
     * server, then Continue; returns once the room's theme is drawn behind the suspended view.
     */
    fun startMainScreen(deviceOwner: Boolean = false): MainEventActivity {
        installApp(paired = true)
        if (deviceOwner) makeDeviceOwner()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val auth = shadowOf(main).nextStartedActivity
        // AuthenticationActivity forwards a paired device to preflight.
        val authActivity = Robolectric.buildActivity(AuthenticationActivity::class.java, auth).setup().get()
        waitUntil(what = "preflight started") { shadowOf(authActivity).peekNextStartedActivity() != null }
        val preflight = follow(authActivity, PreflightActivity::class.java)
        val continueButton = preflight.findViewById<View>(R.id.continue_button)!!
        waitUntil(what = "preflight ready") { continueButton.isShown }
        continueButton.performClick()
        waitUntil(what = "main screen started") { shadowOf(preflight).peekNextStartedActivity() != null }
        val screen = follow(preflight, MainEventActivity::class.java)
        waitUntil(what = "theme drawn") { themeButton(screen, R.string.accessibility_create_reservation) != null }
        return screen
    }

    /**
     * A paired device's preflight, then Continue to the main screen with RxJava's computation
     * scheduler (the heartbeat's timers, the clock, the check-in timers) replaced by [clock].
     */
    fun startMainScreen(clock: TestScheduler): MainEventActivity {
        installApp(paired = true)
        val preflight = Robolectric.buildActivity(PreflightActivity::class.java).setup().get()
        val continueButton = preflight.findViewById<View>(R.id.continue_button)!!
        waitUntil(what = "preflight ready") { continueButton.isShown }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        continueButton.performClick()
        waitUntil(what = "main screen started") { shadowOf(preflight).peekNextStartedActivity() != null }
        return follow(preflight, MainEventActivity::class.java)
    }

    /** Delivers a data message the way Firebase hands it to the app's messaging service. */
    fun push(vararg data: Pair<String, String>) {
        val message = RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
        Robolectric.buildService(EBGcmListenerService::class.java).create().get().onMessageReceived(message)
    }

    /**
     * The main screen's drawer once open, and its content. Robolectric draws no frames, so this runs the drawer's
     * slide (computeScroll) and draws the content once, as the display would.
     */
    fun openedDrawer(screen: MainEventActivity): View {
        val drawerLayout = screen.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        val frame = screen.findViewById<ViewGroup>(R.id.drawer_frame)!!
        waitUntil(what = "the drawer") {
            drawerLayout.computeScroll()
            drawerLayout.isDrawerOpen(GravityCompat.END) && frame.childCount == 1
        }
        return frame.getChildAt(0).apply { draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
    }

    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** The theme's button with the given accessibility label, if the theme drew one. */
    fun themeButton(activity: Activity, labelRes: Int): View? {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, activity.getString(labelRes), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.firstOrNull()
    }
}
