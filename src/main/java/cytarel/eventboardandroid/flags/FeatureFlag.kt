/*
 * Feature toggles that turn on only when the server's flag list contains the flag's server name
 * and its local switch is true, so RESERVATION never enables.
 */
package cytarel.eventboardandroid.flags

enum class FeatureFlag(private val server: String, private val local: Boolean) {
    RESERVATION(server = "reservation_v2", local = false),
    ADJACENT_REMAINDER(server = "beta_adjacent_remainder_ui", local = true);

    fun isEnabled(serverFlags: List<String>): Boolean = serverFlags.contains(server) && local
}
