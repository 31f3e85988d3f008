/*
 * Backs a spinner of Floor items shown by name, where only floors flagged hasMaps can be picked. A
 * new item_maps_spinner row is inflated for every view request, for both the closed spinner and
 * its dropdown.
 */
package cytarel.eventboardandroid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.models.orgStructureModels.Floor

class MapsFloorSpinnerAdapter(context: Context, textViewResourceId: Int): ArrayAdapter<Floor>(context, textViewResourceId) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_maps_spinner, parent, false)
        val textView = view.findViewById<TextView>(R.id.maps_spinner_item)!!
        textView.text = getItem(position)!!.name
        return view
    }

    /**
     * Floors lacking maps still appear in the list, drawn in the disabled text colour so they
     * match the rows that isEnabled rejects.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_maps_spinner, parent, false)
        val textView = view.findViewById<TextView>(R.id.maps_spinner_item)!!
        textView.text = getItem(position)!!.name

        if(!getItem(position)!!.hasMaps) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorDisabledOptionText))
        }
        return view
    }

    /**
     * Disabling by hasMaps keeps a floor without maps from becoming the selection.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItem(position)!!.hasMaps
    }


}
