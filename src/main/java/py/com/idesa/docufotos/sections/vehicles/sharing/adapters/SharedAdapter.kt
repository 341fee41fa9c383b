/*
 * Shows each Shared record as one row whose sharedItem button holds the id, the recipient, and the
 * created and updated times. Positions index straight into the shared list, so getItemCount and
 * onBindViewHolder read the same list. swapItems replaces that list and redraws every row.
 */
package py.com.idesa.docufotos.sections.vehicles.sharing.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.sharing.gson.Shared

class SharedAdapter(
        var shared: ArrayList<Shared>
) : RecyclerView.Adapter<SharedAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        Log.d("TravelsAdapter", "onCreateViewHolder()")
        return ViewHolder(
                inflater.inflate(
                        R.layout.shared_list_item,
                        parent,
                        false
                )
        )
    }

    /**
     * Replaces the backing list and redraws every row. The previous list is left as it is.
     */
    fun swapItems(shared: ArrayList<Shared>) {
        this.shared = shared
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shared.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With id 7 and shared_to "x", the button reads "7 | x", then "de:" with created_at and
        // "a" with updated_at on two more lines.
        holder.container.findViewById<Button>(R.id.sharedItem).text =
                "${shared[position].id} | ${shared[position].shared_to} \n de: ${shared[position].created_at} \n a ${shared[position].updated_at}"

    }

    /**
     * Keeps only the row root; the button is looked up again on each bind.
     */
    class ViewHolder(val container: View) :
            RecyclerView.ViewHolder(container)
}
