/*
 * Displays a list of RoomResource entries as clickable rows with a name and an icon loaded by
 * Glide, and reports a tapped row's resource to the OnRoomResourceClickListener given at
 * construction. Each view holder registers itself as the click handler on its root view when it is
 * created.
 */
package cytarel.eventboardandroid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ItemRoomResourceBinding
import cytarel.eventboardandroid.domain.organization.RoomResource

class RoomResourcesRecyclerAdapter(
    private val context: Context,
    private val resourceList: List<RoomResource>,
    private val onRoomResourceClickListener: OnRoomResourceClickListener
):  RecyclerView.Adapter<RoomResourcesRecyclerAdapter.RoomResourcesViewHolder>() {

    inner class RoomResourcesViewHolder(val binding: ItemRoomResourceBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            // item view click listener
            binding.root.setOnClickListener(this)
        }

        /**
         * The position is read at tap time from layoutPosition and used to index resourceList.
         */
        override fun onClick(v: View) {
            // pass the clicked resource on to the listener
            val currentPosition = layoutPosition
            val resource = resourceList[currentPosition]
            onRoomResourceClickListener.onRoomResourceClick(resource)
        }

        /**
         * Use Glide to download the icons provided.
         */
        fun bind(roomResource: RoomResource) {
            binding.resourceTitleTextView.text = roomResource.name
            // Loads the PNG URL, falling back to the SVG URL when the PNG file or its URL is null;
            // the image is requested at 192 pixels and settings_other is shown on failure.
            Glide.with(binding.resourceIconImageView)
                .load(roomResource.pngFile?.downloadUrl ?: roomResource.svgFile?.downloadUrl)
                .override(192)
                .error(R.drawable.settings_other)
                .into(binding.resourceIconImageView)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RoomResourcesViewHolder {
        // Inflates with the adapter's own context rather than the parent's.
        val binding = ItemRoomResourceBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return RoomResourcesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomResourcesViewHolder, position: Int) {
        holder.bind(resourceList[position])
    }

    override fun getItemCount(): Int {
        return resourceList.size
    }

    /**
     * Implemented by the owner to receive the resource behind a tapped row.
     */
    interface OnRoomResourceClickListener {
        fun onRoomResourceClick(resource: RoomResource)
    }
}
