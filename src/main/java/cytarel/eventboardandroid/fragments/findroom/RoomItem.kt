/*
 * Describes one room row in the room list and how it is drawn. Its identifier comes from the room
 * id, which lets diffing match rows across updates. The ViewHolder sets fonts and a nested
 * resource adapter once per row view. bindView then fills the icon, name, floor, seats and
 * resource list from the item.
 */
package cytarel.eventboardandroid.fragments.findroom

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.items.AbstractItem
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.RoomResourceItem
import cytarel.eventboardandroid.databinding.ListItemRoomLargeBinding
import cytarel.eventboardandroid.utilities.setTypefaceForName

data class RoomItem(val roomWithResources : FindRoomFragment.RoomWithResources) : AbstractItem<RoomItem.ViewHolder>() {
    init {
        // Items with the same room id count as the same row when diffing.
        this.identifier = roomWithResources.roomInfo.room.id.toLong()
    }

    /**
     * Distinguishes this row type from others in a shared FastAdapter.
     */
    override val type: Int
        get() = R.id.fastadapter_id_room_item
    override val layoutRes: Int
        get() = R.layout.list_item_room_large
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(view : View) : FastAdapter.ViewHolder<RoomItem>(view) {
        private val binding = ListItemRoomLargeBinding.bind(view)

        private val resourceItemAdapter: ItemAdapter<RoomResourceItem> = ItemAdapter.items()

        /**
         * Runs once per row view, so recycling only rebinds data and does not redo fonts or
         * adapters.
         */
        init {
            binding.roomNameTextView.setTypefaceForName("ProximaNova-Regular.otf")
            binding.locationTextView.setTypefaceForName("ProximaNova-Regular.otf")
            binding.seatingTextView.setTypefaceForName("ProximaNova-Regular.otf")

            binding.resourcesRecyclerView.adapter = FastAdapter.with(resourceItemAdapter)
        }

        override fun bindView(item: RoomItem, payloads: List<Any>) {
            val context = itemView.context

            val room = item.roomWithResources.roomInfo.room

            // Only a type of exactly "room" gets the room icon; any other value gets the desk
            // icon.
            val isRoom = room.type == "room"
            binding.roomIconImageView.setImageResource(
                if(isRoom) R.drawable.ic_room else R.drawable.ic_desk
            )
            binding.roomNameTextView.text = room.name
            // A room with no floor is formatted with an empty floor name.
            binding.locationTextView.text = context.getString(R.string.floor, (room.floor?.name ?: ""))
            binding.seatingTextView.text = context.getString(R.string.seats, room.capacity)

            val resources = item.roomWithResources.roomInfo.room.roomResources.map { RoomResourceItem(it) }

            // Replaces the nested resource list by diffing it against whatever room this recycled
            // view showed before.
            FastAdapterDiffUtil[resourceItemAdapter] = resources
        }

        /**
         * Nothing is cleared here because bindView overwrites every field and the resource list.
         */
        override fun unbindView(item: RoomItem) {
        }
    }
}
