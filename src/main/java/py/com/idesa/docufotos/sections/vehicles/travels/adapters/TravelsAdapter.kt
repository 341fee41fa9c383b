/*
 * Shows a list of Travel records, inflating one of two row layouts according to each trip's
 * STARTED flag. getItemViewType maps STARTED to a view type, onCreateViewHolder picks the started
 * or unstarted layout from it, and onBindViewHolder writes the destination plus an in-progress
 * marker into the row's button. swapItems replaces the backing list and redraws every row.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel

class TravelsAdapter(var travels : ArrayList<Travel>) : RecyclerView.Adapter<TravelsAdapter.ViewHolder>() {

    /**
     * These view-type codes are returned by getItemViewType and read back in onCreateViewHolder.
     */
    private var TYPE_UNSTARTED = 0
    private val TYPE_STARTED = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        Log.d("TravelsAdapter", "onCreateViewHolder()")
        // Any view type other than TYPE_STARTED gets the unstarted layout.
        if(viewType == TYPE_STARTED) {
            val viewItem = inflater.inflate(R.layout.travels_item_started, parent, false)
            return ViewHolder(viewItem)
        } else {
            val viewItem = inflater.inflate(R.layout.travels_item_unstarted, parent, false)
            return ViewHolder(viewItem)
        }
    }

    fun swapItems(travels: ArrayList<Travel>){
        // Clearing the current list would also empty the new one when both are the same instance
        if (this.travels !== travels)
            this.travels.clear()
        this.travels = travels
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // For a list whose STARTED values are true and false, position 0 gives 1 (started layout)
        // and position 1 gives 0.
        return if(travels[position].STARTED)
            TYPE_STARTED
        else TYPE_UNSTARTED
    }

    override fun getItemCount(): Int {
        return travels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val container = holder.container
        val viajeDestino = container.findViewById<Button>(R.id.viajeDestino)
        var started = ""
        // A started trip with DESTINO "Asuncion" shows "Asuncion ( ( en curso ) )". An unstarted
        // one shows "Asuncion " with a trailing space.
        if(travels[position].STARTED)
            started = "( ( en curso ) )"
        viajeDestino.text = travels[position].DESTINO + " " + started
    }

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)
}
