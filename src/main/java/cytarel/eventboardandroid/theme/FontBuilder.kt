/*
 * Loads Typeface objects from font files on disk and keeps each one in memory, so repeated getFont
 * calls for the same file reuse the first Typeface; as an injected singleton, one cache is shared
 * by all its users.
 */
package cytarel.eventboardandroid.theme

import android.app.Application
import android.graphics.Typeface
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FontBuilder
    @Inject
    constructor(
        val application: Application,
    ) {
        // Cache keyed by the full file path.
        private val fonts = mutableMapOf<String, Typeface>()

        @Suppress("UnusedPrivateMember")
        private fun buildFont(
            path: File,
            name: String,
        ) {
            val font = Typeface.createFromFile("$path${File.separator}$name")
            fonts[name] = font
        }

        fun getFont(
            path: File,
            name: String,
        ): Typeface? {
            // The key joins directory and name with the separator (directory fonts and name a.ttf
            // give fonts/a.ttf), so the same name in two directories is cached twice.
            val key = "$path${File.separator}$name"
            if (!fonts.containsKey(key)) {
                val font = Typeface.createFromFile(key)
                fonts[key] = font
            }

            return fonts[key]
        }
    }
