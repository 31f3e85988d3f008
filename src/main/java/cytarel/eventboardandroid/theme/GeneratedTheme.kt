/*
 * Holds the built state of one theme: the unzipped theme directory, the parsed theme model, and
 * the views and theme elements created for it, grouped by role such as sticky headers, event
 * lists, and date, time and variable labels. Every list and map starts empty and is filled from
 * outside, since the class has no behaviour of its own.
 */
package cytarel.eventboardandroid.theme

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import cytarel.eventboardandroid.animation.ThemeViewAnimationHolder
import cytarel.eventboardandroid.models.themeModels.Theme
import cytarel.eventboardandroid.models.themeModels.ThemeElement
import java.io.File

@Suppress("MagicNumber")
class GeneratedTheme(val pathToUnzippedTheme: File, val rawTheme: Theme) {

    var videoView: VideoView? = null
    val stickyHeaders: MutableList<RelativeLayout> = mutableListOf()
    val calendarNameViews: MutableList<TextView> = mutableListOf()
    val calendarDescriptionViews: MutableList<TextView> = mutableListOf()
    val endReservationButtons: MutableList<ThemeElement> = mutableListOf()
    val eventDescriptionViews: MutableList<ThemeElement> = mutableListOf()
    val eventLists: MutableList<ThemeElement> = mutableListOf()
    val eventParticipants: MutableList<ThemeElement> = mutableListOf()
    val eventTitleViews: MutableList<ThemeElement> = mutableListOf()
    val mapButtons: MutableList<ThemeElement> = mutableListOf()
    val menuButtons: MutableList<ThemeElement> = mutableListOf()
    val newReservationButtons: MutableList<ThemeElement> = mutableListOf()
    val getHelpButtons: MutableList<ThemeElement> = mutableListOf()

    val variableViews: HashMap<String, ImageView> = hashMapOf()
    val dateTimeViews: HashMap<TextView, String> = hashMapOf()
    val dateViews: HashMap<TextView, String> = hashMapOf()
    val eventTimeViews: HashMap<TextView, ThemeEngine.TimeFormatSettings> = hashMapOf()
    val timeViews: HashMap<TextView, String> = hashMapOf()

    /**
     * Insertion order is kept, so iterating views visits elements in the order they were added,
     * each paired with its animation holder.
     */
    val views: LinkedHashMap<ThemeElement, ThemeViewAnimationHolder> = LinkedHashMap()
}
