/*
 * Shows a vehicle's check history, with one row layout for refuelling entries and another for
 * maintenance checks. getItemViewType reads each item's recarga flag, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills a button's text. For maintenance items that have
 * an interval, it also sets a progress bar that compares the vehicle's current reading with the
 * reading at the check. swapItems replaces the list and redraws all of it.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckItem

class ChecksHistoryAdapter(var checkItem: ArrayList<CheckItem>): RecyclerView.Adapter<ChecksHistoryAdapter.ViewHolder>() {
    class ViewHolder(val container: View): RecyclerView.ViewHolder(container)

    private var MANTENIMIENTO = 0 // Para vistas de checks
    private val RECARGA = 1 // Para vistas de carga de combustible

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view_mantenimiento: View
        val view_recarga: View
        var holder: ViewHolder

        Log.d("CheckOptionsAdapter", "onCreateViewHolder()")

        view_mantenimiento = inflater.inflate(R.layout.check_item_mantenimiento, parent, false)
        view_recarga = inflater.inflate(R.layout.check_item_recarga, parent, false)

        // Any view type other than RECARGA gets the maintenance layout.
        if(viewType == RECARGA) {
            holder = ViewHolder(view_recarga)
        } else if (viewType == MANTENIMIENTO) {
            holder = ViewHolder(view_mantenimiento)
        } else {
            holder = ViewHolder(view_mantenimiento)
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        return if(checkItem.get(position).recarga) RECARGA else MANTENIMIENTO
    }

    fun swapItems(checkItems: ArrayList<CheckItem>) {
        checkItem = checkItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return checkItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("ChecksHistoryAdapter", checkItem.get(position).toString())

        // Liters are shown only when cantidad is at least 1, so 40 becomes a new line "(( 40 Lts.
        // ))".
        val cant = if(checkItem.get(position).cantidad < 1) "" else "\n(( " + checkItem.get(position).cantidad + " Lts. ))"
        var km = ""

        if(!checkItem.get(position).recarga && checkItem.get(position).timetocheck > 0) {
            // This is the distance or hours since the check. With KMHM 12500 and an item km of
            // 12000, control is 500; against a timetocheck of 1000 the line reads "500/1000 km"
            // and the bar stands at half.
            val control = Vars.vehicle.KMHM - checkItem.get(position).km
            // Machines count hours and every other vehicle type counts kilometres.
            val ed_rec = when(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
                true -> "hs"
                else -> "km"
            }
            km = "\n" + control + "/" + checkItem.get(position).timetocheck + " " + ed_rec
            holder.container.findViewById<ProgressBar>(R.id.progressCheck).max = checkItem.get(position).timetocheck
            holder.container.findViewById<ProgressBar>(R.id.progressCheck).progress = control
        } else if (!checkItem.get(position).recarga) {
            // A recycled row would otherwise keep the bar of the item it showed before.
            holder.container.findViewById<ProgressBar>(R.id.progressCheck).progress = 0
        }

        // The button text joins the id and date, then the idmovcheck in parentheses with the name,
        // then the optional liters and progress lines.
        holder.container.findViewById<Button>(R.id.btnCheckItem).setText(checkItem.get(position).id.toString() + " | " + checkItem.get(position).created_at + "\n(" + checkItem.get(position).idmovcheck + ") " + checkItem.get(position).nombre + cant + km)
    }
}
