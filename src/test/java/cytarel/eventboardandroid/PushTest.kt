/*
 * Checks how push messages reach the app. A new push token schedules job 9005 for
 * RegistrationJobService. The test runs that job's work by reflection on a plain thread and checks
 * the server's copy of the device. Data pushes sent with push() make the running main screen
 * refetch its calendar or settings, or check a meeting in. Results are read from MainViewModel's
 * live data and from CheckInFragment's views.
 */
package cytarel.eventboardandroid

import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cytarel.eventboardandroid.services.EBGcmListenerService
import cytarel.eventboardandroid.services.RegistrationJobService
import cytarel.eventboardandroid.viewmodel.MainViewModel
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

class PushTest : AppTestBase() {

    @Test
    fun newPushTokenRegistersTheDeviceFromAFreshProcess() {
        installApp(paired = true)
        // The listener service is built with no activity running, like a fresh process. onNewToken
        // must only schedule the registration job, which the next lines check.
        Robolectric.buildService(EBGcmListenerService::class.java).create().get().onNewToken("fresh-token")
        val job = shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(9005)
        assertEquals(RegistrationJobService::class.java.name, job.service.className)

        // JobIntentService hands the work to onHandleWork on a worker thread.
        val service = Robolectric.buildService(RegistrationJobService::class.java).create().get()
        // onHandleWork is protected, so reflection with isAccessible is needed to call it. It is
        // invoked on a new thread, and the wait ends only when that thread has finished.
        val onHandleWork = RegistrationJobService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        onHandleWork.isAccessible = true
        val worker = thread { onHandleWork.invoke(service, Intent()) }
        waitUntil(what = "registration") { !worker.isAlive }
        // The device was fetched, then patched: its serial was unset on the server.
        assertEquals("unknown", server.device().get("serial").asString)
    }

    @Test
    fun updatePushesSyncTheMainScreen() {
        val screen = startMainScreen()
        val viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        // Epoch seconds. The reservation runs from 2 h to 2.5 h ahead (7200 to 9000 s), so it lies
        // in the future and is not in progress.
        val now = System.currentTimeMillis() / 1000
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Pushed meeting", now + 7200, now + 9000)
        // A calendar_update push must trigger a calendar fetch. The wait passes only when the view
        // model's latest reservations include the new title.
        push("action" to "calendar_update")
        waitUntil(what = "calendar synced") {
            viewModel.calendarReservationsReceivedEventLiveData.value?.peekContent()?.reservations.orEmpty()
                .any { it.title == "Pushed meeting" }
        }

        // The setting changes only on the server. Only the push without an action can bring it to
        // the view model.
        server.setEventBoardSetting("allow_reservations", false)
        push() // no action: an update
        waitUntil(what = "configuration synced") { viewModel.requireDeviceSettings().eventBoard.isAllowReservations == false }
    }

    @Test
    fun checkInPushChecksTheMeetingInAndAMalformedOneIsIgnored() {
        val now = System.currentTimeMillis() / 1000
        // The meeting starts in 2 min and ends in 30, and the screen waits until CheckInFragment
        // shows its check-in button for it.
        val meeting = server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Stand-up", now + 120, now + 1800)
        val screen = startMainScreen()
        fun checkInView(id: Int): View? =
            screen.supportFragmentManager.findFragmentByTag("CheckInFragment")?.view?.findViewById(id)
        waitUntil(what = "check-in screen") { checkInView(R.id.checkInButton)?.isShown == true }

        // A push whose event is not valid JSON must change nothing: after 1 s the button still
        // shows and the checked-in mark does not.
        push("action" to "calendar_checkin", "event" to "{not json")
        runFor(1000)
        assertTrue(checkInView(R.id.checkInButton)!!.isShown)
        assertFalse(checkInView(R.id.ivCheckedIn)!!.isShown)

        // A valid push carries the meeting's server id as JSON, and that alone swaps the button
        // for the checked-in mark.
        push("action" to "calendar_checkin", "event" to """{"id": ${meeting.get("id").asLong}}""")
        waitUntil(what = "checked in") { checkInView(R.id.ivCheckedIn)!!.isShown }
        assertFalse(checkInView(R.id.checkInButton)!!.isShown)
    }
}
