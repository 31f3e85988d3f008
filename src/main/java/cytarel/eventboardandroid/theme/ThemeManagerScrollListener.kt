/*
 * Keeps the two sticky headers of one event list in step with its scrolling: on each scroll event
 * it reads the first visible row from the list's adapter, writes that row's header text into both
 * headers, and moves, fades or hides them. It shares lock state with ThemeManager through isLocked
 * and follow, which the animation-end listeners reset. Any failure, such as a cast or index error,
 * is caught and logged instead of escaping the scroll callback.
 */
package cytarel.eventboardandroid.theme

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.EventListRecyclerAdapter
import cytarel.eventboardandroid.models.themeModels.ThemeElement
import timber.log.Timber

class ThemeManagerScrollListener(
    private val eventLists: MutableList<ThemeElement>,
    private val index: Int,
    private val stickyHeaders: List<RelativeLayout>,
    private val manager: ThemeManager,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)

        try {
            @Suppress("CheckInternal")
            val adapter = recyclerView.adapter as EventListRecyclerAdapter

            val rows = adapter.rows

            val list = eventLists[index].view as RecyclerView
            // This local manager shadows the ThemeManager field, which is why the rest of the
            // method uses this.manager.
            val manager = list.layoutManager as LinearLayoutManager
            val firstVisibleItem = rows[manager.findFirstVisibleItemPosition()]

            // Pair for this list: index 0 uses headers 0 and 1, index 2 uses headers 4 and 5.
            val view1 = stickyHeaders[(index + 1) * 2 - 2].findViewById<TextView>(R.id.sticky_header_text)!!
            view1.text = adapter.getHeaderTextForItem(firstVisibleItem)

            val view2 = stickyHeaders[(index + 1) * 2 - 1].findViewById<TextView>(R.id.sticky_header_text)!!
            view2.text = adapter.getHeaderTextForItem(firstVisibleItem)

            // Reaching a header row locks onto it, so the branch below always runs for header
            // rows.
            if (firstVisibleItem.isHeader) {
                this.manager.isLocked = true
                this.manager.follow = firstVisibleItem
            }

            if (this.manager.isLocked && firstVisibleItem.isHeader) {
                val lockedHeader = requireNotNull(this.manager.follow)
                stickyHeaders[(index + 1) * 2 - 1].visibility = View.VISIBLE

                val view = stickyHeaders[(index + 1) * 2 - 1].findViewById<TextView>(R.id.sticky_header_text)!!

                view.text = lockedHeader.firstText

                val lockedHeaderView = lockedHeader.view!!
                // we have a locked follow and we are hitting another header
                lockedHeaderView.visibility = View.INVISIBLE
                // The fade tracks how far the locked header has left the top: height 40 and y -10
                // give (-10 + 40) / 40 = 0.75, y 0 gives 1, y -40 gives 0.
                stickyHeaders[(index + 1) * 2 - 2].alpha =
                    (lockedHeaderView.y + lockedHeaderView.height) / lockedHeaderView.height
                stickyHeaders[(index + 1) * 2 - 2].translationY = lockedHeaderView.top + eventLists[index].view.translationY
                stickyHeaders[(index + 1) * 2 - 1].translationY = lockedHeaderView.top + eventLists[index].view.translationY
            } else if (this.manager.isLocked) {
                // For a non-header row while locked, scrolling forward hides the top header and
                // shifts both up by the header height, scrolling back restores it and hides the
                // second, and a dy of 0 keeps the lock.
                if (dy > 0) {
                    val lockedHeader = requireNotNull(this.manager.follow)
                    val lockedHeaderView = lockedHeader.view!!
                    this.manager.isLocked = false
                    stickyHeaders[(index + 1) * 2 - 2].alpha = 0f
                    stickyHeaders[(index + 1) * 2 - 2].translationY = -lockedHeaderView.height + eventLists[index].view.translationY
                    stickyHeaders[(index + 1) * 2 - 1].translationY = -lockedHeaderView.height + eventLists[index].view.translationY
                } else if (dy < 0) {
                    this.manager.isLocked = false
                    stickyHeaders[(index + 1) * 2 - 2].alpha = 1f
                    stickyHeaders[(index + 1) * 2 - 2].translationY = eventLists[index].view.translationY
                    stickyHeaders[(index + 1) * 2 - 1].translationY = eventLists[index].view.translationY
                    stickyHeaders[(index + 1) * 2 - 1].visibility = View.INVISIBLE
                    adapter.makeAllRowsVisible()
                }
            } else {
                if (dy < 0) {
                    // Scrolling back hides the second header only once the first sits at
                    // translationY 0.
                    if (stickyHeaders[(index + 1) * 2 - 2].translationY == 0f) {
                        stickyHeaders[(index + 1) * 2 - 1].visibility = View.INVISIBLE
                    }
                } else if (dy > 0) {
                    stickyHeaders[(index + 1) * 2 - 1].visibility = View.INVISIBLE
                }
                adapter.makeAllRowsVisible()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }
}
