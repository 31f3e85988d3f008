/*
 * Represents one selectable day in a day strip, keyed by its day of the year. When bound, the
 * holder turns that day into a Calendar date through DateTimeUtil, shows the day of the month and
 * a three-letter weekday name from the companion map, and mirrors the item's selected state onto
 * the row.
 */
package cytarel.eventboardandroid.adapters

import android.view.View
import android.widget.LinearLayout

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ListItemWeekDayBinding
import cytarel.eventboardandroid.utilities.DateTimeUtil

import java.util.Calendar

/**
 * A FastAdapter item for a day of the week
 */
data class WeekDayItem(val dayOfYear: Int) : AbstractItem<WeekDayItem.WeekDayItemViewHolder>() {

    init {
        // The day of the year doubles as FastAdapter's identifier, so the same day always maps to
        // the same item.
        identifier = dayOfYear.toLong()
        isSelectable = true
    }

    override fun getViewHolder(v: View): WeekDayItemViewHolder {
        return WeekDayItemViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.list_item_week_day

    override val type: Int
        get() = R.id.fastadapter_id_week_day_item

    class WeekDayItemViewHolder(itemView: View) : FastAdapter.ViewHolder<WeekDayItem>(itemView) {

        val binding = ListItemWeekDayBinding.bind(itemView)

        val rootLinearLayout: LinearLayout = binding.rootLinearLayout

        override fun bindView(item: WeekDayItem, payloads: List<Any>) {

            // The day is resolved as the drawer resolves it: in the next year for a day before
            // today's, where the two-week strip wraps.
            val date = Calendar.getInstance()
            date.timeInMillis = DateTimeUtil.convertYearDayToMillis(item.dayOfYear)

            binding.dayOfMonthTextView.text = date.get(Calendar.DATE).toString()

            // The map covers all seven Calendar weekday constants, so the lookup yields a string
            // resource for any day Calendar reports.
            binding.dayOfWeekTextView.setText(CALENDAR_WEEK_DAY_STRING_MAP[date.get(Calendar.DAY_OF_WEEK)]
                    ?: throw IllegalArgumentException("Required value was null."))

            // Setting activated from isSelected makes the row's activated state follow the
            // adapter's selection.
            binding.root.isActivated = item.isSelected

        }

        override fun unbindView(item: WeekDayItem) {
        }
    }

    companion object {
        private val CALENDAR_WEEK_DAY_STRING_MAP = hashMapOf(
                Calendar.SUNDAY to R.string.day_three_char_sunday,
                Calendar.MONDAY to R.string.day_three_char_monday,
                Calendar.TUESDAY to R.string.day_three_char_tuesday,
                Calendar.WEDNESDAY to R.string.day_three_char_wednesday,
                Calendar.THURSDAY to R.string.day_three_char_thursday,
                Calendar.FRIDAY to R.string.day_three_char_friday,
                Calendar.SATURDAY to R.string.day_three_char_saturday)
    }
}
