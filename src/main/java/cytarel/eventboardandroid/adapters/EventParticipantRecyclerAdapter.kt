/*
 * Shows a list of participant names, one name per row, using a view-binding layout. The adapter
 * keeps its own copy of the names, and each holder is styled once from the optional theme when it
 * is created. Binding only sets the name text.
 */
package cytarel.eventboardandroid.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cytarel.eventboardandroid.databinding.ItemParticipantListBinding
import cytarel.eventboardandroid.models.themeModels.ThemeView

class EventParticipantRecyclerAdapter(
    participantList: List<String>,
    private val theme: ThemeView? = null
) : RecyclerView.Adapter<EventParticipantRecyclerAdapter.EventParticipantViewHolder>() {
    /**
     * A private copy, so later changes to the caller's list do not reach the adapter.
     */
    private var participantList = mutableListOf<String>()

    init {
        this.setParticipantList(participantList)
    }

    /**
     * Replaces the contents but does not notify the adapter; the caller must trigger a refresh.
     */
    fun setParticipantList(participantList: List<String>) {
        this.participantList.clear()
        this.participantList.addAll(participantList)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EventParticipantViewHolder {
        val binding = ItemParticipantListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return EventParticipantViewHolder(binding, theme)
    }

    override fun onBindViewHolder(eventParticipantViewHolder: EventParticipantViewHolder, position: Int) {
        eventParticipantViewHolder.bind(participantList[position])
    }

    override fun getItemCount(): Int = participantList.size

    class EventParticipantViewHolder(private val binding: ItemParticipantListBinding, theme: ThemeView?) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Theme styling runs once per holder. A non-null theme must have textFontSize, and
            // only the first color entry is used, falling back to black.
            if (theme != null) {
                binding.participantName.textSize = theme.textFontSize!!
                val textColor = theme.textColor
                binding.participantName.setTextColor(if((textColor == null) || textColor.isEmpty()) Color.BLACK else Color.parseColor(textColor[0]))
            }
        }

        fun bind(participantName: String) {
            binding.participantName.text = participantName
        }
    }
}
