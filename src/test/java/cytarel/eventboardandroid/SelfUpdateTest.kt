/*
 * Follows the update path with Robolectric shadows and a test content provider. A push enqueues a
 * DownloadManager request, and a download-complete broadcast for that id makes the app read the
 * file through the provider registered as "downloads" and open an installer session. Only a
 * success status naming this package marks cosuConfig's installs finished. The second test covers
 * the other outcomes: a status for another package, a completion for an unknown id, a download
 * left waiting past the timeout, and a completed download that cannot be read because no provider
 * is registered.
 */
package cytarel.eventboardandroid

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.provisioning.TeemAppDownloader
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: a push "upgrade" downloads the app again and installs it through a PackageInstaller session. */
class SelfUpdateTest : AppTestBase() {

    /** The device's downloads provider, handing over the downloaded file. */
    class DownloadedFiles : ContentProvider() {
        /**
         * Every URI and mode gets the same file, rewritten on each open under Robolectric's
         * temporary directory and opened read-only. It holds 100,000 bytes counting 0, 1, 2 and on
         * as signed bytes, so 127 is followed by -128.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val apk = File(RuntimeEnvironment.getTempDirectory().createIfNotExists("update").toFile(), "update.apk")
            apk.writeBytes(ByteArray(100_000) { it.toByte() })
            return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        /**
         * Only openFile serves the update; the other operations return null or 0.
         */
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Getters, so each use looks the service up on the current app.
     */
    private val downloads get() = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val installer get() = app.packageManager.packageInstaller

    /**
     * Returns the id of the download the push enqueued. It waits until the shadow's request count
     * grows past the count taken before the push, then takes the largest id among all queried
     * rows; with no rows, the !! makes it throw.
     */
    private fun pushUpgrade(): Long {
        val before = shadowOf(downloads).requestCount
        push("action" to "upgrade")
        waitUntil(what = "the download enqueued") { shadowOf(downloads).requestCount > before }
        return downloads.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.maxOrNull()!!
        }
    }

    /**
     * Idling the main looper lets the broadcast's receivers run before the caller checks the
     * installer sessions.
     */
    private fun downloadFinished(id: Long) {
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The extras an installer status delivery carries, always reporting success for the given
     * package.
     */
    private fun installStatus(packageName: String) = Intent().putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName)
        .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)

    private fun updateFinished(screen: MainEventActivity) = screen.cosuConfig.areAllInstallsFinished()

    @Test
    fun anUpgradePushDownloadsAndInstallsTheApp() {
        val screen = startMainScreen()
        // Registered under the authority "downloads", so reading the finished download reaches
        // DownloadedFiles. The second test never registers it, which leaves its download
        // unreadable.
        Robolectric.setupContentProvider(DownloadedFiles::class.java, "downloads")
        val id = pushUpgrade()
        // The outer shadowOf wraps the Request that the DownloadManager shadow's getRequest
        // returns, and exposes that request's URI.
        assertEquals(BuildConfig.APK_DOWNLOAD_LOCATION, shadowOf(shadowOf(downloads).getRequest(id)).uri.toString())

        downloadFinished(id)
        // single() also checks that exactly one session was opened.
        val session = installer.mySessions.single()
        assertEquals(BuildConfig.APPLICATION_ID, session.appPackageName)
        // The session alone doesn't finish the update; the status delivery below does.
        assertFalse(updateFinished(screen))

        // The installer reports through the session's status receiver (explicit to this app), filling in the package.
        PendingIntent.getBroadcast(app, session.sessionId, Intent(TeemAppDownloader.ACTION_INSTALL_COMPLETE).setPackage(app.packageName), PendingIntent.FLAG_NO_CREATE)!!
            .send(app, 0, installStatus(BuildConfig.APPLICATION_ID))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updateFinished(screen))
        // The timeout was withdrawn with the finished download, so the download stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        // A count of 1 after 121 seconds shows the timeout no longer removes the download. In the
        // stalled case, the count drops to 0 instead.
        assertEquals(1, shadowOf(downloads).requestCount)
    }

    @Test
    fun strayBroadcastsAreIgnoredAndAStalledOrUnreadableDownloadEndsTheUpdate() {
        val screen = startMainScreen()
        // Sent as a plain broadcast with the completion action but another package's name, so the
        // status receiver gets it and must ignore it.
        app.sendBroadcast(installStatus("com.example.other").setAction(TeemAppDownloader.ACTION_INSTALL_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("another package's install", updateFinished(screen))

        val stalled = pushUpgrade()
        // An id one above the enqueued one belongs to no download of the app, so no session may
        // open and the real download stays pending.
        downloadFinished(stalled + 1)
        assertTrue("another download starts no install", installer.mySessions.isEmpty())
        // After 121 seconds the timeout has passed, and the stalled request is gone from the
        // download manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertEquals("the stalled download is removed", 0, shadowOf(downloads).requestCount)

        // Without DownloadedFiles registered, the completed file can't be opened, so no session
        // starts, yet the update still counts as finished.
        downloadFinished(pushUpgrade())
        assertTrue("an unreadable download starts no install", installer.mySessions.isEmpty())
        assertTrue(updateFinished(screen))
    }
}
