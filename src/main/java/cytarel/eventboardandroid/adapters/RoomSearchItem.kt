/*
 * Represents one room search result as a FastAdapter row: the data class carries the room's ids
 * and names, and its view holder binds the layout's two text views to the room and building names,
 * leaving unbind empty.
 */
package cytarel.eventboardandroid.adapters

import android.view.View
import android.widget.FrameLayout

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ItemRoomSearchBinding

/**
 * A FastAdapter item for [Room]
 */
data class RoomSearchItem(val roomId: Long,
                          val floorId: Int,
                          val parentBuildingId: Int,
                          private val roomName: String?,
                          private val buildingName: String?) : AbstractItem<RoomSearchItem.RoomSearchItemViewHolder>() {

    /**
     * FastAdapter keys the item by roomId, so two results with the same room id count as the same
     * item.
     */
    init {
        identifier = roomId
    }

    override fun getViewHolder(v: View): RoomSearchItemViewHolder {
        return RoomSearchItemViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.item_room_search

    override val type: Int
        get() = R.id.fastadapter_id_room_search_item

    class RoomSearchItemViewHolder(itemView: View) : FastAdapter.ViewHolder<RoomSearchItem>(itemView) {

        private val binding = ItemRoomSearchBinding.bind(itemView)

        /**
         * rootFrameLayout is public so code outside the holder can reach the row's root view.
         */
        val rootFrameLayout: FrameLayout = binding.rootFrameLayout

        override fun bindView(item: RoomSearchItem, payloads: List<Any>) {
            binding.roomNameTextView.text = item.roomName
            binding.buildingNameTextView.text = item.buildingName
        }

        override fun unbindView(item: RoomSearchItem) {
        }
    }
}
