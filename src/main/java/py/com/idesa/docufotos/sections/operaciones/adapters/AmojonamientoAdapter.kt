/*
 * Shows Amojonamiento rows in a RecyclerView, one inflated traveled_item per row, with the row's
 * text written into its viajeDestino button. The adapter keeps the list it is given rather than a
 * copy, and swapItems replaces that list.
 */
package py.com.idesa.docufotos.sections.operaciones.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.operaciones.gsons.Amojonamiento

class AmojonamientoAdapter (var amojonamientos: ArrayList<Amojonamiento>) : RecyclerView.Adapter<AmojonamientoAdapter.ViewHolder>(){

    /**
     * Holds the inflated row so onBindViewHolder can look up its button each time the row is
     * bound.
     */
    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        Log.d("AmojonamientosAdapter", "onCreateViewHolder()")
        val view: View = inflater.inflate(R.layout.traveled_item, parent, false)

        return ViewHolder(view)
    }

    /**
     * Empties the list the adapter held unless it is mojones itself, then keeps a reference to
     * mojones, so later changes to that list show up here.
     */
    fun swapItems(mojones: ArrayList<Amojonamiento>) {
        if (amojonamientos !== mojones) amojonamientos.clear()
        amojonamientos  = mojones
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return amojonamientos.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Writes three lines: F, M and L joined by dashes, then the request date and the service
        // date. For example, F 1, M 2 and L 3 give a first line of 1-2-3.
        holder.container.findViewById<Button>(R.id.viajeDestino).text =
            "${amojonamientos[position].F}-${amojonamientos[position].M}-${amojonamientos[position].L}\n"+
            "Fecha Pedido: ${amojonamientos[position].FECHA_PEDIDO}\n"+
            "Fecha Servicio: ${amojonamientos[position].FECHA_SERVICIO}"
    }
}
