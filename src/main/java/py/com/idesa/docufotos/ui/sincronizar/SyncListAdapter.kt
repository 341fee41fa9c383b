package py.com.idesa.docufotos.ui.sincronizar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

// Este es nuestro adapter, una clase donde se construyen las celdas (cada item). Estas toman
// el estilo de un view (layout de una fila) y se va llenando a medida que se recorre el arreglo
// Items, para posteriormente ser mostrado en el RecyclerView. Aqui se pueden agregar listeners
// en el caso de que querramos que cada item tenga un evento onClick, entre otros usos.
class SyncListAdapter(var items: ArrayList<String>, var itemsListSent: ArrayList<Int>):
  RecyclerView.Adapter<SyncListAdapter.ViewHolder>() {
    val TAG =  "SyncListAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Infla el layout de cada fila
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fracciones_list_item_view, parent, false)

        return ViewHolder(row_layout)
    }

    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView)

    /**
     * The count comes from items; itemsListSent must hold a value for every position or binding
     * throws IndexOutOfBoundsException.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Para cada fila que se construye (teniendo el estilo especificado en row_layout) se va rellenando
        // de acuerdo a lo que tiene items, en la posicion "position", siendo 0 la primera.
        if(itemsListSent[position].toString() == "1"){
            holder.textView.findViewById<Button>(R.id.fraccion_item).setText(items[position] + " ✅")
        }else{
            holder.textView.findViewById<Button>(R.id.fraccion_item).setText(items[position] )
        }

    }


}
