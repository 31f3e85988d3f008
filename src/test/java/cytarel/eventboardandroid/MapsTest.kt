/*
 * Opens the floor map from the main screen's theme and checks its spinners, its search and the
 * bridge named android that the map page calls. Robolectric's WebView runs no JavaScript, so the
 * tests make the page's calls themselves through MapsWebInterface. They check the app's replies by
 * reading the last javascript: URL loaded into the WebView. openMap waits for the
 * MapViewFragment's view and page waits for the interface to be registered, so both must run
 * before any call on the interface.
 */
package cytarel.eventboardandroid

import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.MapViewFragment
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.interfaces.MapsWebInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

@Config(qualifiers = "w1280dp-h800dp")
class MapsTest : AppTestBase() {

    private fun openMap(screen: MainEventActivity): View {
        themeButton(screen, R.string.accessibility_open_map)!!.performClick()
        var map: View? = null
        waitUntil(what = "the map") {
            map = screen.supportFragmentManager.fragments.firstOrNull { it is MapViewFragment }?.view
            map != null
        }
        return map!!
    }

    private fun page(map: View): MapsWebInterface {
        val web = map.find<WebView>(R.id.mapWebView)
        // The interface only appears once the page has been set up, and it is reachable only with
        // JavaScript enabled.
        waitUntil(what = "the map page") { shadowOf(web).getJavascriptInterface("android") != null }
        assertTrue(web.settings.javaScriptEnabled)
        return shadowOf(web).getJavascriptInterface("android") as MapsWebInterface
    }

    /**
     * getView with no recycled view builds a row for every adapter entry, even though the spinner
     * shows only one.
     */
    private fun names(spinner: Spinner) =
        (0 until spinner.adapter.count).map { spinner.adapter.getView(it, null, spinner).find<TextView>(R.id.maps_spinner_item).text.toString() }

    @Test
    fun theFloorMapShowsAvailabilityAndATappedRoomOpensItsDrawer() {
        val now = System.currentTimeMillis() / 1000
        // Oak (room 103) is busy from 10 minutes ago to 30 minutes ahead, so it alone reports
        // unavailable and has a busy-until time.
        server.addReservation(103, "Busy now", now - 600, now + 1800)
        val screen = startMainScreen()
        val map = openMap(screen)
        val android = page(map)
        assertEquals(listOf("Main Campus"), names(map.find(R.id.campusSpinner)))
        assertEquals(listOf("North Building"), names(map.find(R.id.buildingSpinner)))
        assertEquals(listOf("Floor 1", "Floor 2"), names(map.find(R.id.floorSpinner)))
        assertEquals(0, map.find<Spinner>(R.id.floorSpinner).selectedItemPosition)

        // The page's calls, as Robolectric's WebView runs no script: it reads the map and the rooms, then reports back.
        val rooms = JsonParser.parseString(android.getJson()).asJsonObject.getAsJsonArray("rooms").map { it.asJsonObject.get("id").asString }
        assertEquals(listOf("101", "102", "103", "104"), rooms)
        assertEquals("Oak", android.getRoomName("103"))
        assertTrue(android.isRoomWithIdAvailable("102") && !android.isRoomWithIdAvailable("103") && android.getRoomBusyUntil("103") != null)
        // Once the page reports that it has faded in and loaded, the progress view should hide.
        android.mapViewFadeIn()
        android.loadedMap()
        waitUntil(what = "the loader gone") { !map.find<View>(R.id.progressDialog).isShown }

        map.find<View>(R.id.mapsIsometricToggle).performClick()
        // Toggling sends false to the page and leaves an isometric amount of 0.
        assertEquals("javascript:setIsometricAmount(false);", shadowOf(map.find<WebView>(R.id.mapWebView)).lastLoadedUrl)
        assertEquals(0.0, android.getIsometricAmount(), 0.0)

        // The lower-case query is expected to find Maple.
        map.find<TextView>(R.id.mapsSearchBox).text = "map"
        val results = map.find<RecyclerView>(R.id.mapsSearchRecyclerView)
        waitUntil(what = "search results") { "Maple" in visibleTexts(results) }
        results.getChildAt(0).performClick()
        // Choosing a result loads showRoom with the room's id, 102, and 1.0.
        assertEquals("javascript:showRoom(102, 1.0);", shadowOf(map.find<WebView>(R.id.mapWebView)).lastLoadedUrl)

        // A room tap reported by the page closes the map and opens that room's drawer.
        android.onRoomClick("102")
        waitUntil(what = "Maple's drawer") {
            screen.supportFragmentManager.fragments.none { it is MapViewFragment } &&
                screen.supportFragmentManager.fragments.any { it is ReservationDrawerFragment && it.view?.find<TextView>(R.id.roomNameTextView)?.text == "Maple" }
        }
        openedDrawer(screen)
    }

    @Test
    fun aFailedMapLoadShowsTheRetryViews() {
        // The map download is pointed at a file that doesn't exist, so loading fails.
        server.setMapDownloadUrl(ReplacementServer.MAP_ID, server.baseUrl() + "files/missing.json")
        val screen = startMainScreen()
        val map = openMap(screen)
        val failed = map.find<View>(R.id.failedMapLoadView)
        waitUntil(what = "the retry views") { failed.isShown }
        assertTrue(screen.getString(R.string.map_failed) in visibleTexts(failed))
        assertFalse(map.find<View>(R.id.progressDialog).isShown)

        // A valid URL is restored before the retry, so the second download succeeds.
        server.setMapDownloadUrl(ReplacementServer.MAP_ID, server.baseUrl() + "files/map-30.json")
        map.find<View>(R.id.mapRetryButton).performClick()
        page(map)
        waitUntil(what = "the retry views gone") { !failed.isShown }
    }

    @Test
    fun theMapClosesItselfInTheBackground() {
        val screen = startMainScreen()
        openMap(screen)
        backgroundPastSelfDismissal(screen)
        assertTrue(screen.supportFragmentManager.fragments.none { it is MapViewFragment })
    }
}
