/*
 * Plain JUnit tests, with no Robolectric, of three rules: how device settings merge with defaults
 * in SettingsDtoToDomainMapper, how getPaginatedData walks pages, and which requests
 * RetryInterceptor repeats. The retry test runs a JDK HttpServer on a loopback port and answers by
 * path. It counts requests, so the number of times OkHttp reached it can be checked.
 */
package cytarel.eventboardandroid

import com.sun.net.httpserver.HttpServer
import cytarel.eventboardandroid.domain.settings.Frequency
import cytarel.eventboardandroid.dto.settings.SettingsDto
import cytarel.eventboardandroid.injection.modules.NetModule
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper
import cytarel.eventboardandroid.models.Meta
import cytarel.eventboardandroid.networking.PaginatedData
import cytarel.eventboardandroid.networking.RetryInterceptor
import cytarel.eventboardandroid.utilities.getPaginatedData
import io.reactivex.Single
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules that preflight, the calendar sync and every server call rest on. */
class RulesTest {

    /**
     * The app's own Gson from NetModule is used, so the JSON field names map as the network layer
     * parses them.
     */
    private val gson = NetModule().provideGson()

    @Test
    fun deviceSettingsWinAndDefaultsFillWhatTheyLeaveOut() {
        val device = gson.fromJson("""{"id": 5, "eventboard": {"allow_reservations": false,
            "show_event_title": null}, "site": {"periodic_queries": {"ping": 60}}}""", SettingsDto::class.java)
        val defaults = gson.fromJson("""{"id": 1, "eventboard": {"allow_reservations": true,
            "show_event_title": true, "enclosure_tone_frequencies": {"available": 440, "occupied": 100}},
            "display": {"task_lock_mode_pins": ["1234"]},
            "site": {"periodic_queries": {"ping": 450, "configuration": 900}}}""", SettingsDto::class.java)

        // Device settings come first and defaults second. Device values win, and what the device
        // leaves out or sets to null comes from the defaults. Example: allow_reservations false
        // beats true, and show_event_title null becomes true.
        val settings = SettingsDtoToDomainMapper().map(device, defaults)

        assertEquals(5L, settings.id?.toLong())
        assertEquals(false, settings.eventBoard.isAllowReservations)
        assertEquals(true, settings.eventBoard.isShowEventTitle)
        assertEquals(Frequency(440), settings.eventBoard.enclosureToneFrequencies?.available)
        assertEquals(Frequency.OFF, settings.eventBoard.enclosureToneFrequencies?.occupied)
        assertEquals(listOf("1234"), settings.display?.taskLockModePins)
        // An interval the device leaves out comes from the defaults.
        assertEquals(900, settings.site.periodicQueries?.configuration?.toInt())
    }

    /**
     * A minimal PaginatedData holding one page's items and its meta.
     */
    private class Page(override val items: List<Int>, override val metaData: Meta) : PaginatedData<Int>

    @Test
    fun paginationFetchesEveryPageInOrderAndStopsWhenTheFirstCoversTheTotal() {
        val asked = mutableListOf<Int>()
        /**
         * Each page holds its own number. A total of 25 at 10 per page needs pages 1, 2 and 3,
         * which are fetched in that order and joined in order.
         */
        val pages = getPaginatedData<Page, Int> { page ->
            asked += page
            Single.just(Page(listOf(page), Meta(page = page, perPage = 10, filteredTotal = 25)))
        }.blockingGet()
        assertEquals(listOf(1, 2, 3), asked)
        assertEquals(listOf(1, 2, 3), pages.flatMap { it.items })

        asked.clear()
        /**
         * A total of 10 fits one page of 10, so only page 1 is asked for.
         */
        getPaginatedData<Page, Int> { page ->
            asked += page
            Single.just(Page(emptyList(), Meta(page = page, perPage = 10, filteredTotal = 10)))
        }.blockingGet()
        assertEquals(listOf(1), asked)
    }

    @Test
    fun getRequestsAreRetriedOnServerErrorsOnly() {
        val calls = AtomicInteger()
        // /flaky answers 503, then 409, then 200. The deque is locked because the handler runs on
        // the server's thread, not the test's.
        val codes = ArrayDeque(listOf(503, 409, 200))
        // Port 0 lets the system pick a free port, which is read back from http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            calls.incrementAndGet()
            val code = when (exchange.requestURI.path) {
                "/flaky" -> synchronized(codes) { codes.removeFirst() }
                "/missing" -> 404
                else -> 500
            }
            // A length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        http.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor()).build()
            val base = "http://127.0.0.1:${http.address.port}"

            // A GET answered 503 then 409 is asked again until it succeeds.
            assertTrue(client.newCall(Request.Builder().url("$base/flaky").build()).execute().use { it.isSuccessful })
            // Three requests reached the server: the GET was repeated after the 503 and after the
            // 409. getAndSet(0) resets the count for the next case.
            assertEquals(3, calls.getAndSet(0))

            // A POST is never retried, whatever the code.
            val post = client.newCall(Request.Builder().url("$base/post").post("{}".toRequestBody()).build()).execute()
            assertFalse(post.isSuccessful)
            post.close()
            assertEquals(1, calls.getAndSet(0))

            // A GET answered 404 is not asked again.
            client.newCall(Request.Builder().url("$base/missing").build()).execute().close()
            // The 404 reached the server exactly once.
            assertEquals(1, calls.get())
        } finally {
            // Runs in finally, so the port is freed even when an assertion fails. stop(0) does not
            // wait for open exchanges.
            http.stop(0)
        }
    }
}
