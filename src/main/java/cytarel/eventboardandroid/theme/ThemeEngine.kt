/*
 * Turns a theme directory into live Android views. generateViews reads theme.json from the
 * directory, parses it with Gson into a Theme, and walks its view descriptions in order, building
 * one or more positioned views for each supported type. Sizes and positions come from each
 * description's first frame, scaled by the screen size passed in, and become fixed RelativeLayout
 * dimensions and margins. Every view built is put in the returned GeneratedTheme's views map with
 * an animation holder from getAnimators, which moves between the description's first ("on") and
 * second ("off") alpha, frame and colour values. Many views are also filed in type-specific lists
 * or maps so callers can fill in text, data or actions, and video elements may start an
 * asynchronous download that begins looping playback once the file is on disk.
 */
package cytarel.eventboardandroid.theme

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.GsonBuilder

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.animation.SineInOutInterpolator
import cytarel.eventboardandroid.animation.ThemeViewAnimationHolder
import cytarel.eventboardandroid.helpers.StorageHelper
import cytarel.eventboardandroid.models.themeModels.Theme
import cytarel.eventboardandroid.models.themeModels.ThemeElement
import cytarel.eventboardandroid.models.themeModels.ThemeView
import cytarel.eventboardandroid.utilities.BitmapUtil
import cytarel.eventboardandroid.views.CustomFontAutoFitTextView
import cytarel.eventboardandroid.views.CustomFontTextView
import cytarel.eventboardandroid.views.ResizingVideoView

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

import timber.log.Timber

/**
 * Keeps no mutable state of its own, only constants; each generateViews call builds a fresh
 * GeneratedTheme with new views and animators, so separate calls share no views.
 */
object ThemeEngine {

    /**
     * Downloaded theme videos are saved in the app's files directory under names starting with
     * this prefix, and any file there with this prefix is deleted before a new video is fetched,
     * so the prefix marks which files the engine may remove.
     */
    private const val THEME_VIDEO_PREFIX = "eb_theme_video"

    const val ORIENTATION_LANDSCAPE = "landscape"

    /**
     * setTextAlignment matches these strings exactly and is case-sensitive, so a theme value such
     * as "Left" leaves the view's default alignment in place.
     */
    private const val TEXT_ALIGN_LEFT = "left"
    private const val TEXT_ALIGN_CENTER = "center"
    private const val TEXT_ALIGN_RIGHT = "right"

    /**
     * Duration in milliseconds for the alpha, position and scale animators built in getAnimators;
     * the colour animators built there are not given this duration here.
     */
    private const val ANIMATION_DURATION = 1000L

    // iPad ratio is used for size reference for any necessary ratio calculations.
    const val IPAD_WIDTH = 1024f
    /**
     * In generateViews only the height is used, to turn the event list's preferredHeaderHeight
     * from reference points into screen pixels: a value of 48 on a 1080-pixel-high screen gives 48
     * / 768 * 1080 = 67.5, truncated to 67.
     */
    const val IPAD_HEIGHT = 768f

    /**
     * Builds every view for the theme in themeDir and returns them in one GeneratedTheme. Several
     * types read fields with !! (textFontName, textFontSize, format, startFormat, endFormat,
     * connector, textColor or backgroundColor) and index alpha[0] directly, so a description
     * missing a field its type needs throws and stops generation for the whole theme. Colour
     * strings go through Color.parseColor, which throws IllegalArgumentException on a value it
     * cannot parse.
     */
    @JvmStatic
    fun generateViews(context: Context, screenWidth: Int, screenHeight: Int, fontBuilder: FontBuilder,
                      themeDir: File): GeneratedTheme {

        //Parse the JSON given and get theme object
        val theme = GsonBuilder().create().fromJson(getThemeJSONString(themeDir), Theme::class.java)

        // Collects every view and the type-specific lists and maps filled below; it is returned
        // unchanged at the end of the loop.
        val generatedTheme = GeneratedTheme(themeDir, theme)

        // The loop index i is used as the Android view id, so view ids follow the order of entries
        // in theme.views rather than the theme's own id strings.
        for (i in theme.views.indices) {
            val themeView = theme.views[i]
            Timber.d("Generating theme view with id: " + themeView.id + ", type: " + themeView.type)

            // Screen size is converted to float once per entry so frame fractions multiply without
            // early integer truncation; truncation happens only at the final toInt of each size or
            // margin.
            val width_ = screenWidth.toFloat()
            val height_ = screenHeight.toFloat()

            // set for view types that share the plain text view code below
            var needsDefaultCase = false

            // Unknown types fall to the empty else branch and produce no view; "label" and
            // "text_view" only set needsDefaultCase and are built after this when block.
            when (themeView.type) {
                "button" -> {
                    //Get background image
                    val frameLayout = RelativeLayout(context)
                    val buttonImageView = ImageView(context)
                    buttonImageView.pivotX = 0f
                    val startingFrame = themeView.getFrame(0)
                    // Width is right edge minus left edge, each scaled by screen width; the same
                    // for height with top and bottom. For a frame [0.1, 0.2, 0.5, 0.4] on a
                    // 1920x1080 screen: width 960 - 192 = 768, height 432 - 216 = 216, left margin
                    // 192, top margin 216.
                    val width_frame = ((startingFrame[2] * width_ - startingFrame[0] * width_).toInt())
                    var height_frame = ((startingFrame[3] * height_ - startingFrame[1] * height_).toInt())

                    //Set layout properties
                    val imageLayoutParams = RelativeLayout.LayoutParams(width_frame, height_frame)
                    val topMargin = ((startingFrame[1] * height_).toInt())
                    val leftMargin = ((startingFrame[0] * width_).toInt())
                    // The id goes on the inner image view, not on the container that is stored in
                    // ThemeElement and the action lists.
                    buttonImageView.id = i
                    imageLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
                    frameLayout.layoutParams = imageLayoutParams

                    // The image is optional: a missing name or a file that does not exist leaves
                    // the image view empty, showing only the background colour if one is set.
                    if (!themeView.preferredImageName.isNullOrEmpty()) {
                        val preferredImageName = themeView.preferredImageName
                        val imagePath = themeDir.toString() + File.separator + preferredImageName
                        val imageFile = File(imagePath)
                        if (imageFile.exists()) {
                            //Convert image path to bitmap then set as image
                            val imageBitmap = BitmapUtil.decodeSampledBitmapFromResource(imageFile.absolutePath, width_frame, height_frame)
                            buttonImageView.setImageBitmap(imageBitmap)
                            buttonImageView.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }

                    if (!themeView.backgroundColor.isNullOrEmpty()) {
                        // Only the first ("on") colour is applied now; the second is used by
                        // getAnimators for the off-state colour change.
                        buttonImageView.setBackgroundColor(Color.parseColor(themeView.backgroundColor!![0]))
                    }

                    buttonImageView.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT)

                    frameLayout.addView(buttonImageView)

                    // imageAlpha is applied first and a non-empty alpha list then overwrites it,
                    // so alpha wins when both are present.
                    if (!themeView.imageAlpha.isNullOrEmpty()) {
                        frameLayout.alpha = themeView.imageAlpha[0].toFloat()
                    }

                    if (themeView.alpha.isNotEmpty()) {
                        val buttonAlpha = themeView.alpha[0]
                        frameLayout.alpha = buttonAlpha
                    }

                    val textLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    val buttonTextView: TextView

                    // The text label is created only when text is non-empty; a button without text
                    // is just the image or colour block.
                    if (!themeView.text.isNullOrEmpty()) {
                        buttonTextView = when {
                            // Font choice falls back from textFontName to fontName, and to a plain
                            // TextView with the system font when neither is given.
                            !themeView.textFontName.isNullOrEmpty() -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.textFontName))
                            !themeView.fontName.isNullOrEmpty() -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.fontName))
                            else -> TextView(context)
                        }

                        if (!themeView.textColor.isNullOrEmpty()) {
                            buttonTextView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                        } else {
                            buttonTextView.setTextColor(Color.BLACK)
                        }

                        buttonTextView.text = themeView.text

                        // Size falls back in the same order, from textFontSize to fontSize, ending
                        // at 12 scaled pixels.
                        when {
                            themeView.textFontSize != null -> buttonTextView.setTextSize(themeView.textFontSize!!)
                            themeView.fontSize != null -> buttonTextView.setTextSize(themeView.fontSize!!)
                            else -> buttonTextView.setTextSize(12f)
                        }

                        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        // The label's own alpha is fixed at 1, so it fades only together with the
                        // container's alpha.
                        buttonTextView.alpha = 1f
                        buttonTextView.includeFontPadding = false
                        buttonTextView.layoutParams = textLayoutParams
                        frameLayout.addView(buttonTextView)

                    }

                    // Clickability is decided once, from the alpha set at build time; later alpha
                    // animations do not change it.
                    if (frameLayout.alpha == 0f) {
                        frameLayout.isClickable = false
                    }

                    //initialize ThemeElement and add to map with its animation holder
                    val buttonThemeElement = ThemeElement(themeView.id, frameLayout, true)
                    // The container, not the image view, is the key here, so the on/off animators
                    // move, scale and fade the whole button including its label.
                    generatedTheme.views[buttonThemeElement] = getAnimators(screenWidth, screenHeight, themeView, frameLayout)

                    //map theme element to proper action
                    when(themeView.action){
                        "show_map" -> generatedTheme.mapButtons.add(buttonThemeElement)
                        "quick_event" -> generatedTheme.newReservationButtons.add(buttonThemeElement)
                        "end_meeting" -> generatedTheme.endReservationButtons.add(buttonThemeElement)
                        "get_help" -> generatedTheme.getHelpButtons.add(buttonThemeElement)
                        "menu" -> generatedTheme.menuButtons.add(buttonThemeElement)
                    }

                    //buttons should initially be invisible
                    buttonThemeElement.view.visibility = View.GONE
                }

                "event_title" -> {
                    // textFontName and textFontSize are required for this type; a missing value
                    // throws a NullPointerException.
                    val fontEventTitle = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val eventNameView = CustomFontTextView(context, fontEventTitle)
                    // A FrameLayout wraps the title text: the wrapper carries the frame size,
                    // margins and alpha, while the text inside is what callers receive to set the
                    // event name.
                    val eventNameViewFrameLayout = FrameLayout(context)
                    val eventNameViewFrame = themeView.getFrame(0)
                    val eventNameWidth_ = (eventNameViewFrame[2] * width_ - eventNameViewFrame[0] * width_).toInt()
                    val eventNameHeight_ = (eventNameViewFrame[3] * height_ - eventNameViewFrame[1] * height_).toInt()
                    val eventNameLayoutParams = RelativeLayout.LayoutParams(eventNameWidth_, eventNameHeight_)
                    val top = (eventNameViewFrame[1] * height_).toInt()
                    val left = (eventNameViewFrame[0] * width_).toInt()

                    eventNameView.id = i
                    if (!themeView.textColor.isNullOrEmpty()) {
                        eventNameView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    } else {
                        eventNameView.setTextColor(Color.BLACK)
                    }
                    eventNameView.setTextSize(themeView.textFontSize!!)
                    // Single line with marquee ellipsis lets an event name longer than the frame
                    // scroll instead of wrapping; a repeat limit of -1 means the marquee repeats
                    // without end.
                    eventNameView.isSingleLine = true
                    eventNameView.ellipsize = TextUtils.TruncateAt.MARQUEE
                    eventNameView.setMarqueeRepeatLimit(-1)
                    setTextAlignment(eventNameView, themeView.textAlignment)
                    eventNameLayoutParams.setMargins(left, top, 0, 0)
                    eventNameViewFrameLayout.layoutParams = eventNameLayoutParams
                    eventNameView.isClickable = false
                    eventNameViewFrameLayout.addView(eventNameView)
                    eventNameViewFrameLayout.isClickable = false
                    eventNameViewFrameLayout.alpha = themeView.alpha[0]

                    //initialize ThemeElement and add to map with its animation holder
                    val eventNameElement = ThemeElement(themeView.id, eventNameView, true)
                    generatedTheme.eventTitleViews.add(eventNameElement)
                    generatedTheme.views[ThemeElement(themeView.id, eventNameViewFrameLayout, true)] = getAnimators(screenWidth, screenHeight, themeView, eventNameViewFrameLayout)

                }

                "event_description" -> {
                    // The description text sits inside a ScrollView so text taller than the frame
                    // can scroll; the scroll view carries the frame size, margins and alpha.
                    val scrollView = ScrollView(context)
                    scrollView.alpha = themeView.alpha[0]
                    val eventDescriptionFont = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val descriptionView = CustomFontTextView(context, eventDescriptionFont)
                    val eventDescriptionViewFrame = themeView.getFrame(0)
                    val eventDescriptionWidth = (eventDescriptionViewFrame[2] * width_ - eventDescriptionViewFrame[0] * width_).toInt()
                    val eventDescriptionHeight = (eventDescriptionViewFrame[3] * height_ - eventDescriptionViewFrame[1] * height_).toInt()
                    val eventDescriptionLayoutParams = RelativeLayout.LayoutParams(eventDescriptionWidth, eventDescriptionHeight)
                    val topMargin = (eventDescriptionViewFrame[1] * height_).toInt()
                    val leftMargin = (eventDescriptionViewFrame[0] * width_).toInt()
                    descriptionView.id = i

                    if (!themeView.textColor.isNullOrEmpty()) {
                        descriptionView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    } else {
                        descriptionView.setTextColor(Color.BLACK)
                    }

                    // textFontSize is required here, so a description entry without it throws a
                    // NullPointerException.
                    descriptionView.setTextSize(themeView.textFontSize!!)
                    setTextAlignment(descriptionView, themeView.textAlignment)
                    eventDescriptionLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
                    scrollView.layoutParams = eventDescriptionLayoutParams
                    descriptionView.isClickable = false
                    scrollView.addView(descriptionView)

                    //initialize ThemeElement and add to map with its animation holder + individual list
                    val eventDescriptionView = ThemeElement(themeView.id, descriptionView, true)
                    generatedTheme.eventDescriptionViews.add(eventDescriptionView)
                    generatedTheme.views[ThemeElement(themeView.id, scrollView, true)] = getAnimators(screenWidth, screenHeight, themeView, scrollView)
                }

                "event_time" -> {
                    // Event time is a single-line text view placed directly in the layout, with no
                    // wrapper, so the same view is both animated and given its time formatting.
                    val fontEventTime = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val eventTimeView = CustomFontTextView(context, fontEventTime)
                    eventTimeView.alpha = themeView.alpha[0]
                    val eventTimeViewFrame = themeView.getFrame(0)
                    val eventTimeWidth = (eventTimeViewFrame[2] * width_ - eventTimeViewFrame[0] * width_).toInt()
                    val eventTimeHeight = (eventTimeViewFrame[3] * height_ - eventTimeViewFrame[1] * height_).toInt()
                    val eventTimeLayout = RelativeLayout.LayoutParams(eventTimeWidth, eventTimeHeight)
                    val topMargin = (eventTimeViewFrame[1] * height_).toInt()
                    val leftMargin = (eventTimeViewFrame[0] * width_).toInt()

                    eventTimeView.id = i
                    // Unlike most text types, there is no black fallback: textColor must be
                    // present and non-empty or this line throws.
                    eventTimeView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    eventTimeView.setTextSize(themeView.textFontSize!!)
                    eventTimeView.isSingleLine = true
                    setTextAlignment(eventTimeView, themeView.textAlignment)
                    eventTimeLayout.setMargins(leftMargin, topMargin, 0, 0)
                    eventTimeView.includeFontPadding = false
                    eventTimeView.layoutParams = eventTimeLayout

                    eventTimeView.isClickable = false

                    //initialize ThemeElement, format settings and add to map with its animation holder
                    generatedTheme.eventTimeViews[eventTimeView] = TimeFormatSettings(themeView.startFormat!!, themeView.endFormat!!, themeView.connector!!)
                    generatedTheme.views[ThemeElement(themeView.id, eventTimeView, true)] = getAnimators(screenWidth, screenHeight, themeView, eventTimeView)
                }

                "time" -> {
                    // The clock view uses a single format string taken from the theme; the text
                    // itself is filled in by code that reads timeViews.
                    val fontTime = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val timeView = CustomFontTextView(context, fontTime)
                    timeView.alpha = themeView.alpha[0]
                    val timeViewFrame = themeView.getFrame(0)
                    val timeViewWidth = (timeViewFrame[2] * width_ - timeViewFrame[0] * width_).toInt()
                    val timeViewHeight = (timeViewFrame[3] * height_ - timeViewFrame[1] * height_).toInt()
                    val timeViewLayout = RelativeLayout.LayoutParams(timeViewWidth, timeViewHeight)
                    val topMargin = (timeViewFrame[1] * height_).toInt()
                    val leftMargin = (timeViewFrame[0] * width_).toInt()

                    timeView.id = i
                    // As for event_time, textColor is required here with no black fallback.
                    timeView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    timeView.setTextSize(themeView.textFontSize!!)
                    setTextAlignment(timeView, themeView.textAlignment)
                    timeViewLayout.setMargins(leftMargin, topMargin, 0, 0)
                    timeView.layoutParams = timeViewLayout
                    timeView.isClickable = false

                    //initialize ThemeElement, time format and add to map with its animation holder
                    generatedTheme.timeViews[timeView] = themeView.format!!
                    generatedTheme.views[ThemeElement(themeView.id, timeView, true)] = getAnimators(screenWidth, screenHeight, themeView, timeView)
                }

                "date_time" -> {
                    // Built like the time view, except that a missing textColor falls back to
                    // black instead of throwing.
                    val fontDateTime = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val dateTimeView = CustomFontTextView(context, fontDateTime)
                    dateTimeView.alpha = themeView.alpha[0]
                    val dateTimeViewFrame = themeView.getFrame(0)
                    val dateTimeViewWidth = (dateTimeViewFrame[2] * width_ - dateTimeViewFrame[0] * width_).toInt()
                    val dateTimeViewHeight = (dateTimeViewFrame[3] * height_ - dateTimeViewFrame[1] * height_).toInt()
                    val dateTimeViewLayout = RelativeLayout.LayoutParams(dateTimeViewWidth, dateTimeViewHeight)
                    val topMargin = (dateTimeViewFrame[1] * height_).toInt()
                    val leftMargin = (dateTimeViewFrame[0] * width_).toInt()

                    dateTimeView.id = i
                    if (!themeView.textColor.isNullOrEmpty()) {
                        dateTimeView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    } else {
                        dateTimeView.setTextColor(Color.BLACK)
                    }
                    dateTimeView.setTextSize(themeView.textFontSize!!)
                    dateTimeView.includeFontPadding = false
                    setTextAlignment(dateTimeView, themeView.textAlignment)
                    dateTimeViewLayout.setMargins(leftMargin, topMargin, 0, 0)
                    dateTimeView.layoutParams = dateTimeViewLayout
                    dateTimeView.isClickable = false

                    //initialize ThemeElement, time format and add to map with its animation holder
                    generatedTheme.dateTimeViews[dateTimeView] = themeView.format!!
                    generatedTheme.views[ThemeElement(themeView.id, dateTimeView, true)] = getAnimators(screenWidth, screenHeight, themeView, dateTimeView)
                }

                "date" -> {
                    // Built like the time view; textColor and format are both required.
                    val fontDate = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                    val dateView = CustomFontTextView(context, fontDate)
                    dateView.alpha = themeView.alpha[0]
                    val dateViewFrame = themeView.getFrame(0)
                    val dateViewWidth = (dateViewFrame[2] * width_ - dateViewFrame[0] * width_).toInt()
                    val dateViewHeight = (dateViewFrame[3] * height_ - dateViewFrame[1] * height_).toInt()
                    val dateViewLayout = RelativeLayout.LayoutParams(dateViewWidth, dateViewHeight)
                    val topMargin = (dateViewFrame[1] * height_).toInt()
                    val leftMargin = (dateViewFrame[0] * width_).toInt()

                    dateView.id = i
                    dateView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    dateView.setTextSize(themeView.textFontSize!!)
                    dateView.includeFontPadding = false
                    setTextAlignment(dateView, themeView.textAlignment)
                    dateViewLayout.setMargins(leftMargin, topMargin, 0, 0)
                    dateView.layoutParams = dateViewLayout
                    dateView.isClickable = false

                    //initialize ThemeElement, time format and add to map with its animation holder
                    generatedTheme.dateViews[dateView] = themeView.format!!
                    generatedTheme.views[ThemeElement(themeView.id, dateView, true)] = getAnimators(screenWidth, screenHeight, themeView, dateView)
                }

                "event_list" -> {
                    // The event list is a RecyclerView sized to its frame minus a header band at
                    // the top; the header frames built below fill that band.
                    val cellList = RecyclerView(context)
                    cellList.alpha = themeView.alpha[0]
                    val eventListViewFrame = themeView.getFrame(0)
                    val eventListWidth = (eventListViewFrame[2] * width_ - eventListViewFrame[0] * width_).toInt()
                    // Header height is the theme's reference-point value scaled from IPAD_HEIGHT
                    // to the real screen height; with 48 points on a 1080-pixel screen it is 67
                    // pixels.
                    val headerHeight = (themeView.preferredHeaderHeight / IPAD_HEIGHT * height_).toInt()
                    // The list loses the header's height from its frame: a frame from 0.2 to 0.8
                    // of a 1080-pixel screen is 864 - 216 = 648 pixels, minus 67 gives 581.
                    val eventListHeight = (eventListViewFrame[3] * height_ - eventListViewFrame[1] * height_ - headerHeight).toInt()
                    val eventListLayout = RelativeLayout.LayoutParams(eventListWidth, eventListHeight)
                    val leftMargin = (eventListViewFrame[0] * width_).toInt()
                    val topMargin = (eventListViewFrame[1] * height_).toInt()

                    cellList.id = i
                    // The list's top margin is pushed down by the header height (216 + 67 = 283 in
                    // the example), so the list starts just under the header band.
                    eventListLayout.setMargins(leftMargin, topMargin + headerHeight, 0, 0)

                    cellList.layoutParams = eventListLayout

                    //initialize ThemeElement and add to map with its animation holder
                    val eventList = ThemeElement(themeView.id, cellList, true)
                    generatedTheme.views[eventList] = getAnimators(screenWidth, screenHeight, themeView, cellList)
                    generatedTheme.eventLists.add(eventList)

                    //generate frame of sticky header and add to views
                    val stickyHeaderFrame = RelativeLayout(context)
                    val stickyHeaderLayout = RelativeLayout.LayoutParams(eventListWidth, headerHeight)
                    stickyHeaderLayout.setMargins(leftMargin, topMargin, 0, 0)
                    stickyHeaderFrame.layoutParams = stickyHeaderLayout

                    //set sticky header background
                    if (!themeView.headerBackgroundImageName.isNullOrEmpty()) {
                        val backgroundImagePath = themeDir.toString() + File.separator + themeView.headerBackgroundImageName
                        val backgroundImageFile = File(backgroundImagePath)
                        if (backgroundImageFile.exists()) {
                            val backgroundImageBitmap =  BitmapUtil.decodeSampledBitmapFromResource(backgroundImageFile.absolutePath, eventListWidth, headerHeight)
                            stickyHeaderFrame.background = BitmapDrawable(context.resources, backgroundImageBitmap)
                        }
                    }

                    //generate sticky header text and add to frame
                    val stickyHeaderTitle: TextView = when {
                        themeView.headerFontName != null -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.headerFontName))
                        themeView.cellFontName != null -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.cellFontName))
                        else -> TextView(context)
                    }

                    val stickyHeaderTitleLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    // The title gets a fixed resource id, and the hidden copy below gets the same
                    // one, so the title can be looked up the same way inside either header frame.
                    stickyHeaderTitle.id = R.id.sticky_header_text
                    // The title is inset from the left by a dimension resource and centred
                    // vertically in the header band.
                    stickyHeaderTitleLayout.setMargins(context.resources.getDimension(R.dimen.element_spacing_medium_large).toInt(), 0, 0, 0)
                    stickyHeaderTitleLayout.addRule(RelativeLayout.CENTER_VERTICAL)
                    stickyHeaderTitle.layoutParams = stickyHeaderTitleLayout

                    //set sticky header text colour
                    if (!themeView.headerFontColor.isNullOrEmpty()) {
                        stickyHeaderTitle.setTextColor(Color.parseColor(themeView.headerFontColor!![0]))
                    } else if (!themeView.cellFontColor.isNullOrEmpty()) {
                        stickyHeaderTitle.setTextColor(Color.parseColor(themeView.cellFontColor!![0]))
                    } else {
                        stickyHeaderTitle.setTextColor(Color.BLACK)
                    }

                    //set sticky header font size
                    when {
                        themeView.headerFontSize != null -> stickyHeaderTitle.textSize = themeView.headerFontSize!!.toFloat()
                        themeView.cellFontSize != null -> stickyHeaderTitle.textSize = themeView.cellFontSize!!.toFloat()
                    }

                    stickyHeaderFrame.addView(stickyHeaderTitle)

                    // The header gets its own animators from the same theme entry, so it moves,
                    // scales and fades with the list's on and off frames.
                    val stickyHeaderFrameThemeElement = ThemeElement(themeView.id, stickyHeaderFrame, true)
                    generatedTheme.views[stickyHeaderFrameThemeElement] = getAnimators(screenWidth, screenHeight, themeView, stickyHeaderFrame)
                    // stickyHeaders receives the visible header first and the hidden copy second
                    // for each event list.
                    generatedTheme.stickyHeaders.add(stickyHeaderFrame)

                    //generate a hidden copy of the header frame and title text, placed below the first one
                    val headerFrameLoading = RelativeLayout(context)
                    val headerFrameLoadingLayout = RelativeLayout.LayoutParams(eventListWidth, headerHeight)
                    // It sits one header height lower than the first header, at the same top as
                    // the list itself, so it overlays the list's first rows when shown.
                    headerFrameLoadingLayout.setMargins(leftMargin, topMargin + headerHeight, 0, 0)
                    headerFrameLoading.layoutParams = headerFrameLoadingLayout

                    //set sticky header background
                    if (!themeView.headerBackgroundImageName.isNullOrEmpty()) {
                        val backgroundImagePath = themeDir.toString() + File.separator + themeView.headerBackgroundImageName
                        val backgroundImageFile = File(backgroundImagePath)
                        if (backgroundImageFile.exists()) {
                            val backgroundImageBitmap =  BitmapUtil.decodeSampledBitmapFromResource(backgroundImageFile.absolutePath, eventListWidth, headerHeight)
                            headerFrameLoading.background = BitmapDrawable(context.resources, backgroundImageBitmap)
                        }
                    }

                    //generate sticky header text and add to frame
                    val headerTitleLoading: TextView = when {
                        themeView.headerFontName != null -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.headerFontName))
                        themeView.cellFontName != null -> CustomFontTextView(context, fontBuilder.getFont(themeDir, themeView.cellFontName))
                        else -> TextView(context)
                    }

                    val headerTitleLoadingLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    headerTitleLoading.id = R.id.sticky_header_text
                    headerTitleLoadingLayout.setMargins(context.resources.getDimension(R.dimen.element_spacing_medium_large).toInt(), 0, 0, 0)
                    headerTitleLoadingLayout.addRule(RelativeLayout.CENTER_VERTICAL)
                    headerTitleLoading.layoutParams = headerTitleLoadingLayout

                    //set sticky header text colour
                    if (!themeView.headerFontColor.isNullOrEmpty()) {
                        headerTitleLoading.setTextColor(Color.parseColor(themeView.headerFontColor!![0]))
                    } else if (!themeView.cellFontColor.isNullOrEmpty()) {
                        headerTitleLoading.setTextColor(Color.parseColor(themeView.cellFontColor!![0]))
                    } else {
                        headerTitleLoading.setTextColor(Color.BLACK)
                    }

                    //set sticky header font size
                    when {
                        themeView.headerFontSize != null -> headerTitleLoading.textSize = themeView.headerFontSize!!.toFloat()
                        themeView.cellFontSize != null -> headerTitleLoading.textSize = themeView.cellFontSize!!.toFloat()
                    }

                    headerFrameLoading.addView(headerTitleLoading)
                    // Starts GONE; only code outside this object can reveal it.
                    headerFrameLoading.visibility = View.GONE

                    val loadingHeaderFrameThemeElement = ThemeElement(themeView.id, headerFrameLoading, true)
                    generatedTheme.views[loadingHeaderFrameThemeElement] = getAnimators(screenWidth, screenHeight, themeView, headerFrameLoading)
                    // Registered after the visible header, keeping that two-per-list order in
                    // stickyHeaders.
                    generatedTheme.stickyHeaders.add(headerFrameLoading)

                }

                "menu_button" -> {
                    //Get background image
                    var menuImageButton = ImageView(context)
                    menuImageButton.alpha = themeView.alpha[0]
                    val menuButtonViewFrame = themeView.getFrame(0)
                    val menuButtonWidth = (menuButtonViewFrame[2] * width_ - menuButtonViewFrame[0] * width_).toInt()
                    val menuButtonHeight = (menuButtonViewFrame[3] * height_ - menuButtonViewFrame[1] * height_).toInt()
                    val menuButtonLayout = RelativeLayout.LayoutParams(menuButtonWidth, menuButtonHeight)
                    val topMargin = (menuButtonViewFrame[1] * height_).toInt()
                    val leftMargin = (menuButtonViewFrame[0] * width_).toInt()

                    // Here alpha is applied first and imageAlpha overwrites it, the reverse of the
                    // button case, so imageAlpha wins when both are set.
                    if (!themeView.imageAlpha.isNullOrEmpty()) {
                        menuImageButton.alpha = themeView.imageAlpha[0].toFloat()
                    }

                    menuImageButton.id = i
                    menuButtonLayout.setMargins(leftMargin, topMargin, 0, 0)
                    menuImageButton.layoutParams = menuButtonLayout

                    if (!themeView.preferredImageName.isNullOrEmpty()) {
                        val imagePath = themeDir.toString() + File.separator + themeView.preferredImageName
                        val imageFile = File(imagePath)
                        if (imageFile.exists()) {
                            //Convert image path to bitmap then set as image
                            val imageBitmap = BitmapUtil.decodeSampledBitmapFromResource(imageFile.absolutePath, menuButtonWidth, menuButtonHeight)
                            menuImageButton.setImageBitmap(imageBitmap)
                            menuImageButton.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }

                    // A button that starts fully transparent is made non-clickable; this is
                    // checked once, at build time.
                    if (menuImageButton.alpha == 0f) {
                        menuImageButton.isClickable = false
                    }

                    //initialize ThemeElement and add to map with its animation holder
                    val buttonThemeElement = ThemeElement(themeView.id, menuImageButton, true)
                    generatedTheme.views[buttonThemeElement] =  getAnimators(screenWidth, screenHeight, themeView, menuImageButton)

                    //add to list of menu buttons
                    generatedTheme.menuButtons.add(buttonThemeElement)
                }

                "room_description" -> {
                    // An auto-fit text view is used so the room description shrinks to fit a
                    // single line of the frame width.
                    val descriptionText = CustomFontAutoFitTextView(context, fontBuilder.getFont(themeDir, themeView.textFontName!!))
                    descriptionText.alpha = themeView.alpha[0]
                    val descriptionTextViewFrame = themeView.getFrame(0)
                    val descriptionTextViewWidth = (descriptionTextViewFrame[2] * width_ - descriptionTextViewFrame[0] * width_).toInt()
                    val descriptionTextViewHeight = (descriptionTextViewFrame[3] * height_ - descriptionTextViewFrame[1] * height_).toInt()
                    val descriptionTextViewLayout = RelativeLayout.LayoutParams(descriptionTextViewWidth, descriptionTextViewHeight)
                    val topMargin = (descriptionTextViewFrame[1] * height_).toInt()
                    val leftMargin = (descriptionTextViewFrame[0] * width_).toInt()

                    descriptionText.id = i
                    if (!themeView.textColor.isNullOrEmpty()) {
                        descriptionText.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    } else {
                        descriptionText.setTextColor(Color.BLACK)
                    }
                    // Text may shrink from the theme's textFontSize down to 12 dip but no lower;
                    // textFontSize is required.
                    descriptionText.setMinTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    descriptionText.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, themeView.textFontSize!!)
                    descriptionText.isSingleLine = true
                    setTextAlignment(descriptionText, themeView.textAlignment)
                    descriptionTextViewLayout.setMargins(leftMargin, topMargin, 0, 0)
                    descriptionText.layoutParams = descriptionTextViewLayout
                    descriptionText.isClickable = false

                    //initialize ThemeElement and add to map with its animation holder + list
                    generatedTheme.calendarDescriptionViews.add(descriptionText)
                    generatedTheme.views[ThemeElement(themeView.id, descriptionText, true)] = getAnimators(screenWidth, screenHeight, themeView, descriptionText)
                }

                "calendar_name" -> {
                    // Built like room_description: an auto-fit single line between 12 dip and
                    // textFontSize.
                    val calendarNameTextView = CustomFontAutoFitTextView(context, fontBuilder.getFont(themeDir, themeView.textFontName!!))
                    calendarNameTextView.alpha = themeView.alpha[0]
                    val calendarNameViewFrame = themeView.getFrame(0)
                    val calendarNameViewWidth = (calendarNameViewFrame[2] * width_ - calendarNameViewFrame[0] * width_).toInt()
                    val calendarNameViewHeight = (calendarNameViewFrame[3] * height_ - calendarNameViewFrame[1] * height_).toInt()
                    val calendarNameViewLayout = RelativeLayout.LayoutParams(calendarNameViewWidth, calendarNameViewHeight)
                    val topMargin = (calendarNameViewFrame[1] * height_).toInt()
                    val leftMargin = (calendarNameViewFrame[0] * width_).toInt()

                    calendarNameTextView.id = i
                    if (!themeView.textColor.isNullOrEmpty()) {
                        calendarNameTextView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                    } else {
                        calendarNameTextView.setTextColor(Color.BLACK)
                    }
                    calendarNameTextView.setMinTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    calendarNameTextView.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, themeView.textFontSize!!)
                    calendarNameTextView.isSingleLine = true
                    setTextAlignment(calendarNameTextView, themeView.textAlignment)
                    calendarNameViewLayout.setMargins(leftMargin, topMargin, 0, 0)
                    // Vertical centring keeps shrunken text in the middle of the frame's height
                    // rather than at its top.
                    calendarNameTextView.gravity = Gravity.CENTER_VERTICAL
                    calendarNameTextView.layoutParams = calendarNameViewLayout

                    //initialize ThemeElement and add to map with its animation holder + list
                    generatedTheme.calendarNameViews.add(calendarNameTextView)
                    generatedTheme.views[ThemeElement(themeView.id, calendarNameTextView, true)] = getAnimators(screenWidth, screenHeight, themeView, calendarNameTextView)
                }

                "view" -> {
                    // A plain coloured rectangle: backgroundColor is required here, and its first
                    // entry is the colour shown at build time.
                    val backgroundView = View(context)
                    backgroundView.alpha = themeView.alpha[0]
                    val backgroundViewFrame = themeView.getFrame(0)
                    val backgroundViewWidth = (backgroundViewFrame[2] * width_ - backgroundViewFrame[0] * width_).toInt()
                    val backgroundViewHeight = (backgroundViewFrame[3] * height_ - backgroundViewFrame[1] * height_).toInt()
                    val backgroundViewLayoutParams = RelativeLayout.LayoutParams(backgroundViewWidth, backgroundViewHeight)
                    val topMargin = (backgroundViewFrame[1] * height_).toInt()
                    val leftMargin = (backgroundViewFrame[0] * width_).toInt()

                    // As with menu buttons, imageAlpha overwrites alpha when both are present.
                    if (!themeView.imageAlpha.isNullOrEmpty()) {
                        backgroundView.alpha = themeView.imageAlpha[0].toFloat()
                    }

                    if(backgroundView.alpha == 0f){
                        backgroundView.isClickable = false
                    }

                    backgroundView.id = i
                    // No null check here: a "view" entry without backgroundColor throws a
                    // NullPointerException, and an unparsable colour throws
                    // IllegalArgumentException.
                    backgroundView.setBackgroundColor(Color.parseColor(themeView.backgroundColor!![0]))
                    backgroundViewLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
                    backgroundView.layoutParams = backgroundViewLayoutParams
                    backgroundView.isClickable = false

                    //initialize ThemeElement and add to map with its animation holder + list
                    val backgroundThemeView = ThemeElement(themeView.id, backgroundView, true)
                    generatedTheme.views[backgroundThemeView] = getAnimators(screenWidth, screenHeight, themeView, backgroundView)
                }
                "image" -> {
                    // A static image element; the theme bitmap, if any, is set as the view's
                    // background, while the image content slot stays free for callers using
                    // variableViews.
                    val imageViewElement = ImageView(context)
                    // With pivotX at 0 the off-state horizontal scale from getAnimators stretches
                    // or shrinks toward the left edge, so translating by the left-edge delta
                    // places that edge where the off frame begins.
                    imageViewElement.pivotX = 0f
                    imageViewElement.alpha = themeView.alpha[0]
                    val backgroundViewFrame = themeView.getFrame(0)
                    val backgroundViewWidth = (backgroundViewFrame[2] * width_ - backgroundViewFrame[0] * width_).toInt()
                    val backgroundViewHeight = (backgroundViewFrame[3] * height_ - backgroundViewFrame[1] * height_).toInt()
                    val backgroundViewLayoutParams = RelativeLayout.LayoutParams(backgroundViewWidth, backgroundViewHeight)
                    val topMargin = (backgroundViewFrame[1] * height_).toInt()
                    val leftMargin = (backgroundViewFrame[0] * width_).toInt()

                    // imageAlpha overwrites alpha when both are present.
                    if (!themeView.imageAlpha.isNullOrEmpty()) {
                        imageViewElement.alpha = themeView.imageAlpha[0].toFloat()
                    }

                    if (!themeView.backgroundColor.isNullOrEmpty()) {
                        imageViewElement.setBackgroundColor(Color.parseColor(themeView.backgroundColor!![0]))
                    }

                    imageViewElement.id = i
                    backgroundViewLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
                    imageViewElement.layoutParams = backgroundViewLayoutParams
                    // scaleType affects only an image set as the view's content, not the
                    // background bitmap set below.
                    imageViewElement.scaleType = ImageView.ScaleType.FIT_XY

                    //Get background image
                    if (!themeView.preferredImageName.isNullOrEmpty()) {
                        val preferredImageName = themeView.preferredImageName
                        val imagePath = themeDir.toString() + File.separator + preferredImageName
                        val imageFile = File(imagePath)
                        if (imageFile.exists()) {
                            //Convert image path to bitmap then set as background

                            val imageBitmap: Bitmap? =
                                    BitmapUtil.decodeSampledBitmapFromResource(imageFile.absolutePath, backgroundViewWidth, backgroundViewHeight)
                            // The decoded bitmap becomes the background drawable, which stretches
                            // to the view's bounds regardless of scaleType.
                            imageViewElement.background = BitmapDrawable(context.resources, imageBitmap)
                        }
                    }

                    // A named image is registered in variableViews so other code can put its own
                    // image in it; a later entry with the same variableName replaces an earlier
                    // one in the map.
                    if (!themeView.variableName.isNullOrEmpty()) {
                        generatedTheme.variableViews[themeView.variableName] = imageViewElement
                        // CENTER_CROP overrides the FIT_XY set above, so an image supplied later
                        // fills the frame while keeping its aspect ratio.
                        imageViewElement.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    if(imageViewElement.alpha == 0f){
                        imageViewElement.isClickable = false
                    }

                    //initialize ThemeElement and add to map with its animation holder + list
                    val imageThemeView = ThemeElement(themeView.id, imageViewElement, true)
                    generatedTheme.views[imageThemeView] = getAnimators(screenWidth, screenHeight, themeView, imageViewElement)

                }

                "video" -> {
                    // The video element uses ResizingVideoView; it is stored as the theme's
                    // videoView and also animated like any other element.
                    val videoContainer = ResizingVideoView(context)
                    videoContainer.alpha = themeView.alpha[0]
                    val videoViewFrame = themeView.getFrame(0)
                    val videoWidth = (videoViewFrame[2] * width_ - videoViewFrame[0] * width_).toInt()
                    val videoHeight = (videoViewFrame[3] * height_ - videoViewFrame[1] * height_).toInt()
                    val videoLayout = RelativeLayout.LayoutParams(videoWidth, videoHeight)
                    val topMargin = (videoViewFrame[1] * height_).toInt()
                    val leftMargin = (videoViewFrame[0] * width_).toInt()

                    videoContainer.id = i

                    //check if video file exists on device, download it otherwise
                    val videoUrl = themeView.videoURL
                    val videoFileLocation = context.filesDir
                    // The local file name is the prefix plus the name guessed from the URL, so the
                    // same URL maps to the same file and a later theme with that URL can reuse it.
                    val videoFileName = THEME_VIDEO_PREFIX + "_" + URLUtil.guessFileName(videoUrl, null, null)
                    val videoFilePath = videoFileLocation.toString() + File.separator + videoFileName
                    val videoFile = File(videoFilePath)

                    // When the file is already present it is played at once (the else branch);
                    // otherwise old theme videos are removed, a download starts, and a placeholder
                    // image is shown until it finishes.
                    if (!videoFile.exists()) {
                        //delete any old videos from the theme
                        val toDelete = videoFileLocation.listFiles()
                        // Only regular files whose names start with THEME_VIDEO_PREFIX are
                        // deleted; other files and folders in the files directory are kept.
                        for (file in toDelete) {
                            if (file.isFile) {
                                if (!file.name.startsWith(THEME_VIDEO_PREFIX)) {
                                    continue
                                } else {
                                    Timber.i("deleting old file: %s", file.name)
                                    file.delete()
                                }
                            }
                        }
                        Timber.i("Video doesn't exist... downloading...")
                        // videoURL is required only on this path, when no local copy exists. The
                        // download is asynchronous: on success the video plays, on error the
                        // failure is only logged and the placeholder stays.
                        StorageHelper.fetchFile(videoUrl!!, videoFile)
                                .subscribe({
                                    Timber.i("downloaded file")
                                    playVideo(videoContainer, videoFile.path)

                                    // remove the placeholder background and recycle its bitmap
                                    val background = videoContainer.background
                                    videoContainer.setBackgroundResource(0)
                                    videoContainer.background = null
                                    if (background is BitmapDrawable) {
                                        if (!background.bitmap.isRecycled) {
                                            background.bitmap.recycle()
                                        }
                                    }
                                }, {
                                    Timber.e(it, "error downloading video")
                                })

                        //Get background image
                        if (!themeView.placeholderImageName.isNullOrEmpty()) {
                            val backgroundImagePath = themeDir.toString() + File.separator + themeView.placeholderImageName
                            val backgroundImageFile = File(backgroundImagePath)

                            if (backgroundImageFile.exists()) {
                                //Convert image path to bitmap then set as background
                                val backgroundImage = BitmapUtil.decodeSampledBitmapFromResource(backgroundImageFile.absolutePath, videoWidth, videoHeight)
                                videoContainer.background = BitmapDrawable(context.resources, backgroundImage)
                            }
                        }
                    } else {
                        // A file already on disk starts looping playback directly, with no
                        // placeholder and no deletion of other video files.
                        playVideo(videoContainer, videoFile.path)
                    }
                    videoLayout.setMargins(leftMargin, topMargin, 0, 0)


                    videoContainer.layoutParams = videoLayout
                    videoContainer.isClickable = false
                    // GeneratedTheme holds a single videoView; with more than one video entry, the
                    // last one built remains there.
                    generatedTheme.videoView = videoContainer

                    //initialize ThemeElement and add to map with its animation holder + list
                    val videoThemeView = ThemeElement(themeView.id, videoContainer, true)
                    generatedTheme.views[videoThemeView] = getAnimators(screenWidth, screenHeight, themeView, videoContainer)

                }

                "event_participants" -> {
                    // The participants list is a RecyclerView sized to its full frame with no
                    // header band; its adapter and data are supplied elsewhere through
                    // eventParticipants.
                    val participantsList = RecyclerView(context)
                    participantsList.alpha = themeView.alpha[0]
                    val eventParticipantsViewFrame = themeView.getFrame(0)
                    val eventParticipantsWidth = (eventParticipantsViewFrame[2] * width_ - eventParticipantsViewFrame[0] * width_).toInt()
                    val eventParticipantsHeight = (eventParticipantsViewFrame[3] * height_ - eventParticipantsViewFrame[1] * height_).toInt()
                    val eventParticipantsLayout = RelativeLayout.LayoutParams(eventParticipantsWidth, eventParticipantsHeight)
                    val topMargin = (eventParticipantsViewFrame[1] * height_).toInt()
                    val leftMargin = (eventParticipantsViewFrame[0] * width_).toInt()

                    participantsList.id = i
                    eventParticipantsLayout.setMargins(leftMargin, topMargin, 0, 0)
                    participantsList.layoutParams = eventParticipantsLayout

                    //initialize ThemeElement and add to map with its animation holder
                    val eventParticipants = ThemeElement(themeView.id, participantsList, true)
                    generatedTheme.views[eventParticipants] = getAnimators(screenWidth, screenHeight, themeView, participantsList)
                    generatedTheme.eventParticipants.add(eventParticipants)
                }

                "label" -> {
                    // built by the shared text view code below
                    needsDefaultCase = true
                }

                "text_view" -> {
                    // built by the shared text view code below
                    needsDefaultCase = true
                }

                else -> {
                    // currently unsupported view types
                }
            }
            // Shared builder for "label" and "text_view": a single text view with static text from
            // the theme, requiring textFontName and textFontSize.
            if (needsDefaultCase) {
                val labelFont = fontBuilder.getFont(themeDir, themeView.textFontName!!)
                val labelView = CustomFontTextView(context, labelFont)
                labelView.alpha = themeView.alpha[0]
                val labelFrame = themeView.getFrame(0)
                val labelFrameWidth = (labelFrame[2] * width_ - labelFrame[0] * width_).toInt()
                val labelFrameHeight = (labelFrame[3] * height_ - labelFrame[1] * height_).toInt()
                val labelFrameLayout = RelativeLayout.LayoutParams(labelFrameWidth, labelFrameHeight)
                val topMargin = (labelFrame[1] * height_).toInt()
                val leftMargin = (labelFrame[0] * width_).toInt()

                labelView.id = i
                if (!themeView.textColor.isNullOrEmpty()) {
                    labelView.setTextColor(Color.parseColor(themeView.textColor!![0]))
                } else {
                    labelView.setTextColor(Color.BLACK)
                }
                // Without textFontSize this throws, as for the other text types built with !!.
                labelView.setTextSize(themeView.textFontSize!!)
                // The theme's text is set once here; label and text_view entries are not added to
                // any type-specific list, only to views.
                labelView.text = themeView.text
                labelView.includeFontPadding = false
                setTextAlignment(labelView, themeView.textAlignment)
                labelFrameLayout.setMargins(leftMargin, topMargin, 0, 0)
                labelView.layoutParams = labelFrameLayout
                labelView.isClickable = false


                //initialize ThemeElement and add to map with its animation holder + list
                val labelViewElement = ThemeElement(themeView.id, labelView, true)
                generatedTheme.views[labelViewElement] = getAnimators(screenWidth, screenHeight, themeView, labelView)
            }
            // Logged after each entry, including unsupported types that produced no view.
            Timber.d("Theme view generated with id: " + themeView.id + ", type: " + themeView.type)
        }
        // Returned with all views built but not yet attached to any parent; callers add them to
        // their own layout.
        return generatedTheme
    }

    /**
     * Sets the file as the video source and, once the media player is prepared, turns on looping
     * and starts playback.
     */
    private fun playVideo(videoView: VideoView, filePath: String) {
        videoView.setVideoPath(filePath)
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = true
            videoView.start()
        }
    }

    /**
     * Reads theme.json from the theme directory as a UTF-8 string, falling back to a fixed literal
     * when the read fails.
     */
    private fun getThemeJSONString(themeDirectory: File): String {
        var resultInfo: String? = null
        try {
            val inputStream = FileInputStream("" + themeDirectory + File.separator + "theme.json")
            // The buffer is sized from available() and filled with a single read call, so the
            // result is whatever that one read returns.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            resultInfo = String(buffer, StandardCharsets.UTF_8)

        } catch (e: IOException) {
        }

        // resultInfo is still null only when an IOException was caught above, so this literal is
        // returned only after a failed read.
        if (resultInfo == null) {
            resultInfo = "PUT DEFAULT THEME HERE"
        }
        return resultInfo
    }


    /**
     * Builds the on/off animator pair for one view from its theme entry: alpha and geometry
     * animators always, colour animators only when the two colours of the chosen list differ.
     * Lists used here need at least two entries: index 0 is the on value and index 1 the off
     * value.
     */
    private fun getAnimators(width: Int, height: Int, themeView: ThemeView, view: View): ThemeViewAnimationHolder {
        //Basic View Properties
        val dateTimeAlphaOn = ArrayList<PropertyValuesHolder>()
        val dateTimeAlphaOff = ArrayList<PropertyValuesHolder>()

        // A non-empty alpha list must hold two values; a list with one entry throws
        // IndexOutOfBoundsException on alpha[1].
        if (themeView.alpha.isNotEmpty()) {
            dateTimeAlphaOn.add(PropertyValuesHolder.ofFloat("alpha", themeView.alpha[0]))
            dateTimeAlphaOff.add(PropertyValuesHolder.ofFloat("alpha", themeView.alpha[1]))
        }

        // Position and scale are animated only when the first two entries of frame differ;
        // otherwise the views stay where their layout parameters put them.
        if (themeView.frame[0] != themeView.frame[1]) {
            //Sets view back to origin
            dateTimeAlphaOn.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f))
            dateTimeAlphaOn.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f))
            dateTimeAlphaOn.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f))
            dateTimeAlphaOn.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f))

            //Moves to change applied
            dateTimeAlphaOff.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, getXDelta(themeView) * width))
            dateTimeAlphaOff.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, getYDelta(themeView) * height))
            dateTimeAlphaOff.add(PropertyValuesHolder.ofFloat(View.SCALE_X, getXScale(themeView)))
            dateTimeAlphaOff.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, getYScale(themeView)))
        }

        //ObjectAnimators for color changes
        var objectAnimatorOn: ObjectAnimator? = null
        var objectAnimatorOff: ObjectAnimator? = null

        // Only the first non-empty list in the order textColor, cellFontColor, headerFontColor,
        // cellDetailFontColor is used; if its two colours are equal, no text colour animator is
        // built even when a later list differs.
        if (!themeView.textColor.isNullOrEmpty()) {
            val textColors = themeView.textColor
            if (textColors!![0] != textColors[1]) {
                // On goes from the off colour (index 1) to the on colour (index 0), and off goes
                // the other way; both start and end values are given, so the colour jumps to the
                // start value when an animator begins.
                objectAnimatorOn = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[1]), Color.parseColor(textColors[0]))
                objectAnimatorOff = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[0]), Color.parseColor(textColors[1]))
            }
        } else if (!themeView.cellFontColor.isNullOrEmpty()) {
            val textColors = themeView.cellFontColor
            if (textColors!![0] != textColors[1]) {
                objectAnimatorOn = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[1]), Color.parseColor(textColors[0]))
                objectAnimatorOff = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[0]), Color.parseColor(textColors[1]))
            }
        } else if (!themeView.headerFontColor.isNullOrEmpty()) {
            val textColors = themeView.headerFontColor
            if (textColors!![0] != textColors[1]) {
                objectAnimatorOn = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[1]), Color.parseColor(textColors[0]))
                objectAnimatorOff = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[0]), Color.parseColor(textColors[1]))
            }
        } else if (!themeView.cellDetailFontColor.isNullOrEmpty()) {
            val textColors = themeView.cellDetailFontColor
            if (textColors!![0] != textColors[1]) {
                objectAnimatorOn = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[1]), Color.parseColor(textColors[0]))
                objectAnimatorOff = ObjectAnimator.ofObject(view, "textColor", ArgbEvaluator(), Color.parseColor(textColors[0]), Color.parseColor(textColors[1]))
            }
        }

        // Checked after the text colours: when the background colours differ, these animators
        // replace any text colour animators, so at most one colour property is animated per view.
        if (!themeView.backgroundColor.isNullOrEmpty()) {
            val backgroundColors = themeView.backgroundColor
            if (backgroundColors!![0] != backgroundColors[1]) {
                objectAnimatorOn = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), Color.parseColor(backgroundColors[1]), Color.parseColor(backgroundColors[0]))
                objectAnimatorOff = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), Color.parseColor(backgroundColors[0]), Color.parseColor(backgroundColors[1]))
            }
        }

        // Each holder has a single target value, so ObjectAnimator reads the view's current value
        // as the start when the animation begins; alphaOn can therefore return a view from
        // wherever alphaOff left it.
        val alphaOn = ObjectAnimator.ofPropertyValuesHolder(view, *dateTimeAlphaOn.toTypedArray())
        alphaOn.duration = ANIMATION_DURATION
        alphaOn.interpolator = SineInOutInterpolator()
        val alphaOff = ObjectAnimator.ofPropertyValuesHolder(view, *dateTimeAlphaOff.toTypedArray())
        alphaOff.duration = ANIMATION_DURATION
        alphaOff.interpolator = SineInOutInterpolator()

        return ThemeViewAnimationHolder(alphaOn, alphaOff, objectAnimatorOn, objectAnimatorOff)
    }

    /**
     * Horizontal move between frames as a fraction of screen width (off left minus on left); the
     * caller multiplies it by the width in pixels.
     */
    private fun getXDelta(themeView: ThemeView): Float {
        val offFrame = themeView.getFrame(1)
        val onFrame = themeView.getFrame(0)
        return offFrame[0] - onFrame[0]
    }

    /**
     * Vertical move as a fraction of screen height (off top minus on top); the caller multiplies
     * it by the height in pixels.
     */
    private fun getYDelta(themeView: ThemeView): Float {
        val offFrame = themeView.getFrame(1)
        val onFrame = themeView.getFrame(0)
        return offFrame[1] - onFrame[1]
    }

    /**
     * Off width divided by on width, e.g. (0.5 - 0.3) / (0.5 - 0.1) = 0.5. A zero on width gives
     * Infinity, or NaN when both widths are zero, and either case falls back to 1 so the view is
     * not scaled.
     */
    private fun getXScale(themeView: ThemeView): Float {
        val scale = (themeView.getFrame(1)[2] - themeView.getFrame(1)[0]) / (themeView.getFrame(0)[2] - themeView.getFrame(0)[0])
        return if (scale.isInfinite() || scale.isNaN()) {
            1f
        } else scale
    }

    /**
     * Same ratio for heights, off height over on height, with the same fallback to 1 for Infinity
     * or NaN.
     */
    private fun getYScale(themeView: ThemeView): Float {
        val scale = (themeView.getFrame(1)[3] - themeView.getFrame(1)[1]) / (themeView.getFrame(0)[3] - themeView.getFrame(0)[1])
        return if (scale.isInfinite() || scale.isNaN()) {
            1f
        } else scale
    }

    /**
     * Maps the theme's alignment string onto the view's textAlignment; null, empty or unrecognised
     * values leave the view's default alignment untouched.
     */
    private fun setTextAlignment(textView: TextView, alignment: String?) {
        if (alignment.isNullOrEmpty()) return

        when (alignment) {
            TEXT_ALIGN_LEFT -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            TEXT_ALIGN_RIGHT -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            TEXT_ALIGN_CENTER -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * Start and end time formats plus the text placed between them, kept per event time view in
     * GeneratedTheme.eventTimeViews.
     */
    data class TimeFormatSettings(val startFormat: String, val endFormat: String, val connector: String)
}
