/*
 * Drives enclosure LEDs by playing a sine tone through the wired headset output, using each
 * setter's level directly as the tone frequency in Hz. The tone is built as 5 seconds of 16-bit
 * mono PCM at 8000 samples per second and played once from a static AudioTrack. Each new tone
 * releases the previous track first. onResume and onPause do nothing.
 */
package cytarel.eventboardandroid.helpers

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import cytarel.eventboardandroid.domain.settings.Frequency
import kotlin.math.sin
import timber.log.Timber

class EnclosureLedController(context: Context) : LedController {
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var audioTrack: AudioTrack? = null

    companion object {
        private const val TAG = "EnclosureLedController"
        private const val SAMPLE_RATE = 8000
        private const val DURATION = 5
        /**
         * 5 × 8000 gives 40000 samples, so genTone returns 80000 bytes.
         */
        private const val NUM_SAMPLES = DURATION * SAMPLE_RATE
    }

    // Generate a tone data given a frequency
    private fun genTone(frequency: Double): ByteArray {
        val samples = DoubleArray(NUM_SAMPLES)
        val sample = ByteArray(2 * NUM_SAMPLES)

        for (i in 0 until NUM_SAMPLES) {
            // Sample i is sin(2π·i·f/8000). For example, f = 1000 gives 8 samples per cycle.
            samples[i] = sin(2.0 * Math.PI * i.toDouble() / (SAMPLE_RATE / frequency))
        }
        // convert to 16 bit pcm sound array
        // assumes the sample buffer is normalised.
        var idx = 0
        var i = 0

        while (i < NUM_SAMPLES) {
            // scale to maximum amplitude
            val smp = samples[i]
            // Scales the range -1..1 to the signed 16-bit range -32767..32767.
            val dVal = (smp * 32767.0).toInt()
            // in 16 bit wav PCM, first byte is the low order byte
            sample[idx++] = (dVal and 0x00ff).toByte()
            // Takes (dVal and 0xff00) and shifts it right by 8 to get the high byte. A negative
            // value such as -1 yields 0xff, which keeps the two's-complement pair intact.
            sample[idx++] = (dVal and 0xff00 ushr 8).toByte()

            i++
        }

        return sample
    }

    // Stop the current music and replace it with the frequency specified.
    private fun lightLED(frequency : Double) {
        // Returns before any release, so an OFF level or an unplugged headset leaves any current
        // track as it is.
        if (frequency == Frequency.OFF.frequency.toDouble()) return
        if (!audioManager.isWiredHeadsetOn) return

        // Stop current track
        audioTrack?.release()
        audioTrack = null

        val data = genTone(frequency)

        Timber.d("lightLED: %s Hz", frequency)

        // The buffer size equals the data length, so the whole tone fits the static buffer and is
        // written before play.
        audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                data.size, AudioTrack.MODE_STATIC).apply {
                   write(data, 0, data.size)
                    play()
                }
    }

    override fun setRoomAvailableLED(level: Long) {
        lightLED(level.toDouble())
    }

    override fun setRoomOccupiedLED(level: Long) {
        lightLED(level.toDouble())
    }

    override fun setRoomCheckInWindowOpenLED(level: Long) {
        lightLED(level.toDouble())
    }

    override fun onResume() {}

    override fun onPause() {}
}
