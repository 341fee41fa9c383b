package py.com.idesa.docufotos.sections.vehicles._adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles._gsons.Vehicle

/**
 * Vehicles list of VehiclesMainActivity. Each Vehicle is
 * one button row; the row layout depends on the kind (TIPO_MOV 3 is a machine) and on MINE. Rows
 * keep the order of the list, so a position indexes the same list.
 */
class VehiclesAdapter(
    var vehicles: ArrayList<Vehicle>
) : RecyclerView.Adapter<VehiclesAdapter.ViewHolder>() {

    private val TYPE_MOV = 0
    private val TYPE_MOV_MINE = 1
    private val TYPE_MAQ = 2
    private val TYPE_MAQ_MINE = 3

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)

    override fun getItemViewType(position: Int): Int {
        val vehicle = vehicles[position]
        return if (vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
            if (vehicle.MINE) TYPE_MAQ_MINE else TYPE_MAQ
        } else {
            if (vehicle.MINE) TYPE_MOV_MINE else TYPE_MOV
        }
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        Log.d("VehiclesAdapter", "onCreateViewHolder()")
        val layout = when (viewType) {
            TYPE_MAQ_MINE -> R.layout.vehicle_maq_mine
            TYPE_MAQ -> R.layout.vehicle_maq
            TYPE_MOV_MINE -> R.layout.vehicle_mine
            else -> R.layout.vehicles_vehicle
        }
        return ViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vehicle = vehicles[position]
        // The loan note reads as in the header of Vars.setMovMaqCabecera.
        var movPrestado = ""
        if (vehicle.SHARED) {
            movPrestado = if (vehicle.MINE) "\n( PRESTADO A ${vehicle.SHARED_TO} )"
            else "\n( PRESTADO DE ${vehicle.OWNER} )"
        }
        // The label reads "NMOVIL | DESMOV", for example "12 | Camión".
        holder.container.findViewById<Button>(R.id.description).text =
            "${vehicle.NMOVIL} | ${vehicle.DESMOV}$movPrestado"
    }
}
