/*
 * Room LED control for each state, given a level, plus lifecycle hooks.
 */
package cytarel.eventboardandroid.helpers

interface LedController {
    fun setRoomAvailableLED(level : Long)
    fun setRoomOccupiedLED(level : Long)
    fun setRoomCheckInWindowOpenLED(level : Long)
    fun onResume()
    fun onPause()
}
