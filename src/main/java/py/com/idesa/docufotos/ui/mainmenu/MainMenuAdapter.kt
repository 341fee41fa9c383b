/*
 * Shows one row per string of items, in list order, setting each label on the row's lbl_charge
 * view. The list is held by reference, so later changes show only after the adapter is notified.
 */
package py.com.idesa.docufotos.ui.mainmenu

// MainMenuActivity: one row per section label.

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

class MainMenuAdapter(val items: ArrayList<String>): RecyclerView.Adapter<MainMenuAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_list_item, parent, false)
        return ViewHolder(row_layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder field named textView holds the whole row; the label is looked up inside it on
        // every bind.
        val row = holder.textView.findViewById(R.id.lbl_charge) as TextView
        row.text = items[position]
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)
}
