package cytarel.eventboardandroid.interfaces

/**
 * This interface is used for allowing the control of the drawer layout
 */
interface DrawerController {
    /**
     * Takes the wanted state as show rather than flipping the current one.
     */
    fun toggleDrawer(show: Boolean)
}
