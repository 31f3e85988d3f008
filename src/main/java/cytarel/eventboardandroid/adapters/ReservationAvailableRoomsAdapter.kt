/*
 * Lists rooms offered for a reservation request, one row per FilterRoom, with a divider between
 * rows and a label for how long each room stays free. The availableFor value is treated as
 * seconds: a null value, or one lasting past the next local midnight, reads as all day, and
 * anything shorter is formatted in minutes, hours, or both.
 */
package cytarel.eventboardandroid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.domain.organization.FilterRoom

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

/**
 * This is an adapter for Reservation Request Available Rooms.
 */
class ReservationAvailableRoomsAdapter(
        private val listItems: List<FilterRoom>,
        private val context: Context)  : RecyclerView.Adapter<ReservationAvailableRoomsAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_rooms, parent, false)),
            View.OnClickListener{

        var roomName: TextView = itemView.findViewById(R.id.roomNameTextView)!!
        var timeRemaining: TextView = itemView.findViewById(R.id.timeRemaining)!!
        var divider: FrameLayout = itemView.findViewById(R.id.divider)!!

        override fun onClick(v: View) {}
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    /**
     * Seconds from now until the next local midnight in the device's default zone; at 22:30 this
     * is 5400.
     */
    private fun getSecondsLeftInDay(): Int {
        val currentTime = DateTime.now(DateTimeZone.getDefault())
        val midnight = currentTime.plusDays(1).withTimeAtStartOfDay()
        val interval = Seconds.secondsBetween(currentTime, midnight)
        return interval.seconds
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = listItems[position]

        holder.roomName.text = model.name

        // Hiding the divider on the final row leaves lines only between rooms.
        if (position == listItems.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        val available = model.availableFor
        if(available == null) {
            // Default to all day.
            holder.timeRemaining.text = context.getString(R.string.all_day)
            return
        }

        val secondsLeftInDay = getSecondsLeftInDay()

        // Availability reaching past midnight covers the rest of the day, so it is shown as all
        // day.
        if(available >= secondsLeftInDay) {
            holder.timeRemaining.text = context.getString(R.string.all_day)
            return
        }

        // Seconds are truncated to whole minutes, then split into hours and leftover minutes;
        // 5400.0 gives 90 minutes, so 1 hour 30 minutes.
        val totalMinutes = if(available == 0.0) 0 else (available / 60).toInt()
        val totalHours = if(totalMinutes == 0) 0 else (totalMinutes / 60.0).toInt()
        val minutes = if(totalMinutes == 0) 0 else (totalMinutes % 60.0).toInt()

        // Under an hour uses the minutes string (1500.0 seconds shows 25 minutes); exactly 3600.0
        // has no leftover minutes and uses the hours-only string.
        val duration = when {
            totalMinutes < 60 -> {
                context.getString(R.string.event_duration_in_minutes, totalMinutes)
            }
            minutes > 0 -> {
                context.getString(R.string.event_duration_in_hours_and_minutes, totalHours, minutes)
            }
            else -> {
                context.getString(R.string.event_duration_in_hours, totalHours)
            }
        }
        holder.timeRemaining.text = duration
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    fun getItem(position: Int): FilterRoom {
        return listItems[position]
    }

}
