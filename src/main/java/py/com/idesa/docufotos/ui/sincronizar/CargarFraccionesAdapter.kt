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

class CargarFraccionesAdapter(
  val distritoFraccionesDesc: ArrayList<String>,
  var fraccionesIdsCargadas: ArrayList<String?>,
  val distritoFraccionesIds: ArrayList<String>
  ): RecyclerView.Adapter<CargarFraccionesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Infla el layout de cada fila
        val row_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fracciones_list_item_view, parent, false)
        return ViewHolder(row_layout)
    }
    class ViewHolder(val textView: View): RecyclerView.ViewHolder(textView) {
        lateinit var fraccionName : Button;

        // Asigna el boton de la fila; no se llama desde el constructor
        fun ViewHolder(itemView: View) {
            fraccionName = itemView.findViewById(R.id.fraccion_item)
        }
    }
    /**
     * The count comes from the descriptions only; distritoFraccionesIds must be at least as long,
     * because both are read at the same position.
     */
    override fun getItemCount(): Int {
        return distritoFraccionesDesc.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
     // Para cada fila que se construye (teniendo el estilo especificado en row_layout) se va rellenando
        // de acuerdo a lo que tiene items, en la posicion "position", siendo 0 la primera.
        if(fraccionesIdsCargadas.contains(distritoFraccionesIds[position])){
            val row = holder.textView.findViewById(R.id.fraccion_item) as Button
            row.text = "${distritoFraccionesIds[position]} | ${distritoFraccionesDesc[position]} ✅"
        }else{

            val row = holder.textView.findViewById(R.id.fraccion_item) as Button
            row.text = "${distritoFraccionesIds[position]} | ${distritoFraccionesDesc[position]}"
        }
    }
}
