/*
 * Shows a list of Travel records, one traveled_item row each, with the destination and end and
 * start dates written into the row's button. swapItems replaces the backing list and redraws every
 * row.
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

/**
 * The list is held by reference. swapItems clears the old list, so any other holder of that
 * instance sees it emptied.
 */
class TraveledAdapter(var travels : ArrayList<Travel>) : RecyclerView.Adapter<TraveledAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        Log.d("TravelsAdapter", "onCreateViewHolder()")
        val viewItem = inflater.inflate(R.layout.traveled_item, parent, false)
        return ViewHolder(viewItem)
    }

    fun swapItems(travels: ArrayList<Travel>){
        // Clearing the current list would also empty the new one when both are the same instance
        if (this.travels !== travels)
            this.travels.clear()
        this.travels = travels
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return travels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val container = holder.container
        val viajeDestino = container.findViewById<Button>(R.id.viajeDestino)
        // For DESTINO "Asuncion", FECHA_FIN "b" and FECHA_INI "a", the text reads "Asuncion",
        // "Fin: b" and "Inicio: a" on three lines.
        viajeDestino.text = travels[position].DESTINO + "\nFin: " + travels[position].FECHA_FIN + "\nInicio: " + travels[position].FECHA_INI
    }

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)
}
