/*
 * Checks that, once a wired headset is reported, the main screen's repeating LED loop writes a
 * tone whose frequency matches the room's state, with the frequencies taken from the
 * enclosure_tone_frequencies setting. A Robolectric AudioTrack listener is registered before each
 * test and removed after it. It estimates each written buffer's frequency and appends it to a
 * shared synchronized list that the tests poll. Loop runs are counted from the loop's debug lines,
 * so a test can tell a loop that ran and stayed silent from one that never ran.
 */
package cytarel.eventboardandroid

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.google.gson.JsonObject
import cytarel.eventboardandroid.fragments.CheckInFragment
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowAudioTrack
import stubs.server.ReplacementServer

/** J27: the enclosure's LEDs follow the room's state through tones on the wired headset output. */
class EnclosureLedTest : AppTestBase() {

    /** The frequency (Hz) of each tone written to an AudioTrack, from its upward zero crossings. */
    private val tones: MutableList<Int> = Collections.synchronizedList(mutableListOf())
    /**
     * Reads the buffer as 16-bit little-endian PCM: the high byte keeps its sign and is shifted,
     * and the low byte is masked to 0..255. There is one negative-to-nonnegative crossing per
     * cycle, so frequency = crossings × sampleRate ÷ samples. For example, 4410 bytes (2205
     * samples) at 44100 Hz with 50 crossings rounds to 1000 Hz. The loop starts at byte 2 so that
     * the previous sample exists, and it stops before the last byte so that i + 1 stays in range.
     */
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, format ->
        var crossings = 0
        for (i in 2 until data.size - 1 step 2) {
            val previous = (data[i - 1].toInt() shl 8) or (data[i - 2].toInt() and 0xff)
            val current = (data[i + 1].toInt() shl 8) or (data[i].toInt() and 0xff)
            if (previous < 0 && current >= 0) crossings++
        }
        tones.add(Math.round(crossings * format.sampleRate / (data.size / 2.0)).toInt())
    }

    @Before
    fun listen() = ShadowAudioTrack.addAudioDataListener(listener)

    @After
    fun stopListening() = ShadowAudioTrack.removeAudioDataListener(listener)

    private fun configureTones() = server.setEventBoardSetting(
        "enclosure_tone_frequencies", mapOf("available" to 1000, "occupied" to 2000, "check-in" to 3000)
    )

    private fun plugInEnclosure() {
        @Suppress("DEPRECATION")
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn = true
    }

    /**
     * lastOrNull reads the size and then an index, so it holds the list's lock to keep a
     * concurrent add between those two reads from affecting it.
     */
    private fun lastTone(): Int? = synchronized(tones) { tones.lastOrNull() }

    /** How often the LED loop has run, from its debug lines (which go to the crash log). */
    private fun loopRuns() = crashlytics().count { it.msg.startsWith("updateEnclosureState() called") }

    @Test
    fun theResumeLoopPlaysTheVacantRoomsToneOnlyOnAWiredHeadset() {
        configureTones()
        startMainScreen()
        // 5.5 s lets the loop run at least once before the headset is plugged in, so an empty tone
        // list means the loop stayed silent rather than that it never ran.
        runFor(5500)
        assertTrue("the loop ran", loopRuns() >= 1)
        assertTrue("no tone without a wired headset", tones.isEmpty())

        plugInEnclosure()
        waitUntil(6000, "the available tone") { tones.isNotEmpty() }
        // Waiting for a second tone shows that the loop keeps replaying the state, not just once
        // on plug-in.
        waitUntil(6000, "the loop's next tone") { tones.size >= 2 }
        assertEquals(listOf(1000, 1000), tones.take(2))
    }

    @Test
    fun anOpenCheckInWindowOutranksTheOccupiedToneUntilCheckedIn() {
        configureTones()
        val now = System.currentTimeMillis() / 1000
        // This reservation started 20 minutes ago and is checked in, so the room is occupied; the
        // next one starts in 3 minutes, which puts it in its check-in window, and that tone (3000)
        // is expected to win.
        val current = server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Workshop", now - 1200, now + 180)
        server.patchReservation(current.get("id").asLong, JsonObject().apply { addProperty("checked_in", now - 1200) })
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Retro", now + 180, now + 1800)
        val main = startMainScreen()
        plugInEnclosure()
        waitUntil(12000, "the check-in tone") { lastTone() == 3000 }

        val checkIn = main.supportFragmentManager.fragments.filterIsInstance<CheckInFragment>().single()
        // Checking in closes the window, so the occupied tone (2000) takes over.
        checkIn.requireView().findViewById<View>(R.id.checkInButton)!!.performClick()
        waitUntil(12000, "the occupied tone") { lastTone() == 2000 }
    }

    @Test
    fun frequenciesLeftOffPlayNothing() {
        // configureTones is not called here, so no frequency is set; 11 s covers at least two loop
        // runs, and none of them may write audio.
        startMainScreen()
        plugInEnclosure()
        runFor(11000)
        assertTrue("the loop ran", loopRuns() >= 2)
        assertTrue(tones.isEmpty())
    }
}
