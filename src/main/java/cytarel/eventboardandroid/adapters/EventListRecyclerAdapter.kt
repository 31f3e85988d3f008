/*
 * Turns a list of reservations into a day-grouped RecyclerView list and builds every row view in
 * code from a theme. generateRows flattens the reservations into header and event rows, with one
 * header each time the relative day changes, and keeps every header's text in headers.
 * onCreateViewHolder builds a header or a cell layout from the theme's fonts, colors, sizes and
 * background images in the unzipped theme folder, and tags each view with an id.
 * EventListViewHolder looks its views up by those ids. onBindViewHolder fills in the text, records
 * the bound view on the row item and hands the reservation and listener to the holder, so a tap on
 * a cell raises an EventListItemClickedEvent. The leading header row is dropped from rows and its
 * text is shown in sticky1 instead.
 */
package cytarel.eventboardandroid.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.helpers.TimeHelper
import cytarel.eventboardandroid.models.themeModels.ThemeView
import cytarel.eventboardandroid.theme.FontBuilder
import cytarel.eventboardandroid.views.CustomFontTextView

import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

class EventListRecyclerAdapter @Inject constructor(
    private val context: Context,
    private val reservationList: List<Reservation>?,
    val theme: ThemeView,
    private val pathToUnzippedTheme: File,
    private val sticky1: RelativeLayout,
    private val reservationClickListener: ReservationItemClickListener,
    private val isMilitaryTime: Boolean,
    private val fontBuilder: FontBuilder,
) : RecyclerView.Adapter<EventListRecyclerAdapter.EventListViewHolder>() {
    /**
     * Flat list of header and event rows whose index is the adapter position; getHeaderTextForItem
     * and makeAllRowsVisible walk it later.
     */
    val rows: MutableList<EventRowItem> = mutableListOf()
    /**
     * Header texts in the order they were made, including the first one whose row is removed, so
     * headers[0] always names the first day once any header exists.
     */
    private val headers: MutableList<String?> = mutableListOf()

    /**
     * View types returned by getItemViewType and branched on in onCreateViewHolder.
     */
    companion object {
        private const val HEADER_TYPE = 0
        private const val ROW_TYPE = 1
    }

    /**
     * Rows are built once from the constructor's list; calling generateRows again rebuilds both
     * lists but does not notify the adapter.
     */
    init {
        generateRows()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EventListViewHolder {

        // Uses the full physical display height, including system bars, as the base for scaling
        // the header.
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        val height: Int = displayMetrics.heightPixels

        if (viewType == HEADER_TYPE) {
            // Header height is defined by the theme relative to a 768px tall screen
            val adjustedHeight: Int = (theme.preferredHeaderHeight / 768f * height).toInt()
            val layout = RelativeLayout(context)

            //Background Image
            if (theme.headerBackgroundImageName != null) {
                // The image is looked up as theme folder, separator, then file name; if the file
                // is missing the header keeps no background.
                val imageFilePath = File("$pathToUnzippedTheme${File.separator}${theme.headerBackgroundImageName}")
                if (imageFilePath.exists()) {
                    val bitmap = BitmapFactory.decodeFile(imageFilePath.absolutePath)
                    layout.background = BitmapDrawable(context.resources, bitmap)
                }
            }

            layout.layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, adjustedHeight
                )

            // These ids let EventListViewHolder find header_text; a header has no R.id.cell, so no
            // click listener is ever attached to it.
            layout.id = R.id.header

            // Font falls back from the header font to the cell font, then to a plain TextView.
            val headerText: TextView = if (theme.headerFontName != null) {
                val typeFace: Typeface? =
                    fontBuilder.getFont(pathToUnzippedTheme, theme.headerFontName!!)
                CustomFontTextView(context, typeFace)
            } else if (theme.cellFontName != null) {
                val typeFace: Typeface? =
                    fontBuilder.getFont(pathToUnzippedTheme, theme.cellFontName!!)
                CustomFontTextView(context, typeFace)
            } else {
                TextView(context)
            }

            if (!theme.headerFontColor.isNullOrEmpty()) {
                // Only the first entry of the color list is used, and Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                headerText.setTextColor(Color.parseColor(theme.headerFontColor!![0]))
            } else if (!theme.cellFontColor.isNullOrEmpty()) {
                headerText.setTextColor(Color.parseColor(theme.cellFontColor!![0]))
            } else {
                headerText.setTextColor(Color.BLACK)
            }

            // With neither size set, the TextView's default text size is kept.
            if (theme.headerFontSize != null) {
                headerText.textSize = theme.headerFontSize!!.toFloat()
            } else if (theme.cellFontSize != null) {
                headerText.textSize = theme.cellFontSize!!.toFloat()
            }

            headerText.id = R.id.header_text
            // Scroll long header text as a marquee
            headerText.setSingleLine(true)
            headerText.ellipsize = TextUtils.TruncateAt.MARQUEE
            headerText.marqueeRepeatLimit = -1
            // A marquee only animates while its view is selected, and -1 makes it repeat forever.
            headerText.isSelected = true

            val headerTextParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val marginSide =
                context.resources.getDimensionPixelOffset(R.dimen.element_spacing_medium_large)
            headerTextParams.setMargins(marginSide, 0, marginSide, 0)
            headerTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            headerTextParams.addRule(RelativeLayout.CENTER_VERTICAL)
            headerText.layoutParams = headerTextParams

            layout.addView(headerText)

            return EventListViewHolder(layout)
        } else {
            // The cell is a RelativeLayout with id cell, which is the click target. It holds a
            // vertical container with the title and detail lines.
            val relativeLayout = RelativeLayout(context)
            relativeLayout.setVerticalGravity(Gravity.CENTER_VERTICAL)

            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.VERTICAL
            var layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            linearLayout.layoutParams = layoutParams
            linearLayout.id = R.id.container
            relativeLayout.id = R.id.cell

            //Background Image
            if (theme.cellBackgroundImageName != null) {
                val file = File("$pathToUnzippedTheme${File.separator}${theme.cellBackgroundImageName}")

                if (file.exists()) {
                    val background = BitmapFactory.decodeFile(file.absolutePath)
                    val imageView = ImageView(context)
                    // The background ImageView is pinned to the container's top and bottom so it
                    // stretches to the text's height. It is added before the container, so it
                    // draws beneath it.
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.container)
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.container)
                    imageView.layoutParams = layoutParams
                    relativeLayout.addView(imageView)
                    imageView.background = BitmapDrawable(context.resources, background)
                }
            }

            val titleView: TextView = if (theme.cellFontName != null) {
                val typeFace = fontBuilder.getFont(pathToUnzippedTheme, theme.cellFontName!!)
                CustomFontTextView(context, typeFace)
            } else {
                TextView(context)
            }

            if (!theme.cellFontColor.isNullOrEmpty()) {
                titleView.setTextColor(Color.parseColor(theme.cellFontColor!![0]))
            } else {
                titleView.setTextColor(Color.BLACK)
            }

            // Unlike the header, a cell requires cellFontSize; a null value throws here.
            titleView.textSize = theme.cellFontSize!!.toFloat()
            titleView.id = R.id.cell_title
            titleView.maxLines = 2
            titleView.ellipsize = TextUtils.TruncateAt.END

            val textParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            val marginSide =
                context.resources.getDimensionPixelOffset(R.dimen.element_spacing_medium_large)
            val marginTopBottom =
                context.resources.getDimensionPixelOffset(R.dimen.element_spacing_tiny)
            textParams.setMargins(marginSide, marginTopBottom, marginSide, marginTopBottom)
            titleView.layoutParams = textParams
            linearLayout.addView(titleView)

            //Detail Text
            val detailView: TextView = CustomFontTextView(
                context,
                fontBuilder.getFont(pathToUnzippedTheme, theme.cellDetailFontName!!)
            )

            if (!theme.cellDetailFontColor.isNullOrEmpty()) {
                detailView.setTextColor(Color.parseColor(theme.cellDetailFontColor!![0]))
            } else {
                detailView.setTextColor(Color.BLACK)
            }

            detailView.textSize = theme.cellDetailFontSize!!.toFloat()
            detailView.id = R.id.cell_detail
            detailView.setSingleLine(true)

            val detailTextParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            textParams.gravity = Gravity.CENTER_VERTICAL
            // The detail line has no top margin, so it sits directly under the title's bottom
            // margin.
            detailTextParams.setMargins(marginSide, 0, marginSide, marginTopBottom)
            detailView.layoutParams = detailTextParams
            linearLayout.addView(detailView)

            relativeLayout.addView(
                linearLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            return EventListViewHolder(relativeLayout)
        }
    }

    override fun onBindViewHolder(eventListViewHolder: EventListViewHolder, position: Int) {
        // Binding position 0 resets sticky1's first child, which must be a TextView, to the first
        // day's header text.
        if (position == 0) {
            (sticky1.getChildAt(0) as TextView).text = headers[0]
        }

        val item: EventRowItem = rows[position]
        if (!item.isHeader) {
            eventListViewHolder.eventTitle?.text = item.firstText

            item.reservation?.let {
                when {
                    // All-day reservations show a fixed string instead of a time range.
                    it.allDay -> {
                        eventListViewHolder.eventTime?.setText(R.string.all_day)
                    }
                    else -> {
                        eventListViewHolder.eventTime?.text = createTimeStringForReservation(it)
                    }
                }
            }
        } else {
            eventListViewHolder.headerText?.text = item.firstText
            eventListViewHolder.eventTime?.text = null
        }

        // Records the view now showing this row so makeAllRowsVisible can reach it; item.view
        // stays null until the row is first bound.
        item.view = eventListViewHolder.view

        // Header rows pass a null reservation, so onClickEventItem does nothing for them.
        eventListViewHolder.bindReservation(item.reservation, reservationClickListener)
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (rows[position].isHeader) HEADER_TYPE else ROW_TYPE
    }

    class EventListViewHolder(val view: ViewGroup) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById returns null for ids that are absent from this view type: headers have only
         * header_text, and cells have cell_title and cell_detail.
         */
        var headerText: TextView? = view.findViewById(R.id.header_text)
        var eventTitle: TextView? = view.findViewById(R.id.cell_title)
        var eventTime: TextView? = view.findViewById(R.id.cell_detail)
        private var reservation: Reservation? = null
        private var reservationClickListener: ReservationItemClickListener? = null

        init {
            // The listener reads the fields at click time, so a recycled holder reports whatever
            // reservation bindReservation last set.
            view.findViewById<View>(R.id.cell)?.setOnClickListener {
                onClickEventItem()
            }
        }

        private fun onClickEventItem() {
            reservation?.let {
                reservationClickListener?.onReservationItemClick(
                    EventListItemClickedEvent(it)
                )
            }
        }

        fun bindReservation(
            reservation: Reservation?,
            reservationClickListener: ReservationItemClickListener?,
        ) {
            this.reservation = reservation
            this.reservationClickListener = reservationClickListener
        }

    }

    /**
     * Each reservation gets a relative day number: day-of-year difference from today, plus the
     * length of each year crossed going forward. For example, if today is day 364 of a 365-day
     * year and the event is on day 2 of the next year, 2 - 364 = -362, plus 365 gives 3. A header
     * is added whenever this number changes, so input ordered by start time yields one header per
     * day.
     */
    fun generateRows() {
        headers.clear()
        rows.clear()

        reservationList?.let {
            var lastRelativeNumber = -1
            it.forEach {
                val date = GregorianCalendar()
                // startsAt is in seconds, and Calendar works in milliseconds.
                date.timeInMillis = it.startsAt * 1000L

                val today = GregorianCalendar()
                var newRelativeNumber: Int =
                    date.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
                while (today.get(Calendar.YEAR) < date.get(Calendar.YEAR)) {
                    newRelativeNumber += today.getActualMaximum(Calendar.DAY_OF_YEAR)
                    today.add(Calendar.YEAR, 1)
                }

                if (lastRelativeNumber != newRelativeNumber) {
                    if (rows.size > 0) {
                        // Marks the last row of the previous section before the new header is
                        // appended.
                        rows[rows.size - 1].isLastInSection = true
                    }
                    val headerTitle =
                        TimeHelper.getRelativeDateText(newRelativeNumber, context.resources)
                    val headerItem = EventRowItem(headerTitle, true, null, null)
                    headers.add(headerItem.firstText)
                    rows.add(headerItem)

                    lastRelativeNumber = newRelativeNumber
                }

                val eventItem = EventRowItem(it.title, false, it, null)
                rows.add(eventItem)
            }

            if (rows.size > 0) {
                // Drops the leading row, which is the first day's header when one was made; its
                // text is still kept in headers[0] for sticky1.
                rows.removeAt(0)
            }
        }
    }

    /**
     * One list row; view holds the last view bound to it, and isLastInSection is set by
     * generateRows on the row just before a new header.
     */
    class EventRowItem(
        val firstText: String?,
        val isHeader: Boolean,
        val reservation: Reservation?,
        var view: View?,
    ) {
        var isLastInSection: Boolean = false
    }

    interface ReservationItemClickListener {
        fun onReservationItemClick(event: EventListItemClickedEvent)
    }

    /**
     * Copies the reservation's participant names once, at construction.
     */
    class EventListItemClickedEvent(val reservation: Reservation) {
        val participants = mutableListOf<String>()

        init {
            reservation.participants.forEach {
                participants.add(it.name)
            }
        }
    }

    private fun createTimeStringForReservation(reservation: Reservation): String {
        // Times are converted from seconds to milliseconds, and 12-hour format is requested
        // exactly when isMilitaryTime is false.
        return TimeFormatter.getReservationTimeRangeString(
            reservation.startsAt * 1000L,
            reservation.endsAt * 1000L,
            !isMilitaryTime
        )
    }

    /**
     * Walks backwards from the item to the nearest header; a header item starts one row above
     * itself, so it reports the previous header. With rows [e0, H1, e1], e1 yields H1, while H1
     * and e0 fall back to headers[0]. The item must be in rows, because indexOf gives -1 otherwise
     * and rows[-1] throws.
     */
    fun getHeaderTextForItem(item: EventRowItem): String? {
        // Get header from row
        var index: Int = rows.indexOf(item)

        if (rows[index].isHeader) {
            index--
        }

        while (index >= 0) {
            if (rows[index].isHeader) {
                return rows[index].firstText
            }
            if (--index < 0) {
                break
            }
        }

        //Return first header as fall back
        return headers[0]
    }

    /**
     * Restores visibility on every row's recorded view, and skips rows that were never bound.
     */
    fun makeAllRowsVisible() {
        rows.forEach {
            if (it.view == null) {
                //TODO: Investigate why this can be null!
            } else {
                it.view!!.visibility = View.VISIBLE
            }

        }
    }
}
