/*
 * Glide listener for a custom image load: when the image arrives it shows the ImageView, records
 * on the ThemeManager which URL is now loaded, and cancels and drops the manager's custom image
 * timer.
 */
package cytarel.eventboardandroid.theme

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThemeManagerCustomImageListener(
    private val imageView: ImageView,
    private val manager: ThemeManager,
    private val imageURL: String,
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        imageView.visibility = View.VISIBLE
        manager.customImageLoaded = true
        manager.loadedCustomImageURL = imageURL
        manager.customImageTimer?.cancel()
        manager.customImageTimer = null

        // Returning false lets Glide go on and put the drawable into its target as usual.
        return false
    }

    /**
     * A failed load changes no manager state, and false leaves the failure to Glide's default
     * handling.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean = false
}
