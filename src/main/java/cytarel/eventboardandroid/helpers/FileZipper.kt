/*
 * Extracts a zip archive into eb_themes/unzipped_theme under the app's files directory and returns
 * that folder. Entries are read in order from one ZipInputStream. Directory entries are created
 * through dirChecker, and file entries are copied in 8 KB chunks. The folder is not emptied first,
 * so files with the same name are overwritten and others remain. Any exception is logged and null
 * is returned.
 */
package cytarel.eventboardandroid.helpers

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import timber.log.Timber

object FileZipper {
    fun unzip(context: Context, zipFile: File): File? {
        try {
            val targetFolder = File("${context.filesDir}${File.separator}eb_themes")
            val unzippedTheme = File(targetFolder, "unzipped_theme")
            if (!unzippedTheme.exists()) {
                unzippedTheme.mkdir()
            }
            // use closes the stream, and with it the zip file, even when an exception escapes.
            ZipInputStream(FileInputStream(zipFile)).use { zis ->
                generateSequence { zis.nextEntry }
                        .forEach {
                            // Skip entries that would end up outside the target folder
                            val target = File(unzippedTheme, it.name)
                            // The appended separator stops a sibling path such as unzipped_theme2
                            // from passing the prefix check. An entry that resolves to the folder
                            // itself is also skipped.
                            if (!target.canonicalPath.startsWith(unzippedTheme.canonicalPath + File.separator)) {
                                // Skips only this entry; the sequence goes on with the next one.
                                return@forEach
                            }
                            if (it.isDirectory) {
                                dirChecker(unzippedTheme.path, it.name)
                            } else {
                                // A file entry's parent folders are created here when no
                                // directory entry came first.
                                target.parentFile?.mkdirs()
                                FileOutputStream("$unzippedTheme${File.separator}${it.name}").use { fout ->
                                    val buffer = ByteArray(8192)
                                    // Reads only the current entry's bytes and returns -1 at the
                                    // end of that entry.
                                    var read = zis.read(buffer)
                                    while (read != -1) {
                                        fout.write(buffer, 0, read)
                                        read = zis.read(buffer)
                                    }
                                }
                                zis.closeEntry()
                            }
                        }
            }
            // Return location of unzipped theme
            return unzippedTheme
        } catch (e: Exception) {
            // A failure partway through still returns null, and files already written stay on
            // disk.
            Timber.e(e, "unzip")
        }
        return null
    }

    /**
     * mkdirs creates any missing parents; an existing directory is left as is.
     */
    private fun dirChecker(location: String, dir: String) {
        val f = File(location, dir)
        if (!f.isDirectory) {
            f.mkdirs()
        }
    }
}
