/*
 * Builds each row from three parallel lists at one position. nombres sets the row count, so ids
 * and distritos must be at least as long, or binding throws IndexOutOfBoundsException.
 */
package py.com.idesa.docufotos.ui.map

// MapsActivity: one row per fracción that has a
// centro, "<id> | <nombre> - <distrito>".

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

class MapaFraccionesAdapter(
    val nombres: ArrayList<String>,
    val ids: ArrayList<String>,
    val distritos: ArrayList<String>
): RecyclerView.Adapter<MapaFraccionesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mapa_fracciones_list_item, parent, false)
        return ViewHolder(row_layout)
    }

    override fun getItemCount(): Int {
        return nombres.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = holder.textView.findViewById(R.id.buttonImJubilado) as Button
        // For example, id "7", nombre "Centro" and distrito "Norte" give "7 | Centro - Norte".
        row.text = "${ids[position]} | ${nombres[position]} - ${distritos[position]}"
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)
}
