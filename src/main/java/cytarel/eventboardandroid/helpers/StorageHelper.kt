/*
 * Downloads an HTTPS URL into a file by writing to a sibling ".tmp" file and then renaming it over
 * the target. Any failure is held in err until the temp file is removed, both streams are closed
 * and the connection is disconnected, and is then rethrown. The work runs on Schedulers.io(), its
 * result is delivered on the Android main thread, and the caller sees only completion or an error.
 */
package cytarel.eventboardandroid.helpers

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection.HTTP_OK
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

class StorageHelper {
    companion object {
        /**
         * A URL that does not open as an HttpsURLConnection makes the cast throw
         * ClassCastException, which is reported as the Completable's error like any other failure.
         */
        fun fetchFile(urlString: String, outputFile: File): Completable {
            return Single.fromCallable {
                var connection: HttpsURLConnection? = null
                var input: InputStream? = null
                var output: FileOutputStream? = null
                // The temp file sits in the same directory as the target, so the final renameTo
                // only moves it within that directory.
                val tmpFile = File(outputFile.parentFile, outputFile.name + ".tmp")
                // err keeps the failure rather than letting it escape at once, so the cleanup
                // steps below always run first.
                var err: Throwable? = null

                try {
                    val url = URL(urlString)
                    Timber.v("connecting to %s", url)
                    connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
                    connection.requestMethod = "GET"
                    connection.connect()
                    if (connection.responseCode == HTTP_OK) {
                        input = connection.inputStream
                        output = FileOutputStream(tmpFile)
                        // Copies in 8192-byte chunks until read returns -1 at end of stream.
                        val data = ByteArray(8192)
                        var count = input.read(data)
                        while (count != -1) {
                            output.write(data, 0, count)
                            count = input.read(data)
                        }
                        // A non-empty existing target is deleted before the rename, and failing to
                        // delete it aborts the download. An absent or zero-length target is left
                        // for renameTo.
                        if (outputFile.length() > 0) {
                            if (!outputFile.delete()) {
                                throw Exception("error deleting old file")
                            }
                        }
                        if (!tmpFile.renameTo(outputFile)) {
                            throw Exception(String.format("error renaming %s to %s", tmpFile.name, outputFile.name))
                        }
                    } else {
                        // Any status other than 200, for example 404, becomes an error carrying
                        // the code and message, and the target file is left untouched.
                        throw Exception(String.format("Server returned HTTP %d %s", connection.responseCode, connection.responseMessage))
                    }
                } catch (thr: Throwable) {
                    err = thr
                }

                // After a successful rename the temp path no longer exists, so its length is 0 and
                // nothing is deleted. Only a partial or unrenamed download is removed here.
                if (tmpFile.length() > 0 && !tmpFile.delete()) {
                    Timber.w(Exception("error deleting temp file"))
                }

                try {
                    output?.close()
                } catch (ioErr: IOException) {
                    Timber.e(ioErr, "caught IOException closing output")
                }

                try {
                    input?.close()
                } catch (ioErr: IOException) {
                    Timber.e(ioErr, "caught IOException closing input")
                }

                connection?.disconnect()

                // Rethrowing inside fromCallable turns the Single, and so the Completable, into an
                // error.
                if (err != null) {
                    throw err
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .ignoreElement()
        }
    }
}
