package cytarel.eventboardandroid.utilities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import timber.log.Timber

/**
 * Collection of helper functions for working with Bitmaps
 */
object BitmapUtil {
    /**
     * Loads bitmap with sub-sampling to reduce memory consumption
     *
     * @param path             path to file
     * @param reqWidth  requested width of image
     * @param reqHeight requested height of image
     */
    fun decodeSampledBitmapFromResource(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        var options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // While inJustDecodeBounds is true this returns null and only fills outWidth and
        // outHeight, so no pixel memory is allocated.
        BitmapFactory.decodeFile(path, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // Returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Calculates the optimal inSampleSize
     *
     * @param options   BitmapFactory.Options object
     * @param reqWidth  requested width of image
     * @param reqHeight requested height of image
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        Timber.d("Original image size: $width x $height")
        var inSampleSize = 1

        // Images no larger than the request in either dimension keep a sample size of 1 and decode
        // at full size.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                // Example: 4000x3000 with a request of 1000x750 gives halves of 2000x1500, so the
                // loop goes 1, 2, 4 and decodes at 1000x750.
                inSampleSize *= 2
            }
        }
        Timber.d("inSampleSize: $inSampleSize")

        return inSampleSize
    }
}
