/*
 * Holds a theme's list of views, read by Gson from the "views" JSON key, along with string
 * constants that name kinds of theme element and actions.
 */
package cytarel.eventboardandroid.models.themeModels

import com.google.gson.annotations.SerializedName

data class Theme(
    @SerializedName("views")
    val views: List<ThemeView> = emptyList()
) {
    companion object {
        const val VIEW = "view"
        const val BUTTON = "button"
        const val LABEL = "label"
        const val ROOM_DESCRIPTION = "room_description"
        const val CALENDAR_NAME = "calendar_name"
        const val EVENT_DESCRIPTION = "event_description"
        const val EVENT_PARTICIPANTS = "event_participants"
        const val EVENT_TIME = "event_time"
        const val EVENT_TITLE = "event_title"
        const val IMAGE = "image"
        const val VIDEO = "video"
        const val MENU_BUTTON = "menu_button"
        const val DATE_TIME_VIEW = "date_time"
        const val TIME_VIEW = "time"
        const val DATE_VIEW = "date"
        const val EVENT_LIST = "event_list"
        const val TEXT_VIEW = "text_view"
        /**
         * Constants from here through ACTION_MENU name actions rather than element kinds; the
         * trailing comments give readable labels.
         */
        const val ACTION_RESERVE = "quick_event"//Quick Event
        const val ACTION_HELP = "get_help"//Get Help
        const val ACTION_END_MEETING = "end_meeting"//End Meeting
        const val ACTION_MAP = "show_map"
        const val ACTION_MENU = "menu"
    }
}
