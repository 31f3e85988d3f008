/*
 * Draws a scrollable 24-hour day scale with half-hour divider lines and hour labels, blocks for
 * existing reservations in a left and a right column, a current-time marker, and one movable
 * new-reservation box that the user positions by touch. Touches go to a GestureDetector whose
 * inner listener does three things: it picks a handle in onDown, it resizes or moves the box
 * through handleDrag or scrolls the content in onScroll, and it lets onDraw auto-scroll when a
 * dragged edge leaves the viewport. Times and pixels are converted by getYFromTime, getTimeFromY,
 * timeToY and the two nextYSnap overloads, which all rest on minuteHeight, maxTimeHeight and
 * paddingTop. Each proposed box change is checked by validReservation and rolled back if it fails,
 * and accepted changes are reported through the listener as minutes from midnight. The scratch
 * objects tempRect and tempCal are overwritten by many methods, so their values only hold within
 * one call.
 */
package cytarel.eventboardandroid.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.models.ReservationRequest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class HourPickerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Receives the new box's start and end as minutes from midnight, as computed by getTimeFromY,
     * each time notifyListener runs.
     */
    interface OnNewReservationTimeChangedListener {
        fun onNewReservationTimeChanged(startTime: Long, endTime: Long)
    }

    /**
     * Full content height is 49 rule rows, each halfHourHeight plus halfHourDividerHeight tall, so
     * 59 px and 1 px give 49 * 60 = 2940 px. onMeasure uses it, and so does the scroll limit.
     */
    private val calculatedHeight: Int

    /**
     * Width of the solid strip drawn at the left edge of the new box and of each right-column
     * reservation: 2 dp converted to pixels.
     */
    private val sideBarWidth: Float

    private val dividerPaint: Paint
    private val timeTextPaint: TextPaint
    private val currentTimeTextPaint: TextPaint
    private val currentTimePaint: Paint

    private val newReservationPaint: Paint
    private val newReservationTextPaint: TextPaint
    private val reservationTextPaint: TextPaint
    private val reservationPaint: Paint

    /**
     * Holds four floats per rule row (x0, y0, x1, y1) for Canvas.drawLines and is filled by
     * onSizeChanged. Index 1 is the top of the first rule and the last index is the bottom of the
     * last rule; validReservation uses both as the box limits. Every eighth y is an hour line used
     * for labels.
     */
    private val halfHourPoints: FloatArray
    /**
     * Scratch rectangle shared by the draw and overlap code. drawReservationText reads its bounds,
     * so callers set it right before calling.
     */
    private val tempRect: RectF
    /**
     * Scratch calendar shared by getYFromTime, nextYSnap and onSingleTapUp; only the hour and
     * minute read back from it matter.
     */
    private val tempCal: Calendar

    /**
     * Pixels per minute. One half hour spans halfHourHeight plus one divider, so the value is (2 *
     * halfHourHeight + 2 * divider) / 60; 59 px and 1 px give 2 px per minute.
     */
    private val minuteHeight: Float
    /**
     * Pixel height of one 5-minute snap step, which is 10 px at 2 px per minute; auto-scroll moves
     * by this much per frame.
     */
    private val snapSize: Float
    /**
     * Added to a rule's y so that a label's baseline sits half a text height below the line,
     * centring the text on it, less the divider thickness.
     */
    private val timeVerticalOffset: Float

    private val shortTimeFormat: DateFormat
    private val currentTime: Calendar
    /**
     * Refreshed by the timer in init only when the minute changes. currentTimeVisible gates both
     * the current-time marker and the hiding of the nearby hour label.
     */
    private var currentTimeString: String
    private var currentTimeVisible: Boolean = false

    private val textSizeRect: Rect
    /**
     * One label per hour 0..23, built in init from the 12- or 24-hour pattern; no entry is null
     * after init.
     */
    private val timeStrings: Array<String?> = arrayOfNulls(TIME_LABEL_COUNT)
    /**
     * Reservations for the left column and the right column; only the right list drives the
     * conflict colour. The setters clear and refill these lists.
     */
    private val leftReservationList = ArrayList<ReservationRequest>()
    private val rightReservationList = ArrayList<ReservationRequest>()

    // Fields for Calculating Positions
    private var newReservationRect = RectF()
    /**
     * Finger movement in pixels not yet turned into a snap step; positive means downward. Each
     * accepted step subtracts what the box moved, so the remainder carries over to the next scroll
     * event, and endDrag zeroes it.
     */
    private var dragDistance: Float = 0.toFloat()
    private var lineStartX: Float = 0.toFloat()
    private var maxTimeWidth = 0f
    private var maxTimeHeight = 0f
    /**
     * Raw event y of the previous drag event, without scrollY, used only to compute deltas.
     */
    private var lastY: Float = 0.toFloat()
    /**
     * The distanceY of the last onScroll during a drag: positive when the finger moves up,
     * negative when it moves down. onDraw's auto-scroll reads only its sign.
     */
    private var scrollDirection: Float = 0.toFloat()

    // Flags
    private var topThumbActive = true
    /**
     * When false, the drag strip is neither drawn nor hit-tested and taps do not move the box;
     * topThumbActive above does the same for the top thumb.
     */
    private var dragThumbActive = true
    private var allowReservationBeforeNow: Boolean = false
    private var allowOverbooking: Boolean = false
    private var snapToNow: Boolean = false
    /**
     * onDown sets inDrag when checkStartDrag hits a handle, and then exactly one of the three
     * dragging flags below is true. endDrag clears them all at the next down or tap.
     */
    private var inDrag: Boolean = false
    private var draggingNewEvent: Boolean = false
    private var draggingNewTop: Boolean = false
    private var draggingNewBottom: Boolean = false

    // Maximum Reservation Length in minutes
    private var maxReservationLength: Long = 0

    /** Style Attributes  */
    private var dividerColor: Int = 0
    private var currentTimeColor: Int = 0
    private var textSize: Int = 0
    /**
     * Pixel distance within which an hour label is hidden because the current-time label would
     * overlap it; it tracks textSize.
     */
    private var hideTimeThreshold: Int = 0
    /**
     * Must be a BitmapDrawable, since init casts it. It is set to tile in both directions so its
     * pattern repeats across each reservation block.
     */
    private var existingReservationBg: BitmapDrawable
    private var newReservationColor: Int = 0
    private var reservationTextColor: Int = 0
    private var newReservationTextColor: Int = 0
    private var newReservationConflictColor: Int = 0
    private var newReservationText: String? = null
    private var thumbRadius: Int = 0
    private var thumbStrokeRadius: Int = 0
    private var halfHourDividerHeight: Int = 0
    private var halfHourHeight: Int = 0
    private var splitLayout: Boolean = false
    private var splitPadding: Int = 0
    /**
     * Column edges computed in onSizeChanged. The left column ends splitPadding before the centre,
     * the right one starts splitPadding after it, and the right one ends splitPadding inside the
     * right padding.
     */
    private var splitLeftEnd: Int = 0
    private var splitRightStart: Int = 0
    private var splitRightEnd: Int = 0

    private var timeChangedListener: OnNewReservationTimeChangedListener? = null

    // Drag texture. The icon to be drawn in the new reservation boxes.
    private var dragTexture: Drawable
    /**
     * The drag icon is rendered once into this bitmap in init, so onDraw only has to blit it.
     */
    private val dragBitmap: Bitmap
    private val dragTexturePaint: Paint
    private val dragTexturePadding: Float
    private val dragTextureDividerPadding: Float
    private val gestureDetector: GestureDetector
    private val scroller: Scroller

    init {
        val is24HourFormat = android.text.format.DateFormat.is24HourFormat(context)
        val resources = context.resources

        // Reads the HourPickerView attributes; the finally block recycles the TypedArray whether
        // or not reading throws.
        @SuppressLint("Recycle") val styleAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.HourPickerView,
                defStyle, 0)
        val metrics = resources.displayMetrics

        try {
            dividerColor = styleAttributes.getColor(R.styleable.HourPickerView_dividerColor,
                    ContextCompat.getColor(context, R.color.french_gray))
            currentTimeColor = styleAttributes.getColor(R.styleable.HourPickerView_currentTimeColor,
                    Color.RED)
            // Text size attribute
            textSize = styleAttributes.getDimensionPixelSize(
                    R.styleable.HourPickerView_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE.toFloat(), metrics)
                            .toInt())
            // The label hiding distance starts equal to the text size, and setTextSize keeps the
            // two in step.
            hideTimeThreshold = textSize
            // Background of existing reservations
            existingReservationBg = styleAttributes.getDrawable(R.styleable.HourPickerView_reservationBackground) as BitmapDrawable

            // REPEAT on both axes makes the bitmap tile when setBounds later gives it a
            // reservation-sized box.
            existingReservationBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

            newReservationColor = styleAttributes.getColor(R.styleable.HourPickerView_newReservationColor,
                    Color.CYAN)
            reservationTextColor = styleAttributes.getColor(R.styleable.HourPickerView_reservationTextColor,
                    Color.BLACK)
            newReservationTextColor = styleAttributes.getColor(R.styleable.HourPickerView_newReservationTextColor,
                    Color.WHITE)
            newReservationConflictColor = styleAttributes.getColor(R.styleable.HourPickerView_newReservationConflictColor,
                    Color.YELLOW)
            thumbRadius = styleAttributes.getDimensionPixelSize(R.styleable.HourPickerView_thumbRadius,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_THUMB_RADIUS.toFloat(),
                            metrics).toInt())
            thumbStrokeRadius = styleAttributes.getDimensionPixelSize(R.styleable.HourPickerView_thumbStrokeRadius,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            DEFAULT_THUMB_STROKE_RADIUS.toFloat(), metrics).toInt())
            halfHourDividerHeight = styleAttributes.getDimensionPixelSize(R.styleable.HourPickerView_halfHourDividerHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_DIVIDER_HEIGHT.toFloat(),
                            metrics).toInt())
            halfHourHeight = styleAttributes.getDimensionPixelSize(R.styleable.HourPickerView_halfHourHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HALF_HOUR_HEIGHT,
                            metrics).toInt())
            splitLayout = styleAttributes.getBoolean(R.styleable.HourPickerView_splitLayout, false)
            splitPadding = styleAttributes.getDimensionPixelSize(R.styleable.HourPickerView_splitPadding,
                    resources.getDimensionPixelSize(R.dimen.hour_picker_view_split_padding))
        } finally {
            styleAttributes.recycle()
        }

        calculatedHeight = HALF_HOUR_RULE_COUNT * halfHourHeight + HALF_HOUR_RULE_COUNT * halfHourDividerHeight
        sideBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics)

        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint.color = dividerColor

        timeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        timeTextPaint.density = metrics.density
        timeTextPaint.color = dividerColor
        timeTextPaint.textSize = textSize.toFloat()

        currentTimeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        currentTimeTextPaint.density = metrics.density
        currentTimeTextPaint.color = currentTimeColor
        currentTimeTextPaint.textSize = textSize.toFloat()

        currentTimePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        currentTimePaint.color = currentTimeColor

        newReservationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        newReservationPaint.color = newReservationColor
        newReservationPaint.alpha = RESERVATION_ALPHA

        newReservationTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        newReservationTextPaint.density = metrics.density
        newReservationTextPaint.color = newReservationTextColor
        newReservationTextPaint.textSize = textSize.toFloat()

        reservationTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        reservationTextPaint.density = metrics.density
        reservationTextPaint.color = reservationTextColor
        reservationTextPaint.textSize = textSize.toFloat()

        reservationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Room for 49 rows of four coordinates; the values are filled once the size is known.
        halfHourPoints = FloatArray(HALF_HOUR_RULE_COUNT * 4)
        tempRect = RectF()

        tempCal = Calendar.getInstance()

        // Only the hour is varied below; minutes and seconds are zeroed so each label formats a
        // whole hour.
        val calendar = GregorianCalendar()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val timeFormat: SimpleDateFormat
        // The label pattern follows the device's 12/24-hour setting read above.
        if (is24HourFormat) {
            timeFormat = SimpleDateFormat(TWENTY_FOUR_HOUR_TIME_FORMAT, Locale.getDefault())
        } else {
            timeFormat = SimpleDateFormat(TWELVE_HOUR_TIME_FORMAT, Locale.getDefault())
        }

        textSizeRect = Rect()

        // Measures each label to find the widest and the tallest. maxTimeWidth sets where the
        // scale lines start, and maxTimeHeight becomes the top inset of the whole scale;
        // Math.abs(top) is the height above the baseline.
        for (i in timeStrings.indices) {
            calendar.set(Calendar.HOUR_OF_DAY, i)
            val timeString = timeFormat.format(calendar.time)
            timeStrings[i] = timeString

            timeTextPaint.getTextBounds(timeString, 0, timeString.length, textSizeRect)
            maxTimeWidth = Math.max(maxTimeWidth, (textSizeRect.right - textSizeRect.left).toFloat())
            maxTimeHeight = Math.max(maxTimeHeight, Math.abs(textSizeRect.top).toFloat())
        }

        minuteHeight = (halfHourHeight * 2 + halfHourDividerHeight * 2) / 60f
        snapSize = MEETING_SNAP_SIZE * minuteHeight

        timeVerticalOffset = maxTimeHeight / 2 - halfHourDividerHeight

        this.shortTimeFormat = SimpleDateFormat.getTimeInstance(
                SimpleDateFormat.SHORT, Locale.getDefault())
        this.currentTime = Calendar.getInstance()

        // In the layout editor the clock is pinned to 2 AM and the marker is shown, so previews
        // look the same at any time.
        if (isInEditMode) {
            // Set the current time to 2 AM in edit mode
            currentTime.set(Calendar.HOUR_OF_DAY, 2)
            currentTimeVisible = true
        }

        currentTimeString = shortTimeFormat.format(currentTime.timeInMillis)

        // The current-time label can be wider than the hour labels, so it widens the label column
        // too.
        currentTimeTextPaint.getTextBounds(currentTimeString, 0, currentTimeString.length, textSizeRect)
        maxTimeWidth = Math.max(maxTimeWidth, (textSizeRect.right - textSizeRect.left).toFloat())

        // Polls the clock every 200 ms for the life of the view by re-posting itself on each run.
        // It redraws only when the minute changes, and maxTimeWidth can only grow here.
        if (!isInEditMode) {
            postDelayed(object : Runnable {
                override fun run() {
                    val currentMinute = currentTime.get(Calendar.MINUTE)
                    currentTime.timeInMillis = System.currentTimeMillis()
                    var invalidate = false

                    if (currentMinute != currentTime.get(Calendar.MINUTE)) {
                        currentTimeString = shortTimeFormat.format(currentTime.timeInMillis)
                        currentTimeTextPaint.getTextBounds(currentTimeString, 0, currentTimeString.length,
                                textSizeRect)
                        maxTimeWidth = Math.max(maxTimeWidth, (textSizeRect.right - textSizeRect.left).toFloat())
                        invalidate = true
                    }

                    if (invalidate) {
                        invalidate()
                    }

                    postDelayed(this, 200)
                }
            }, 200)
        }

        // The box starts at the first 5-minute mark at or after now and is 30 minutes long; at 2
        // px per minute that is 60 px.
        newReservationRect.top = nextYSnap(currentTime.timeInMillis).toFloat()
        newReservationRect.bottom = newReservationRect.top + timeToY(DEFAULT_MEETING_LENGTH.toLong())

        // The vector icon is wrapped and mutated before tinting, so the white tint does not alter
        // the drawable state shared with other users of the resource.
        dragTexture = ContextCompat.getDrawable(context, R.drawable.ic_drag_vertical)!!
        dragTexture = DrawableCompat.wrap(dragTexture)
        dragTexture = dragTexture.mutate()
        DrawableCompat.setTint(dragTexture, Color.WHITE)

        dragBitmap = Bitmap.createBitmap(dragTexture.intrinsicWidth, dragTexture.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val dragTextureCanvas = Canvas(dragBitmap)
        dragTexture.setBounds(0, 0, dragTextureCanvas.width, dragTextureCanvas.height)
        dragTexture.draw(dragTextureCanvas)

        dragTexturePaint = Paint()
        dragTexturePaint.color = Color.WHITE
        dragTexturePadding = context.resources.getDimension(R.dimen.drag_texture_padding)
        dragTextureDividerPadding = context.resources
                .getDimension(R.dimen.drag_texture_divider_padding)

        // Both objects are driven only from this class. The detector is fed by onTouchEvent, and
        // the scroller is started by onFling and smoothScrollTo and advanced in onDraw.
        gestureDetector = GestureDetector(context, MySimpleOnGestureListener())
        scroller = Scroller(context, null, false)

        // Preview data: one right-column reservation from 1 AM to 2 AM today, with times in epoch
        // seconds, which the draw code multiplies by 1000.
        if (isInEditMode) {
            // Show some fake events in the view
            val startTimeCalendar = Calendar.getInstance()
            startTimeCalendar.set(Calendar.HOUR_OF_DAY, 1)
            startTimeCalendar.set(Calendar.MINUTE, 0)
            val startSeconds = TimeUnit.MILLISECONDS.toSeconds(startTimeCalendar.timeInMillis)

            startTimeCalendar.set(Calendar.HOUR_OF_DAY, 2)
            val stopSeconds = TimeUnit.MILLISECONDS.toSeconds(startTimeCalendar.timeInMillis)
            setRightReservations(
                    listOf(
                            ReservationRequest(
                                    "Test Title", startSeconds, stopSeconds)))
        }
    }

    /**
     * The hour labels share the divider colour, so both paints change.
     */
    fun setDividerColor(color: Int) {
        dividerColor = color
        dividerPaint.color = color
        timeTextPaint.color = color
        invalidate()
    }

    fun setNewReservationConflictColor(color: Int) {
        newReservationConflictColor = color
        invalidate()
    }

    fun setNewReservationTextColor(color: Int) {
        newReservationTextColor = color
        newReservationTextPaint.color = color
        invalidate()
    }

    fun setCurrentTimeColor(color: Int) {
        currentTimeColor = color
        currentTimePaint.color = color
        currentTimeTextPaint.color = color
        invalidate()
    }

    /**
     * Text size drives all four text paints and the label hiding distance.
     */
    fun setTextSize(textSizePixels: Int) {
        textSize = textSizePixels
        hideTimeThreshold = textSizePixels
        timeTextPaint.textSize = textSizePixels.toFloat()
        currentTimeTextPaint.textSize = textSizePixels.toFloat()
        newReservationTextPaint.textSize = textSizePixels.toFloat()
        reservationTextPaint.textSize = textSizePixels.toFloat()
        invalidate()
    }

    fun setExistingReservationBg(existingReservationBg: BitmapDrawable) {
        this.existingReservationBg = existingReservationBg
        invalidate()
    }

    /**
     * Only the field changes, because drawNewReservation reapplies the colour to its paints on
     * every draw.
     */
    fun setNewReservationColor(color: Int) {
        newReservationColor = color
        invalidate()
    }

    fun setReservationTextColor(color: Int) {
        reservationTextColor = color
        reservationTextPaint.color = color
        invalidate()
    }

    /**
     * Height follows the spec. An exact size is kept, and an upper bound is replaced by
     * calculatedHeight only when the full scale fits. An unspecified spec always gets
     * calculatedHeight, and the width spec is passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var heightMeasureSpec = heightMeasureSpec
        val specMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val specSize = View.MeasureSpec.getSize(heightMeasureSpec)

        when (specMode) {
            View.MeasureSpec.EXACTLY -> {
                // We were told how big to be
            }
            View.MeasureSpec.AT_MOST -> {
                // Take the calculated height only if it fits in the given space
                if (specSize >= calculatedHeight) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY)
                }
            }
            else -> {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY)
            }
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Lays out everything that depends on width: where the scale starts, the box's horizontal
     * extent, the split columns and all rule coordinates.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop

        val startY = (paddingTop + maxTimeHeight).toInt()
        val selectorWidth = w - paddingLeft - paddingRight

        // Scale lines start after the label column plus a 10 px gap. The box, the left blocks and
        // the unsplit right blocks start here too.
        lineStartX = maxTimeWidth + paddingLeft + TIME_PADDING.toFloat()
        newReservationRect.left = lineStartX.toInt().toFloat()
        newReservationRect.right = selectorWidth + paddingLeft.toFloat()

        // Example: w = 1000, splitPadding = 8 and paddingRight = 0 give a left column ending at
        // 492 and a right column from 508 to 992.
        val splitCenter = w / 2
        splitLeftEnd = splitCenter - splitPadding
        splitRightStart = splitCenter + splitPadding
        splitRightEnd = w - paddingRight - splitPadding

        // Row k (i = 4k) runs from (lineStartX, y) to (right edge, y + divider), where y = startY
        // + k * (halfHourHeight + divider). With startY 12, 59 px and 1 px, row 2 is at 132, the
        // same y that getYFromTime gives for 1:00, so rules and times line up.
        var i = 0
        while (i < halfHourPoints.size - 3) {
            halfHourPoints[i] = lineStartX
            halfHourPoints[i + 1] = (startY
                    + i / 4 * halfHourHeight
                    + i / 4 * halfHourDividerHeight).toFloat()
            halfHourPoints[i + 2] = (paddingLeft + selectorWidth).toFloat()
            halfHourPoints[i + 3] = halfHourPoints[i + 1] + halfHourDividerHeight
            i += 4
        }
    }

    /**
     * A null list just clears the column.
     */
    fun setLeftReservations(reservationList: Collection<ReservationRequest>?) {
        leftReservationList.clear()
        if (reservationList != null) {
            leftReservationList.addAll(reservationList)
        }
        invalidate()
    }

    /**
     * All touch handling goes through the gesture detector, and its return value decides whether
     * this view keeps receiving the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Accumulates the raw finger delta and lets one handler try to turn it into snap steps. The
     * whole-box and top handlers are skipped while their handle is disabled.
     */
    private fun handleDrag(event: MotionEvent) {
        dragDistance += event.y - lastY
        if (draggingNewEvent && dragThumbActive) {
            handleDragEvent()
        } else if (draggingNewTop && topThumbActive) {
            handleDragTop()
        } else if (draggingNewBottom) {
            handleDragBottom()
        }
        lastY = event.y
    }

    /**
     * Moves the whole box by snap steps, keeping its height, once the accumulated drag crosses a
     * 5-minute mark.
     */
    private fun handleDragEvent() {

        var proposedYValue: Float

        if (dragDistance < 0) {

            val proposedTop = newReservationRect.top + dragDistance

            // drag event up
            proposedYValue = nextYSnap(proposedTop)

            /*
             * If the current time option is set then the top will not be allowed
             * to go any higher.
             */
            val currentTimeY = getCurrentTimeY().toFloat()
            // This clamp applies only with snapToNow. validReservation still rejects a top above
            // now unless allowReservationBeforeNow is set.
            if (snapToNow && proposedYValue < currentTimeY && !allowReservationBeforeNow) {
                proposedYValue = currentTimeY
            }

            val nextY = proposedYValue

            // The box moves only when the snapped mark lies between the finger's target and the
            // current top, meaning at least one mark was crossed. Example at 2 px/min with a 12 px
            // inset: top 612 is 5:00, and dragDistance -12 gives target 600, which snaps to 602
            // (4:55). The box moves up 10 px and dragDistance keeps -2; with -7 the snap is 612
            // itself and nothing moves.
            if (proposedTop <= nextY && nextY < newReservationRect.top) {

                val previousTop = newReservationRect.top
                val rectHeight = newReservationRect.bottom - previousTop

                newReservationRect.top = proposedYValue
                newReservationRect.bottom = proposedYValue + rectHeight

                // An invalid position is undone and dragDistance is left as it is, so it keeps
                // accumulating.
                if (!validReservation()) {
                    newReservationRect.top = previousTop
                    newReservationRect.bottom = previousTop + rectHeight
                } else {
                    dragDistance += previousTop - proposedYValue
                    resetDrag()
                }
            }
        } else if (dragDistance > 0) {

            // Going down, one snap step is subtracted before nextYSnap rounds up, which turns the
            // round-up into a round-down. Example: top 612 and dragDistance +12 give 624, and 614
            // snaps to 622 (5:05), so the box moves 10 px and 2 px remain. A move smaller than one
            // step snaps back to 612 and leaves the box where it is.
            val thresholdTop = newReservationRect.top + dragDistance

            // drag event down
            proposedYValue = nextYSnap(thresholdTop - snapSize)

            val nextY = proposedYValue
            if (thresholdTop >= nextY) {

                val previousTop = newReservationRect.top
                val rectHeight = newReservationRect.bottom - previousTop

                newReservationRect.top = proposedYValue
                newReservationRect.bottom = proposedYValue + rectHeight

                if (!validReservation()) {
                    newReservationRect.top = previousTop
                    newReservationRect.bottom = previousTop + rectHeight
                } else {
                    dragDistance -= proposedYValue - previousTop
                    resetDrag()
                }
            }
        }
    }

    /**
     * Reports the new times and schedules a redraw; postInvalidate also works off the UI thread.
     */
    private fun resetDrag() {
        notifyListener()
        postInvalidate()
    }

    /**
     * Uses the same stepping as handleDragEvent but moves only the top edge, so the box grows or
     * shrinks. validReservation's 15-minute minimum stops the top from reaching the bottom.
     */
    private fun handleDragTop() {

        val proposedTop: Float
        var proposedYValue: Float

        if (dragDistance < 0) {

            proposedTop = newReservationRect.top + dragDistance

            // drag event up
            proposedYValue = nextYSnap(proposedTop)

            val currentTimeY = getCurrentTimeY().toFloat()

            // Unlike the whole-box drag, the top is clamped to the now line whenever reservations
            // before now are disallowed, whether or not snapToNow is set.
            if (proposedYValue < currentTimeY && !allowReservationBeforeNow) {
                proposedYValue = currentTimeY
            }

            val nextY = proposedYValue

            if (proposedTop <= nextY && nextY < newReservationRect.top) {
                val previousTop = newReservationRect.top
                newReservationRect.top = proposedYValue
                if (!validReservation()) {
                    newReservationRect.top = previousTop
                } else {
                    dragDistance += previousTop - proposedYValue
                    resetDrag()
                }
            }
        } else if (dragDistance > 0) {

            proposedTop = newReservationRect.top + dragDistance

            // drag event down
            proposedYValue = nextYSnap(proposedTop - snapSize)

            val nextY = proposedYValue
            if (proposedTop >= nextY) {
                val previousTop = newReservationRect.top
                newReservationRect.top = proposedYValue
                if (!validReservation()) {
                    newReservationRect.top = previousTop
                } else {
                    dragDistance -= proposedYValue - previousTop
                    resetDrag()
                }
            }
        }
    }

    /**
     * Moves only the bottom edge with the same accumulate-and-snap rule. Moving it up is limited
     * by the now line and by the 15-minute minimum.
     */
    private fun handleDragBottom() {
        val proposedBottom: Float
        var proposedYValue: Float

        if (dragDistance < 0) {

            proposedBottom = newReservationRect.bottom + dragDistance

            // drag event up
            proposedYValue = nextYSnap(proposedBottom)

            val currentTimeY = getCurrentTimeY().toFloat()
            if (proposedYValue < currentTimeY && !allowReservationBeforeNow) {
                proposedYValue = currentTimeY
            }

            val nextY = proposedYValue
            if (proposedBottom <= nextY) {
                val previousBottom = newReservationRect.bottom

                newReservationRect.bottom = proposedYValue

                if (!validReservation()) {
                    newReservationRect.bottom = previousBottom
                } else {
                    // dragDistance gets back the pixels the bottom moved up, so only the unused
                    // remainder carries on.
                    dragDistance += previousBottom - proposedYValue
                    resetDrag()
                }
            }
        } else if (dragDistance > 0) {

            proposedBottom = newReservationRect.bottom + dragDistance

            // drag event down
            proposedYValue = nextYSnap(proposedBottom - snapSize)

            val nextY = proposedYValue
            if (proposedBottom >= nextY) {

                val previousBottom = newReservationRect.bottom

                newReservationRect.bottom = proposedYValue
                if (!validReservation()) {
                    newReservationRect.bottom = previousBottom
                } else {
                    dragDistance -= proposedYValue - previousBottom
                    resetDrag()
                }
            }
        }
    }

    /**
     * Measures length in minutes after rounding both edges through getTimeFromY. All conditions
     * must hold: at least 15 minutes; bottom no lower than the last rule; top no higher than the
     * first rule; top not above now unless allowed; and, when maxReservationLength is 1 or more,
     * length within it. A maximum of 0 or less means unlimited.
     */
    private fun validReservation(): Boolean {

        val startTime = getTimeFromY(newReservationRect.top)
        val reservationLength = getTimeFromY(newReservationRect.bottom) - startTime

        return (reservationLength >= MINIMUM_MEETING_LENGTH
                && (newReservationRect.bottom <= halfHourPoints[halfHourPoints.size - 1])
                && (newReservationRect.top >= halfHourPoints[1])
                && (newReservationRect.top >= getCurrentTimeY() || allowReservationBeforeNow)
                && (maxReservationLength < 1 || maxReservationLength >= reservationLength))
    }

    /**
     * Clears all drag state. It runs at the start of every touch and on every tap, so a new
     * gesture never inherits the previous one.
     */
    private fun endDrag() {
        inDrag = false
        draggingNewEvent = false
        draggingNewTop = false
        draggingNewBottom = false
        dragDistance = 0f
    }

    /**
     * Hit-tests the touch against the box's handles and records which one is being dragged; it
     * returns true if any handle was hit.
     */
    private fun checkStartDrag(event: MotionEvent): Boolean {

        var intercept: Boolean
        intercept = false

        val topThumb = RectF()
        // Content is moved with scrollTo, so adding scrollY puts the touch in the same coordinates
        // as newReservationRect.
        val adjustedEventY = event.y + scrollY
        // Both thumb hit boxes are squares of side 2 * thumbStrokeRadius, centred on the box's
        // horizontal middle at its top and bottom edges, matching the drawn thumb circles.
        val x = newReservationRect.left + (newReservationRect.right - newReservationRect.left) / 2
        topThumb.left = x - thumbStrokeRadius
        topThumb.right = x + thumbStrokeRadius
        topThumb.top = newReservationRect.top - thumbStrokeRadius
        topThumb.bottom = newReservationRect.top + thumbStrokeRadius

        val bottomThumb = RectF()
        bottomThumb.left = x - thumbStrokeRadius
        bottomThumb.right = x + thumbStrokeRadius
        bottomThumb.top = newReservationRect.bottom - thumbStrokeRadius
        bottomThumb.bottom = newReservationRect.bottom + thumbStrokeRadius

        // The drag strip is the band right of the divider line drawn by
        // drawNewReservationDragTexture, dragTextureDividerPadding wide and covering the box's
        // full height.
        val dragTextureRect = RectF(newReservationRect.right - dragTextureDividerPadding,
                newReservationRect.top, newReservationRect.right, newReservationRect.bottom)

        // The order sets priority where areas overlap: top thumb, then bottom thumb, then strip.
        // lastY starts at the down position so handleDrag's first delta is correct.
        if (topThumbActive && topThumb.contains(event.x, adjustedEventY)) {
            intercept = true
            draggingNewTop = true
            lastY = event.y
        } else if (bottomThumb.contains(event.x, adjustedEventY)) {
            intercept = true
            draggingNewBottom = true
            lastY = event.y
        } else if (dragThumbActive && dragTextureRect.contains(event.x, adjustedEventY)) {
            intercept = true
            draggingNewEvent = true
            lastY = event.y
        }

        return intercept
    }

    /**
     * Advances any scroller animation or drag auto-scroll first. It then draws back to front:
     * rules, hour labels, left and right reservations, the now marker, and finally the new box so
     * it stays on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // While the scroller runs, each frame scrolls to its position and requests another frame;
        // drag auto-scroll waits until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            // Keep on drawing until the animation has finished.
            postInvalidate()
        } else if (inDrag) {
            // Only one auto-scroll runs per frame, chosen by which handle is held.
            if (draggingNewEvent) {
                scrollWholeEvent()
            } else if (draggingNewTop) {
                scrollTopEvent()
            } else if (draggingNewBottom) {
                scrollBottomEvent()
            }
        }

        val paddingLeft = paddingLeft
        val currentTimeTop = getCurrentTimeY()

        // Draw scale
        canvas.drawLines(halfHourPoints, dividerPaint)
        // The now position is computed once per frame and shared by the label hiding and the
        // marker.
        drawTimeStrings(canvas, paddingLeft, currentTimeTop)

        // Draw existing reservations
        drawLeftReservations(canvas, paddingLeft)
        drawRightReservations(canvas)
        drawCurrentTime(canvas, paddingLeft, currentTimeTop)
        drawNewReservation(canvas)
    }

    /**
     * Auto-scroll for the bottom edge. It acts when the finger moves up and the bottom has passed
     * the viewport top, or when the finger moves down and the bottom is past the viewport bottom.
     * The edge then moves one snap step and the view scrolls by the same amount, and
     * postInvalidate makes onDraw repeat this each frame while the condition holds. An invalid
     * step is undone, which stops the scrolling.
     */
    private fun scrollBottomEvent() {
        if (scrollDirection > 0 && newReservationRect.bottom - scrollY < 0) {
            newReservationRect.bottom -= snapSize
            if (!validReservation()) {
                newReservationRect.bottom += snapSize
            } else {
                scrollBy(0, (-snapSize).toInt())
                notifyListener()
                postInvalidate()
            }
        } else if (scrollDirection < 0 && newReservationRect.bottom - scrollY > height) {
            newReservationRect.bottom += snapSize
            if (!validReservation()) {
                newReservationRect.bottom -= snapSize
            } else {
                scrollBy(0, snapSize.toInt())
                notifyListener()
                postInvalidate()
            }
        }
    }

    /**
     * Works like scrollBottomEvent but for the top edge, except that scrolling down starts once
     * the top is within one snap step of the viewport bottom.
     */
    private fun scrollTopEvent() {
        if (scrollDirection > 0 && newReservationRect.top - scrollY < 0) {
            // scrolling up
            newReservationRect.top -= snapSize
            if (!validReservation()) {
                newReservationRect.top += snapSize
            } else {
                scrollBy(0, (-snapSize).toInt())
                notifyListener()
                postInvalidate()
            }
        } else if (scrollDirection < 0 && newReservationRect.top - scrollY > height - snapSize) {
            // scrolling down
            newReservationRect.top += snapSize
            if (!validReservation()) {
                newReservationRect.top -= snapSize
            } else {
                scrollBy(0, snapSize.toInt())
                notifyListener()
                postInvalidate()
            }
        }
    }

    /**
     * Moves the whole box one snap step per frame. It scrolls up when the top leaves the viewport
     * top and down when the bottom leaves the viewport bottom.
     */
    private fun scrollWholeEvent() {
        if (scrollDirection > 0 && newReservationRect.top - scrollY < 0) {
            // scrolling up
            newReservationRect.top -= snapSize
            newReservationRect.bottom -= snapSize
            if (!validReservation()) {
                newReservationRect.top += snapSize
                newReservationRect.bottom += snapSize
            } else {
                scrollBy(0, (-snapSize).toInt())
                notifyListener()
                postInvalidate()
            }
        } else if (scrollDirection < 0 && newReservationRect.bottom - scrollY > height) {
            // scrolling down
            newReservationRect.top += snapSize
            newReservationRect.bottom += snapSize
            if (!validReservation()) {
                newReservationRect.top -= snapSize
                newReservationRect.bottom -= snapSize
            } else {
                scrollBy(0, snapSize.toInt())
                notifyListener()
                postInvalidate()
            }
        }
    }

    /**
     * Converts a length in minutes to pixels, truncated; 30 minutes at 2 px per minute is 60. It
     * adds no inset, so it suits lengths or offsets from the scale top.
     */
    private fun timeToY(time: Long): Int {
        return (minuteHeight * time).toInt()
    }

    /**
     * The box takes the conflict colour only when overbooking is off and it overlaps a
     * right-column reservation.
     */
    private fun drawNewReservation(canvas: Canvas) {

        val fillColor: Int
        if (allowOverbooking) {
            fillColor = newReservationColor
        } else if (newReservationOverlaps()) {
            fillColor = newReservationConflictColor
        } else {
            fillColor = newReservationColor
        }

        // Alpha is set after the colour because setting the colour replaces the alpha too.
        newReservationPaint.color = fillColor
        newReservationPaint.alpha = RESERVATION_ALPHA

        /*
         * Fill in the sidebar for the new rect
         */
        tempRect.set(newReservationRect)
        // A thin strip at the box's left edge in the full fill colour, matching the strip on
        // right-column reservations.
        tempRect.right = tempRect.left + sideBarWidth
        reservationPaint.color = fillColor
        canvas.drawRect(tempRect, reservationPaint)

        /*
         * Draw event
         */
        canvas.drawRect(newReservationRect, newReservationPaint)

        /*
         * Draw text on top
         */

        newReservationText?.let {
            if (!it.isEmpty()) {
                // tempRect is reset to the whole box because the sidebar step narrowed it, and
                // drawReservationText centres inside tempRect.
                tempRect.set(newReservationRect)
                drawReservationText(canvas, it, newReservationTextPaint)
            }
        }

        drawNewReservationThumbs(canvas, fillColor)

        if (dragThumbActive) {
            drawNewReservationDragTexture(canvas)
        }
    }

    /**
     * Each thumb is a white circle of thumbStrokeRadius under a fill-coloured circle of
     * thumbRadius, leaving a white ring that is 2 dp wide with the defaults. The bottom thumb is
     * always drawn.
     */
    private fun drawNewReservationThumbs(canvas: Canvas, fillColor: Int) {
        newReservationPaint.alpha = 255
        // move the top and bottom angles
        val centerX = newReservationRect.left + (newReservationRect.right - newReservationRect.left) / 2
        newReservationPaint.color = Color.WHITE
        if (topThumbActive) {
            canvas.drawCircle(centerX, newReservationRect.top, thumbStrokeRadius.toFloat(), newReservationPaint)
        }
        canvas.drawCircle(centerX, newReservationRect.bottom, thumbStrokeRadius.toFloat(), newReservationPaint)
        newReservationPaint.color = fillColor
        if (topThumbActive) {
            canvas.drawCircle(centerX, newReservationRect.top, thumbRadius.toFloat(), newReservationPaint)
        }
        canvas.drawCircle(centerX, newReservationRect.bottom, thumbRadius.toFloat(), newReservationPaint)
    }

    /**
     * Draws the grip icon near the right edge, centred vertically, plus a line marking the strip
     * that checkStartDrag treats as the drag handle.
     */
    private fun drawNewReservationDragTexture(canvas: Canvas) {
        canvas.drawBitmap(dragBitmap, newReservationRect.right - dragTexturePadding,
                (newReservationRect.top + newReservationRect.height() / 2
                        - dragTexture.intrinsicHeight / 2),
                dragTexturePaint)
        canvas.drawLine(newReservationRect.right - dragTextureDividerPadding, newReservationRect.top,
                newReservationRect.right - dragTextureDividerPadding,
                newReservationRect.bottom, dragTexturePaint)
    }

    /**
     * Tests each right-column reservation as a rectangle spanning the box's width. Only the time
     * of day counts, because getYFromTime ignores the date.
     */
    private fun newReservationOverlaps(): Boolean {
        for (reservation in rightReservationList) {
            tempRect.left = newReservationRect.left
            tempRect.right = newReservationRect.right
            tempRect.top = getYFromTime(reservation.startsAt * 1000).toFloat()
            // The end is pulled up 1 px, so a box that starts at or just below an existing
            // reservation's end does not count as a conflict.
            tempRect.bottom = (getYFromTime(reservation.endsAt * 1000) - 1).toFloat()
            if (RectF.intersects(newReservationRect, tempRect)) {
                return true
            }
        }
        return false
    }

    /**
     * Maps a timestamp to a content y using only its hour and minute in the default time zone;
     * seconds and the date are dropped. Example with paddingTop 0, maxTimeHeight 12 and 2 px per
     * minute: 9:30 gives 570 * 2 + 12 = 1152.
     */
    private fun getYFromTime(millis: Long): Int {
        tempCal.timeInMillis = millis
        val hour = tempCal.get(Calendar.HOUR_OF_DAY)
        val minutes = tempCal.get(Calendar.MINUTE)
        return paddingTop + (hour * 60 * minuteHeight + minutes * minuteHeight + maxTimeHeight).toInt()
    }

    /**
     * Draws the 24 hour labels; label i uses the y of rule row 2i, which is every eighth float.
     */
    private fun drawTimeStrings(canvas: Canvas, paddingLeft: Int, currentTimeTop: Int) {
        var i = 0
        val length = timeStrings.size
        while (i < length) {
            // A label is skipped when its baseline is within hideTimeThreshold of the now label's
            // baseline while the marker is shown, so the two do not overlap.
            val y = halfHourPoints[i * 8 + 1] + timeVerticalOffset

            /*
             * Don't show the current hour if the current time text will be
             * shown
             */
            if (!(Math.abs(currentTimeTop + timeVerticalOffset - y) <= hideTimeThreshold && currentTimeVisible)) {

                val timeString = requireNotNull(timeStrings[i])
                timeTextPaint.getTextBounds(timeString, 0, timeString.length, textSizeRect)
                // x is shifted by the label's measured bounds; for bounds starting at 0, this
                // right-aligns the label to paddingLeft + maxTimeWidth.
                canvas.drawText(timeString,
                        paddingLeft + (maxTimeWidth - textSizeRect.left - textSizeRect.right), y, timeTextPaint)
            }
            i++
        }
    }

    /**
     * Draws the reservation boxes on the left side of the view
     */
    private fun drawLeftReservations(canvas: Canvas, paddingLeft: Int) {
        // Each left block spans lineStartX to splitLeftEnd and is drawn in three layers: a solid
        // fill in the divider colour, the tiled background at alpha 160, then the centred title.
        // Past reservations are drawn too.
        for (reservation in leftReservationList) {
            tempRect.top = getYFromTime(reservation.startsAt * 1000).toFloat()
            tempRect.bottom = getYFromTime(reservation.endsAt * 1000).toFloat()
            tempRect.left = lineStartX.toInt().toFloat()
            tempRect.right = splitLeftEnd.toFloat()
            reservationPaint.color = dividerColor
            canvas.drawRect(tempRect, reservationPaint)

            existingReservationBg.apply {
                setBounds(tempRect.left.toInt(), tempRect.top.toInt(), tempRect.right.toInt(),
                        tempRect.bottom.toInt())
                alpha = RESERVATION_ALPHA
                draw(canvas)
            }

            val title = reservation.title
            if (title.isNotEmpty()) {
                drawReservationText(canvas, title, reservationTextPaint)
            }
        }
    }

    private fun drawRightReservations(canvas: Canvas) {
        // Reservations that have already ended are skipped; this reads the real clock, not the
        // polled currentTime.
        for (reservation in rightReservationList) {

            // Don't draw already passed events
            if (reservation.endsAt * 1000 > Calendar.getInstance().timeInMillis) {
                tempRect.top = getYFromTime(reservation.startsAt * 1000).toFloat()
                tempRect.bottom = getYFromTime(reservation.endsAt * 1000).toFloat()
                // An end at midnight maps to the top of the scale, above the start. The bottom is
                // then rebuilt from one minute earlier plus one minute of height, so 23:00 to 0:00
                // ends at y(23:59) + minuteHeight, the bottom of the day.
                if (tempRect.bottom < tempRect.top) {
                    // ends at midnight
                    tempRect.bottom = (getYFromTime((reservation.endsAt - TimeUnit.MINUTES.toSeconds(1)) * 1000) + minuteHeight)
                }

                // In split layout the block starts at the right column, otherwise at the scale
                // start; its background always ends at splitRightEnd.
                if (splitLayout) {
                    tempRect.left = splitRightStart.toFloat()
                } else {
                    tempRect.left = lineStartX
                }
                tempRect.right = tempRect.left + sideBarWidth
                reservationPaint.color = dividerColor
                canvas.drawRect(tempRect, reservationPaint)

                tempRect.right = splitRightEnd.toFloat()

                existingReservationBg.apply {
                    setBounds(tempRect.left.toInt(), tempRect.top.toInt(), tempRect.right.toInt(),
                            tempRect.bottom.toInt())
                    alpha = RESERVATION_ALPHA
                    draw(canvas)
                }

                val title = reservation.title
                if (title.isNotEmpty()) {
                    drawReservationText(canvas, title, reservationTextPaint)
                }
            }
        }
    }

    /**
     * Draws the title centred inside tempRect, which the caller must set first. The title is cut
     * to one line width with an ellipsis, laid out centred, and placed in the vertical middle.
     */
    private fun drawReservationText(canvas: Canvas, title: String, paint: TextPaint) {

        val width = tempRect.right - tempRect.left
        // Nothing is drawn when the rect has no width to lay text into.
        if (width <= 0) {
            return
        }

        val ellipsizedTitle = TextUtils.ellipsize(title, paint, width, TextUtils.TruncateAt.END)
        val sl = StaticLayout(ellipsizedTitle, paint, width.toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true)

        val textTop = tempRect.top + (tempRect.bottom - tempRect.top) / 2 - sl.height / 2f

        // The canvas is translated to the layout origin and then back, so later draws see it
        // unchanged.
        canvas.translate(tempRect.left, textTop)
        sl.draw(canvas)
        canvas.translate(-tempRect.left, -textTop)
    }

    /**
     * Draws the now label in the label column, a line across the scale at the now y, and a dot of
     * radius 5 px where the line starts.
     */
    private fun drawCurrentTime(canvas: Canvas, paddingLeft: Int, currentTimeTop: Int) {
        if (currentTimeVisible) {
            currentTimeTextPaint.getTextBounds(currentTimeString, 0,
                    currentTimeString.length, textSizeRect)
            canvas.drawText(currentTimeString,
                    paddingLeft + (maxTimeWidth - textSizeRect.left - textSizeRect.right),
                    currentTimeTop + timeVerticalOffset, currentTimeTextPaint)
            canvas.drawLine(lineStartX, currentTimeTop.toFloat(), (measuredWidth - paddingRight).toFloat(),
                    (currentTimeTop + halfHourDividerHeight).toFloat(), currentTimePaint)
            canvas.drawCircle(lineStartX, currentTimeTop.toFloat(), CURRENT_TIME_CIRCLE_RADIUS.toFloat(), currentTimePaint)

        }
    }

    fun setNewReservationText(newReservationText: String?) {
        this.newReservationText = newReservationText
        invalidate()
    }

    /**
     * @return The length in minutes of the new reservation
     */
    fun getNewReservationLength(): Long {
        // Both edges go through getTimeFromY, so the result is the difference of their rounded-up
        // minute values.
        return getTimeFromY(newReservationRect.bottom) - getTimeFromY(newReservationRect.top)
    }

    /**
     * @param length The length in minutes of the new reservation
     */
    fun setNewReservationLength(length: Int) {
        // The range check is true when a maximum is set and it is below the requested length; the
        // box is then cut to the maximum. Example: max 60 and length 90 give 120 px at 2 px/min.
        // The top stays put, and no validity check is made here.
        if (maxReservationLength in 1..(length - 1)) {
            newReservationRect.bottom = (newReservationRect.top
                    + timeToY(maxReservationLength))
        } else {
            newReservationRect.bottom = newReservationRect.top + timeToY(length.toLong())
        }
        notifyListener()
        invalidate()
    }

    /** @param y The Y coordinate the screen
     * @return The time in minutes from midnight for a given Y coordinate on the screen
     */
    private fun getTimeFromY(y: Float): Long {
        // Inverse of getYFromTime, rounded up. Example: y 622 with paddingTop 0 and inset 12 gives
        // ceil(610 / 2) = 305, i.e. 5:05. Results can be negative above the scale or beyond 1440
        // below it.
        return Math.ceil(
                (y - paddingTop - maxTimeHeight).toDouble() / minuteHeight).toLong()
    }

    /**
     * Pass null to stop notifications.
     */
    fun setTimeChangedListener(listener: OnNewReservationTimeChangedListener?) {
        this.timeChangedListener = listener
    }

    /** @return Start time of current reservation in minutes
     */
    fun getNewReservationStartTime(): Long {
        return getTimeFromY(newReservationRect.top)
    }

    /** @return End time of current reservation in minutes
     */
    fun getNewReservationEndTime(): Long {
        return getTimeFromY(newReservationRect.bottom)
    }

    /** @return `true` if the end time of the event selected is before the current time
     */
    fun isChosenEndTimeInPast(): Boolean {
        // Now is converted to a y and back, so both sides are on the same rounded minute scale.
        return getNewReservationEndTime() < getTimeFromY(getYFromTime(currentTime.timeInMillis).toFloat())
    }

    /**
     * @return `true` if there is a conflict with the reservations on the right.
     */
    fun isHourPickerConflict(): Boolean {
        // Same test as the conflict colour, but applied regardless of allowOverbooking.
        return newReservationOverlaps()
    }

    /**
     * Keeps the box height. The top moves to the now line when snapToNow is on, and otherwise to
     * the next 5-minute mark at or after now.
     */
    fun moveNewReservationToNow() {
        val length = newReservationRect.bottom - newReservationRect.top
        if (snapToNow) {
            newReservationRect.top = getCurrentTimeY().toFloat()
        } else {
            newReservationRect.top = nextYSnap(currentTime.timeInMillis).toFloat()
        }
        newReservationRect.bottom = newReservationRect.top + length
        notifyListener()
        invalidate()
    }

    /**
     * Calculates the next Y Pixel value that will snap to the nearest
     * MEETING_SNAP_SIZE minute interval
     *
     * @return The Y pixel value of the nearest interval
     */
    private fun nextYSnap(proposedTop: Float): Float {
        // Rounds the minute at y up to the next multiple of 5 and returns its y. Example at 2
        // px/min with inset 12: y 605 is minute 297 after ceil, which becomes 300 and maps back to
        // y 612.
        var minutes = getTimeFromY(proposedTop)
        val remainder = minutes % MEETING_SNAP_SIZE
        if (remainder != 0L) {
            minutes += MEETING_SNAP_SIZE - remainder
        }
        return timeToY(minutes) + paddingTop + maxTimeHeight
    }

    /**
     * Calculates the next Y pixel value that will snap to the nearest
     * MEETING_SNAP_SIZE minute interval. Will roll to the next hour, day, etc,
     * as needed.
     */
    private fun nextYSnap(time: Long): Int {
        // Rounds a timestamp up to the next 5 minutes using Calendar.add, which carries into the
        // hour and day. 9:07 becomes 9:10, and 23:58 becomes 0:00 of the next day, which maps to
        // the top of the scale.
        tempCal.timeInMillis = time
        val minute = tempCal.get(Calendar.MINUTE)
        val delta = minute % MEETING_SNAP_SIZE
        if (delta != 0) {
            tempCal.add(Calendar.MINUTE, MEETING_SNAP_SIZE - delta)
        }
        return getYFromTime(tempCal.timeInMillis)
    }

    /**
     * Reports minutes from midnight for the box's top and bottom, if a listener is set.
     */
    private fun notifyListener() {
        timeChangedListener?.onNewReservationTimeChanged(getTimeFromY(newReservationRect.top),
                getTimeFromY(newReservationRect.bottom))
    }

    /**
     * Also controls whether the hour label nearest to now is hidden.
     */
    fun setCurrentTimeVisible(currentTimeVisible: Boolean) {
        this.currentTimeVisible = currentTimeVisible
        invalidate()
    }

    /**
     * The y of the current-time line, taken from the polled currentTime rather than a fresh clock
     * read.
     */
    fun getCurrentTimeY(): Int {
        return getYFromTime(currentTime.timeInMillis)
    }

    fun setAllowReservationBeforeNow(allowReservationBeforeNow: Boolean) {
        this.allowReservationBeforeNow = allowReservationBeforeNow

        // Disallowing reservations before now moves a box that starts above the now line down to
        // now.
        if (newReservationRect.top < getCurrentTimeY() && !allowReservationBeforeNow) {
            moveNewReservationToNow()
        }
    }

    /**
     * Sets the maximum reservation length in minutes. If this is less than or equal to 0,
     * the reservation is considered unlimited in length.
     */
    fun setMaxReservationLength(reservationLength: Long) {
        this.maxReservationLength = reservationLength

        // Shrinks the box only if the new maximum is positive and below the box's current length.
        if (maxReservationLength in 1..(getNewReservationLength() - 1)) {
            setNewReservationLength(maxReservationLength.toInt())
        }
    }

    /**
     * Only takes effect on the next redraw, since no invalidate is issued here.
     */
    fun setAllowOverbooking(allowOverbooking: Boolean) {
        this.allowOverbooking = allowOverbooking
    }

    /**
     * Pixel x where the scale and left column start, and where right blocks start when not split;
     * meaningful only after layout.
     */
    fun getLeftStart(): Long {
        return lineStartX.toLong()
    }

    fun getRightStart(): Long {
        return splitRightStart.toLong()
    }

    /**
     * Calls that do not change the flag are ignored. Turning snapping off moves a box whose top is
     * at or above the now line to the next 5-minute mark.
     */
    fun setSnapToNowEnabled(snapToNow: Boolean) {
        if (this.snapToNow != snapToNow) {
            this.snapToNow = snapToNow

            if (!snapToNow && newReservationRect.top <= getCurrentTimeY()) {
                moveNewReservationToNow()
            } else {
                invalidate()
            }
        }
    }

    /**
     * Replaces the right-column list, and null clears it. These are the reservations checked for
     * conflicts.
     */
    fun setRightReservations(reservationList: Collection<ReservationRequest>?) {
        rightReservationList.clear()
        reservationList?.let {
            rightReservationList.addAll(reservationList)
        }
        invalidate()
    }

    fun setTopThumbActive(topThumbActive: Boolean) {
        this.topThumbActive = topThumbActive
        invalidate()
    }

    fun setDragThumbActive(dragThumbActive: Boolean) {
        this.dragThumbActive = dragThumbActive
        invalidate()
    }

    /**
     * Animates from the current scroll position to y over the scroller's default duration; x is
     * ignored, and onDraw advances the animation.
     */
    fun smoothScrollTo(x: Int, y: Int) {
        scroller.startScroll(0, scrollY, 0, y - scrollY)
        postInvalidate()
    }

    /**
     * Jumps to the scroller's current y without animating.
     */
    fun scrollToCurrentTime() {
        scrollTo(0, scroller.currY)
        postInvalidate()
    }

    /**
     * Routes gestures: onDown picks a handle, onScroll drags it or scrolls, onFling scrolls with
     * momentum, and onSingleTapUp moves the box to the tapped time.
     */
    private inner class MySimpleOnGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            endDrag()

            // With the drag strip disabled, taps do not move the box.
            if (!dragThumbActive) {
                return true
            }

            val previousTop = newReservationRect.top
            val rectHeight = newReservationRect.bottom - newReservationRect.top

            // Turns the tapped y, in content coordinates, into minutes and places it on today's
            // date at that hour and minute. It is then rounded up to the next 5-minute mark, and
            // the box height is kept.
            val eventMinutes = getTimeFromY(event.y + scrollY)
            tempCal.timeInMillis = currentTime.timeInMillis
            tempCal.set(Calendar.HOUR_OF_DAY, (eventMinutes / 60).toInt())
            tempCal.set(Calendar.MINUTE, (eventMinutes % 60).toInt())

            newReservationRect.top = nextYSnap(tempCal.timeInMillis).toFloat()
            newReservationRect.bottom = newReservationRect.top + rectHeight

            if (!validReservation()) {
                newReservationRect.top = previousTop
                newReservationRect.bottom = newReservationRect.top + rectHeight
            } else {
                notifyListener()
                invalidate()
            }
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {

            endDrag()

            // Any touch down ends a previous drag and starts a new one only if it hits a handle.
            // Returning true is required, or the view gets no further events for the gesture.
            if (checkStartDrag(event)) {
                inDrag = true
            }

            /*
             * Need to simply return true and say that we are handling the event
             */
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!inDrag) {
                // Dividing by -2 halves the speed and turns downward finger velocity into upward
                // scrolling. The scroll stays within 0..calculatedHeight - height, and flings are
                // ignored while dragging.
                scroller.fling(0, scrollY, 0, (velocityY / -2).toInt(), 0, 0, 0, calculatedHeight - height)
                postInvalidate()
            }

            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            if (inDrag) {
                // distanceY is the previous y minus the current one, so its sign tells auto-scroll
                // which way the finger moves.
                scrollDirection = distanceY
                handleDrag(e2)
            } else {
                // Plain scrolling is clamped to the content: 0 at the top and calculatedHeight -
                // height at the bottom.
                scrollBy(0, distanceY.toInt())
                if (scrollY < 0) {
                    scrollTo(0, 0)
                } else if (scrollY > calculatedHeight - height) {
                    scrollTo(0, calculatedHeight - height)
                }
            }
            return true
        }
    }

    companion object {
        private const val TAG = "HourPickerView"

        // Constants for DEFAULT sizes. See HourPickerView attributes for details.
        // Default values are in dp to ensure a consistent look on high density devices
        private const val DEFAULT_TEXT_SIZE = 12 // 12 sp
        private const val DEFAULT_THUMB_RADIUS = 14 // 14 dp
        private const val DEFAULT_THUMB_STROKE_RADIUS = 16 // 16 dp (DEFAULT_THUMB_RADIUS + 2)
        private const val DEFAULT_DIVIDER_HEIGHT = 1 // 1 dp
        private const val DEFAULT_HALF_HOUR_HEIGHT = 50f // 50 dp
        private const val DEFAULT_MEETING_LENGTH = 30
        /**
         * Pattern 'k' is the 1..24 hour, so the midnight label reads 24; 'h a' is the 12-hour hour
         * with an AM/PM marker.
         */
        const val TWENTY_FOUR_HOUR_TIME_FORMAT = "k"
        const val TWELVE_HOUR_TIME_FORMAT = "h a"
        private const val MINIMUM_MEETING_LENGTH = 15
        /**
         * Box edges snap to multiples of this many minutes, and MINIMUM_MEETING_LENGTH above is
         * the shortest box validReservation accepts.
         */
        private const val MEETING_SNAP_SIZE = 5

        private const val TIME_PADDING = 10
        /**
         * Alpha out of 255 for the new box fill and the reservation backgrounds.
         */
        private const val RESERVATION_ALPHA = 160
        private const val CURRENT_TIME_CIRCLE_RADIUS = 5

        private const val TIME_LABEL_COUNT = 24

        /**
         * 48 half-hour spans need 49 rules, the last one marking the end of the day.
         */
        private const val HALF_HOUR_RULE_COUNT = TIME_LABEL_COUNT * 2 + 1
    }
}
