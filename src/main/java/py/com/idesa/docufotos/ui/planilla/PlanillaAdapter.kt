/*
 * Shows one TextView row per entry of items, in list order. itemsTipo is kept alongside at
 * matching positions, and both lists can be swapped out with the setters.
 */
package py.com.idesa.docufotos.ui.planilla

// One row per lote of the fracción (PlanillaActivity).

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

/**
 * itemsTipo holds the tipocarta of each row ("-" without carta), at the same positions as items.
 */
class PlanillaAdapter(
    private var items: ArrayList<String>,
    private var itemsTipo: ArrayList<String>
): RecyclerView.Adapter<PlanillaAdapter.ViewHolder>() {

    /**
     * Replaces only the reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged() for the rows to redraw.
     */
    fun setItems(items: ArrayList<String>) {
        this.items = items
    }

    /**
     * Should be swapped together with setItems so positions stay matched.
     */
    fun setItemsTipo(itemsTipo: ArrayList<String>) {
        this.itemsTipo = itemsTipo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.planilla_list_item, parent, false)
        return ViewHolder(row_layout)
    }

    override fun getItemCount(): Int {
        // items alone sets the row count, so itemsTipo has to be at least as long.
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = holder.textView.findViewById(R.id.planillaCardChild) as TextView
        row.text = items[position]
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)
}
