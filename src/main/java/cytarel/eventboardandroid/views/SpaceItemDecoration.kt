package cytarel.eventboardandroid.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: half the horizontal space on each side of a cell, the
 * vertical space below every row and above the first.
 */
class SpaceItemDecoration(
    private val verticalSpace: Int,
    private val horizontalSpace: Int,
    private val columns: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontalSpace / 2
        outRect.right = horizontalSpace / 2
        outRect.top = if (position in 0 until columns) verticalSpace else 0
        outRect.bottom = verticalSpace
    }
}
