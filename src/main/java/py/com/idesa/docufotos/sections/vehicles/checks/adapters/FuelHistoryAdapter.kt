/*
 * Lists refuelling entries, always with the recarga row layout, and writes each entry's name, date
 * and, when present, its liters into the row's button. swapItems replaces the list and redraws
 * every row.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckItem

class FuelHistoryAdapter(var checkItem: ArrayList<CheckItem>): RecyclerView.Adapter<FuelHistoryAdapter.ViewHolder>() {
    class ViewHolder(val container: View): RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View

        Log.d("CheckOptionsAdapter", "onCreateViewHolder()")

        view = inflater.inflate(R.layout.check_item_recarga, parent, false)

        return ViewHolder(view)
    }

    fun swapItems(checkItems: ArrayList<CheckItem>) {
        checkItem = checkItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return checkItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Liters are left out when cantidad is below 1; a value of 35 gives "name | 35 Lts. |
        // date".
        if(checkItem.get(position).cantidad < 1) {
            holder.container.findViewById<Button>(R.id.btnCheckItem).setText(checkItem.get(position).nombre + " | " + checkItem.get(position).created_at)
        } else {
            holder.container.findViewById<Button>(R.id.btnCheckItem).setText(checkItem.get(position).nombre + " | " + checkItem.get(position).cantidad + " Lts. | " + checkItem.get(position).created_at)
        }
    }
}
