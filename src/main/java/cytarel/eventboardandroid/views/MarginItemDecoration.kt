/*
 * Converts both dp margins to pixels once, at construction, with the context's display density,
 * then gives every item the same rect.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a margin, given in dp, around every item of a list.
 */
class MarginItemDecoration(verticalDp: Int, horizontalDp: Int, context: Context) : RecyclerView.ItemDecoration() {

    private val vertical = toPx(verticalDp, context)
    private val horizontal = toPx(horizontalDp, context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }

    /**
     * The result is truncated: at density 1.5, 5 dp gives 7.5 and becomes 7 px.
     */
    private fun toPx(dp: Int, context: Context) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
