package cytarel.eventboardandroid.views

import android.content.Context
import android.widget.VideoView

/**
 * A video view that fills the frame its layout params give it instead of keeping the video's
 * aspect ratio.
 */
class ResizingVideoView(context: Context) : VideoView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }
}
