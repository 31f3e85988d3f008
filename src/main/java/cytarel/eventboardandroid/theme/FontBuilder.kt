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
        // Cache keyed by file name only, so a name first loaded from one path is returned for any
        // later path.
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
            // Builds each typeface once; later calls return the cached instance.
            if (!fonts.containsKey(name)) {
                val font = Typeface.createFromFile("$path${File.separator}$name")
                fonts[name] = font
            }

            return fonts[name]
        }
    }
