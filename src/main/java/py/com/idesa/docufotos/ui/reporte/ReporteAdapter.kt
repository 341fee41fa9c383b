package py.com.idesa.docufotos.ui.reporte

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

// Este es nuestro adapter, una clase donde se construyen las celdas (cada item). Estas toman
// el estilo de un view (layout de una fila) y se va llenando a medida que se recorre el arreglo
// Items, para posteriormente ser mostrado en el RecyclerView. Aqui se pueden agregar listeners
// en el caso de que querramos que cada item tenga un evento onClick, entre otros usos.
class ReporteAdapter(val items: ArrayList<String>): RecyclerView.Adapter<ReporteAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Infla el layout de cada fila
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.reporte_list_view, parent, false)
        return ViewHolder(row_layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Para cada fila que se construye (teniendo el estilo especificado en row_layout) se va rellenando
        // de acuerdo a lo que tiene items, en la posicion "position", siendo 0 la primera.
        val row = holder.textView.findViewById(R.id.reporte_row) as TextView
        // The row count is items.size, so position runs from 0 to size-1; after items changes, the
        // adapter must be notified before the next bind.
        row.text = items[position]
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)
}
