/*
 * A FastAdapter row for one settings entry, holding a fixed id, an icon resource and a title. The
 * id is copied into the FastAdapter identifier, which the diff and the click lookup use. Its view
 * holder shows the icon and the title and uses the title as the row's content description.
 */
package cytarel.eventboardandroid.fragments.settings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.ItemSettingsMenuBinding
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView

data class SettingsMenuItem(
    val id: Long,
    val iconResId: Int,
    val title: String
) : AbstractItem<SettingsMenuItem.ViewHolder>() {

    init {
        // Without this the identifier stays at FastAdapter's default, so diffing could not match
        // rows and the handler could not map a tap back to its SettingsMenu.
        identifier = id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.item_settings_menu
    override val type: Int
        get() = R.id.fastadapter_id_settings_menu_item

    class ViewHolder(view: View) : FastAdapter.ViewHolder<SettingsMenuItem>(view) {
        private val binding = ItemSettingsMenuBinding.bind(view)
        private val iconImageView: ImageView = binding.iconImageView
        private val titleTextView: ProximaNovaRegularTextView = binding.titleTextView
        private val settingsItemRootLinearLayout: LinearLayout =
            binding.settingsItemRootLinearLayout

        override fun bindView(item: SettingsMenuItem, payloads: List<Any>) {
            iconImageView.setImageResource(item.iconResId)
            titleTextView.text = item.title
            // Lets screen readers announce the row by its visible title.
            settingsItemRootLinearLayout.contentDescription = item.title
        }

        override fun unbindView(item: SettingsMenuItem) = Unit
    }
}
