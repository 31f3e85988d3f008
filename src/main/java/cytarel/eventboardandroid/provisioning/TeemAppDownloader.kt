/*
 * Downloads an app package with DownloadManager and installs it through a PackageInstaller
 * session. The caller calls startDownload with a Handler, which receives a delayed
 * MSG_DOWNLOAD_TIMEOUT message. When the download finishes, the caller passes its id to
 * onDownloadComplete, which writes the file into a session and commits it. The commit's
 * IntentSender broadcasts ACTION_INSTALL_COMPLETE, which the caller should route to
 * onInstallComplete to set isInstallComplete. Only the last enqueued id is tracked, so a second
 * startDownload replaces the first.
 */
package cytarel.eventboardandroid.provisioning

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Handler

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference

import javax.inject.Inject

import timber.log.Timber

class TeemAppDownloader @Inject constructor(
        @ApplicationContext context: Context,
        private val downloadManager: DownloadManager,
        private val packageInstaller: PackageInstaller) {

    companion object {
        private const val TAG = "TeemAppDownloader"
        private const val PACKAGE_NAME = "cytarel.eventboardandroid.full"
        /**
         * 120000 ms is two minutes, the delay before the timeout message is delivered.
         */
        private const val DOWNLOAD_TIMEOUT_MILLIS = 120000
        private const val BUFFER_SIZE = 65536
        const val ACTION_INSTALL_COMPLETE = "cytarel.eventboardandroid.INSTALL_COMPLETE"
        const val MSG_DOWNLOAD_COMPLETE = 1
        const val MSG_DOWNLOAD_TIMEOUT = 2
        const val MSG_INSTALL_COMPLETE = 3
    }

    /**
     * The context is held weakly, so the broadcast PendingIntent is built from whatever context is
     * still reachable at commit time.
     */
    private val weakContext = WeakReference<Context>(context)
    private var downloadId: Long? = null
    /**
     * This also becomes true when installation throws, so a caller polling it stops waiting on
     * success or failure alike.
     */
    var isInstallComplete = false
        private set

    fun startDownload(handler: Handler) {
        val uri = Uri.parse("https://s3-us-west-2.amazonaws.com/assets-android/dev/eventboard_android.apk")
        val request = DownloadManager.Request(uri)

        downloadId = downloadManager.enqueue(request)
        // The timeout message carries the download id as its obj. Nothing here cancels it, so
        // completion does not stop it from being delivered.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_DOWNLOAD_TIMEOUT, downloadId), DOWNLOAD_TIMEOUT_MILLIS.toLong())
        Timber.d("Starting download: DownloadId = %s", downloadId)
    }

    fun onDownloadComplete(id: Long): Long? {
        // Any id other than the last enqueued one returns null, and so does any call made before
        // startDownload.
        if (downloadId == null || id != downloadId) {
            Timber.w("Unknown download id: %s", id)
            return null
        }

        Timber.d("Package download complete: %s", PACKAGE_NAME)

        try {
            val descriptor = downloadManager.openDownloadedFile(id)
            installPackage(FileInputStream(descriptor.fileDescriptor), PACKAGE_NAME)
        } catch (e: IOException) {
            Timber.e(e, "Error installing package: %s", PACKAGE_NAME)
            // A failed install is flagged complete so the flow does not hang. No install broadcast
            // will follow in that case.
            isInstallComplete = true
        }

        // On a match the tracked id is returned, which is the same value as the id argument.
        return downloadId
    }

    fun onDownloadFailed(id: Long) {
        downloadManager.remove(id)
    }

    fun onInstallComplete(packageName: String) {
        Timber.d("Package install complete: %s", packageName)
        if (packageName == PACKAGE_NAME) {
            isInstallComplete = true
        }
    }

    /**
     * The bytes are copied into a new full-install session, synced, and the session is committed.
     * On IOException the session is abandoned and the exception is rethrown to onDownloadComplete.
     */
    private fun installPackage(inputStream: InputStream, packageName: String) {
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(packageName)

        val sessionId = packageInstaller.createSession(params)
        val session = packageInstaller.openSession(sessionId)
        try {
            // An offset of 0 and a length of -1 open the entry with an unknown total size.
            val stream = session.openWrite(TAG, 0, -1)
            try {
                val buffer = ByteArray(BUFFER_SIZE)
                var count = inputStream.read(buffer)
                while (count != -1) {
                    stream.write(buffer, 0, count)
                    count = inputStream.read(buffer)
                }

                // fsync flushes the written bytes to storage before the stream is closed and the
                // session is committed.
                session.fsync(stream)
            } finally {
                stream.close()
            }
            // Commit runs only after the write stream is closed by the inner finally block.
            session.commit(createIntentSender(sessionId))
        } catch (e: IOException) {
            session.abandon()
            throw e
        } finally {
            // Both the source stream and the session handle are closed on every path, including
            // after commit or abandon.
            inputStream.close()
            session.close()
        }
    }

    private fun createIntentSender(sessionId: Int): IntentSender {
        // The session id serves as the request code, so each install session gets its own
        // PendingIntent.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                weakContext.get(),
                sessionId,
                Intent(ACTION_INSTALL_COMPLETE).setPackage(weakContext.get()?.packageName),
                // The installer adds its status extras, so it stays mutable; Android 14 allows that only for an explicit intent.
                PendingIntent.FLAG_MUTABLE)
        return pendingIntent.intentSender
    }
}
