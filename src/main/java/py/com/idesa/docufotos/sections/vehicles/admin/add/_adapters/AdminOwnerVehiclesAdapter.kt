/*
 * Shows a list of VehicleToAddToOwner items, one inflated admin_owner_vehicles row per item, with
 * each row's ownerVehicle button labelled by the vehicle's number and description.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.add._adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.admin.add._gson.VehicleToAddToOwner

class AdminOwnerVehiclesAdapter(var ownerVehicles: ArrayList<VehicleToAddToOwner>) :
RecyclerView.Adapter<AdminOwnerVehiclesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        val vehicleView = inflater.inflate(R.layout.admin_owner_vehicles, parent, false)

        return ViewHolder(vehicleView)
    }

    override fun getItemCount(): Int = ownerVehicles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // For NMOVIL 12 and DESMOV "Truck", the button reads "12 | Truck".
        holder.container.findViewById<Button>(R.id.ownerVehicle).text = ownerVehicles[position].NMOVIL.toString() + " | " + ownerVehicles[position].DESMOV

    }

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)

}
