package cytarel.eventboardandroid.interfaces

import android.graphics.Rect
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import cytarel.eventboardandroid.models.availabilityModels.Availability
import cytarel.eventboardandroid.models.availabilityModels.SpaceAvailability
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/**
 * This is the web interface that will be passed into the map webView for javascript to interact
 *  with this java object
 * @param json The map json string handed to javascript
 * @param listener A [MapsWebInterfaceListener] object that can listen for map interactions and
 *  interface with the map properly
 * @param isMilitaryTime Whether to use military time when passing times into the map
 * @param spaceAvailabilities The rooms shown on the map together with their availability
 */
class MapsWebInterface(private val json: String?,
                       private val listener: MapsWebInterfaceListener,
                       private val isMilitaryTime: Boolean,
                       private val spaceAvailabilities: List<SpaceAvailability>) {

    companion object {
        private const val INPUT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val TWENTY_FOUR_HOUR_TIME_FORMAT = "HH:mm"
        private const val TWELVE_HOUR_TIME_FORMAT = "hh:mm a"
        private const val divMinSize = 150
        private const val divNameSizeMultiplier = 15
    }

    /**
     * Creating a map of deploymentId to Room, this will allow for faster processing of deploymentIds
     */
    private val spaceAvailabilityMap: Map<String, SpaceAvailability> by lazy {
        // Keys are room ids as strings, so lookups from JavaScript must use that same text. The
        // map is built once, on first lookup. If two entries share an id, the later one wins.
        spaceAvailabilities.associateBy { it.roomInfo.room.id.toString() }
    }

    private val gson = Gson()

    /**
     * A listener interface for interacting with the map, and other functions
     */
    interface MapsWebInterfaceListener {
        /**
         * Handles click events on the map, and passes event information into the listener
         */
        fun onMapRoomClick(roomId: Long)

        /**
         * Used to handle fade in when a map is successfully loaded
         */
        fun onMapFadeIn()

        /**
         * Used to pass into javascript on the webView to tell the webView its height and width
         */
        fun onMeasureWebView(): Rect

        /**
         * Used to pass out the screen density of the current device
         */
        fun getScreenDensity(): String

        /**
         * Called when the map successfully loaded
         */
        fun onLoadedMap()

        /**
         * A list of imageAnnotationFiles to load into webview
         */
        val imageAnnotationFiles: Array<String>
        // Passed to the page unchanged through getIsometricAmount.
        val isometricAmount: Double
    }

    @JavascriptInterface
    fun getJson(): String? {
        return json
    }

    @JavascriptInterface
    fun getRoomTotal(): Int {
        return spaceAvailabilities.size
    }

    /**
     * Used for getting the deploymentId at a given position, -1 if there is none
     * @param position An int for where in the room list the application needs an identifier for
     */
    @JavascriptInterface
    fun getDeploymentId(position: Int): Long {
        // Returns -1 both for a position outside the list and for a room without an id.
        val spaceAvailability = spaceAvailabilities.getOrNull(position)

        return spaceAvailability?.roomInfo?.room?.id ?: -1L
    }

    /**
     * Used to get the String version of the roomId
     */
    @JavascriptInterface
    fun getRoomId(position: Int): String?{
        // Gives null where getDeploymentId would give -1.
        val id = spaceAvailabilities.getOrNull(position)?.roomInfo?.room?.id

        return id?.toString()
    }

    /**
     * Javascript friendly function
     * Used for getting room name using the deploymentId of the room being rendered
     *  in the webview
     * @param deploymentId A String representing the deploymentId of the room to find the room name for
     */
    @JavascriptInterface
    fun getRoomName(deploymentId: String): String? {
        // Gives null for an unknown id, so the script has to handle a missing name.
        val spaceAvailability = spaceAvailabilityMap[deploymentId]

        return spaceAvailability?.roomInfo?.room?.name
    }

    /**
     * Whether the room with the given id is available
     * @param roomId
     */
    @JavascriptInterface
    fun isRoomWithIdAvailable(roomId: String): Boolean {
        return roomIsAvailable(roomId)
    }

    /**
     * Gets the date string for when the room with the given deploymentId will be next available
     * @param deploymentId A String representing the deploymentId of the room
     * @return The formatted date string
     */
    @JavascriptInterface
    fun getRoomBusyUntil(deploymentId: String): String? {
        val spaceAvailability = spaceAvailabilityMap[deploymentId]
        val availability = spaceAvailability?.availability

        // Gives null when the room is free, when the id or its availability is unknown, when there
        // is no availableAt, and when that time cannot be parsed.
        return when {
            availability?.isAvailable == true -> null
            availability != null -> availability.availableAt?.let { formatDate(it) }
            else -> null
        }
    }

    /**
     * Verifies that a given deploymentId is valid
     * @param deploymentId to verify
     * @return True if the deploymentId is valid, false otherwise
     */
    @JavascriptInterface
    fun isValidDeploymentId(deploymentId: String): Boolean {
        // A known room with no availability still counts as invalid.
        val roomAvailability = spaceAvailabilityMap[deploymentId]

        return roomAvailability?.availability != null
    }

    /**
     * A click event captured from within the svg of the map, the javascript should return the
     *  deploymentId
     */
    @JavascriptInterface
    fun onRoomClick(deploymentId: String) {
        // Ids that pass this check are map keys built from Long values, so toLong cannot fail
        // here.
        if (isValidDeploymentId(deploymentId)) {
            listener.onMapRoomClick(deploymentId.toLong())
        }
    }

    @JavascriptInterface
    fun mapViewFadeIn() {
        listener.onMapFadeIn()
    }

    @JavascriptInterface
    fun loadedMap() {
        listener.onLoadedMap()
    }

    @JavascriptInterface
    fun getMapViewHeight(): Int {
        return listener.onMeasureWebView().left
    }

    @JavascriptInterface
    fun getMapViewWidth(): Int {
        return listener.onMeasureWebView().top
    }

    @JavascriptInterface
    fun getScreenDensity(): String {
        return listener.getScreenDensity()
    }

    /**
     * Formats a raw date string based on the object's 24 hour preferences
     * @param unformattedDate The string of the date that has not yet been formatted
     * @return A [String] representing the formatted input date
     */
    private fun formatDate(unformattedDate: String): String? {
        // The input has no zone suffix. It is read as UTC ("Zulu") and printed in the device's
        // default zone. At UTC+2, 14:30:00 becomes "16:30" or "04:30 PM".
        val inputDateFormat = SimpleDateFormat(INPUT_FORMAT, Locale.getDefault())
        inputDateFormat.timeZone = TimeZone.getTimeZone("Zulu")
        val outputTimeFormat = SimpleDateFormat(if (isMilitaryTime) {
            TWENTY_FOUR_HOUR_TIME_FORMAT
        } else {
            TWELVE_HOUR_TIME_FORMAT
        }, Locale.getDefault())


        //Parse the date now
        return try {
            // A parse failure is logged and returns null, so the script shows no time rather than
            // crashing the bridge.
            val date = inputDateFormat.parse(unformattedDate)
            if (date != null){
                outputTimeFormat.format(date)
            } else {
                null
            }
        } catch (e: ParseException) {
            Timber.d("Error parsing date: %s",e.message)
            null
        }
    }

    /**
     *
     * Returns the width of the each room's div tags based on the amount characters in the room name
     */
    @JavascriptInterface
    fun getDivWidth(position: Int): Int {
        // An unknown position reads as an empty name, giving the minimum width.
        val roomName = spaceAvailabilities.getOrNull(position)?.roomInfo?.room?.name.orEmpty()
        // Allows 15 per character, with a floor of 150. A 12-character name gives 180; names of 10
        // characters or fewer give 150.
        val divWidth = divNameSizeMultiplier * roomName.length
        return if(divWidth <= divMinSize) divMinSize else divWidth
    }

    /**
     * Determines if the given [deploymentId] is available true if [Availability.isAvailable], false if
     *   not
     */
    private fun roomIsAvailable(deploymentId: String): Boolean {
        // Unknown ids and missing availability both count as not available.
        return spaceAvailabilityMap[deploymentId]?.availability?.isAvailable == true
    }

    @JavascriptInterface
    fun getImageAnnotationFileNames(): String{
        val list = listener.imageAnnotationFiles
        // Sent as a JSON array string, for example ["a.svg","b.svg"], because the bridge passes
        // only simple values.
        return gson.toJson(list)
    }

    /**
     * Returns the isometric amount
     */
    @JavascriptInterface
    fun getIsometricAmount() = listener.isometricAmount
}
