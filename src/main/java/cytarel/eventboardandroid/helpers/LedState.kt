/*
 * Names the four LED states: available, busy, check-in and off.
 */
package cytarel.eventboardandroid.helpers

enum class LedState { AVAILABLE, BUSY, CHECK_IN, OFF }
