/*
 * Lists the check options of the current vehicle in a RecyclerView and picks one of four row
 * layouts from the global vehicle type and each option's checked flag. getItemViewType decides the
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the id, an
 * optional hour interval and the name into that layout's text view. The vehicle in Vars is read on
 * every call, so it must be set before the list is shown.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.MakeACheckActivity
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckOption

class CheckListAdapter(var checkOptions: ArrayList<CheckOption>, var makeACheckActivity: MakeACheckActivity): RecyclerView.Adapter<CheckListAdapter.ViewHolder>() {
    class ViewHolder(val container: View): RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var view: View

        Log.d(TAG, "onCreateViewHolder()")

        /**
         * Any view type other than the four constants falls back to the unchecked vehicle layout.
         */
        when(viewType) {
            VIEW_MOV_UNCHECKED -> view = inflater.inflate(R.layout.check_option_layout_mov, parent, false)
            VIEW_MOV_CHECKED -> view = inflater.inflate(R.layout.check_option_layout_mov_checked, parent, false)
            VIEW_MAQ_UNCHECKED -> view = inflater.inflate(R.layout.check_option_layout_maq, parent, false)
            VIEW_MAQ_CHECKED -> view = inflater.inflate(R.layout.check_option_layout_maq_checked, parent, false)
            else -> view = inflater.inflate(R.layout.check_option_layout_mov, parent, false)
        }

        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // This starts as the unchecked vehicle type, so a TIPO_MOV that matches neither branch
        // shows every option with that layout, whatever its checked flag.
        var viewType: Int = VIEW_MOV_UNCHECKED

        when (Vars.vehicle.TIPO_MOV) {
            Movil.TYPE_VEHICLE -> viewType =
                if (checkOptions.get(position).checked) VIEW_MOV_CHECKED else VIEW_MOV_UNCHECKED
            Movil.TYPE_MAQUINA -> viewType =
                if (checkOptions.get(position).checked) VIEW_MAQ_CHECKED else VIEW_MAQ_UNCHECKED
        }

        return viewType
    }

    fun swapItems(checkOptions: ArrayList<CheckOption>) {
        Log.d(TAG, checkOptions.toString())
        this.checkOptions = checkOptions
        Log.d(TAG, checkOptions.toString())
    }

    override fun getItemCount(): Int {
        return checkOptions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The interval suffix appears only for a positive timetocheck: id 7 with 250 gives "7 |
        // 250hs" on the first line and the name below it.
        val time = if(checkOptions[position].timetocheck > 0) {" | " + checkOptions[position].timetocheck + "hs"} else {""}

        // Machine layouts hold the text in checkRadioButtonOpt and all other layouts use
        // checkBoxCheckOpt, so this branch has to follow the same TIPO_MOV test as
        // getItemViewType.
        when(Vars.vehicle.TIPO_MOV) {
            Movil.TYPE_MAQUINA -> holder.container.findViewById<TextView>(R.id.checkRadioButtonOpt)
                .setText(checkOptions[position].id.toString() + time + "\n" + checkOptions[position].nombre)
            else -> holder.container.findViewById<TextView>(R.id.checkBoxCheckOpt)
                .setText(checkOptions[position].id.toString() + time + "\n" + checkOptions[position].nombre)
        }
    }
}
