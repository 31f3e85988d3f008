/*
 * Shows one RoomResource as a FastAdapter item: its name as text, with an icon drawn above it. The
 * view holder asks Glide for the resource's PNG at the icon_size dimension and hands the result,
 * the error drawable or the placeholder to a helper that tints it and sets it as the text view's
 * top compound drawable. Each holder keeps its current Glide target so that a rebind or unbind can
 * cancel the previous request first.
 */
package cytarel.eventboardandroid.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ListItemResourceBinding
import cytarel.eventboardandroid.domain.organization.RoomResource

data class RoomResourceItem(private val roomResource: RoomResource): AbstractItem<RoomResourceItem.RoomResourceItemViewHolder>() {

    init {
        // Resources without an id all get identifier 0.
        identifier = roomResource.id?.toLong() ?: 0
    }

    override fun getViewHolder(v: View): RoomResourceItemViewHolder {
        return RoomResourceItemViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.list_item_resource

    override val type: Int
        get() = R.id.fastadapter_id_room_resource_item

    class RoomResourceItemViewHolder(itemView: View) : FastAdapter.ViewHolder<RoomResourceItem>(itemView) {

        val binding: ListItemResourceBinding = ListItemResourceBinding.bind(itemView)

        /**
         * The in-flight icon request for this holder; null once unbound.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        override fun bindView(item: RoomResourceItem, payloads: List<Any>) {
            val roomResource = item.roomResource
            binding.resourceNameTextView.text = roomResource.name

            val iconSize = itemView.context.resources.getDimensionPixelSize(R.dimen.icon_size)

            // Clearing first stops a load started for an earlier item from landing on this
            // recycled row.
            Glide.with(binding.root).clear(iconTarget)
            iconTarget = Glide.with(binding.root)
                    .load(roomResource.pngFile?.downloadUrl)
                    .override(iconSize)
                    .error(R.drawable.settings_other)
                    .into(object: CustomTarget<Drawable>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            setRoomResourceCompoundDrawable(binding.root, errorDrawable)
                        }
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            setRoomResourceCompoundDrawable(binding.root, resource)
                        }
                        // The cleared icon must no longer be drawn, so the placeholder replaces it.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            setRoomResourceCompoundDrawable(binding.root, placeholder)
                        }
                    })
        }

        /**
         * Tints the drawable with the monsoon colour and sizes it to icon_size; a null drawable
         * removes the top icon.
         */
        private fun setRoomResourceCompoundDrawable(textView: TextView, drawable: Drawable?) {
            val context = textView.context
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.icon_size)
            drawable?.also {
                // Mutating gives this drawable its own state, so the tint does not change other
                // drawables loaded from the same resource.
                it.mutate()
                it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(context, R.color.monsoon),
                    BlendModeCompat.SRC_ATOP)
                // Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds
                // variant, draws at the bounds already set.
                it.setBounds(0, 0, iconSize, iconSize)
            }
            textView.setCompoundDrawables(null, drawable, null, null)
        }

        /**
         * Cancelling here releases the icon request when the row leaves the list.
         */
        override fun unbindView(item: RoomResourceItem) {
            Glide.with(binding.root).clear(iconTarget)
            iconTarget = null
        }
    }
}
