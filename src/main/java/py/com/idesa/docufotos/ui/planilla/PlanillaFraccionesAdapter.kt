/*
 * Builds each row from two parallel lists at one position, reusing the planilla_list_item layout.
 * nombres sets the row count, so ids must be at least as long, or binding throws
 * IndexOutOfBoundsException.
 */
package py.com.idesa.docufotos.ui.planilla

// PlanillaFraccionesActivity: one row per fracción,
// "<id> | <nombre>".

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

class PlanillaFraccionesAdapter(
    val nombres: ArrayList<String>,
    val ids: ArrayList<String>
): RecyclerView.Adapter<PlanillaFraccionesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.planilla_list_item, parent, false)
        return ViewHolder(row_layout)
    }

    override fun getItemCount(): Int {
        return nombres.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = holder.textView.findViewById(R.id.planillaCardChild) as TextView
        // For example, id "15" with nombre "San Juan" shows "15 | San Juan".
        row.text = "${ids[position]} | ${nombres[position]}"
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)
}
