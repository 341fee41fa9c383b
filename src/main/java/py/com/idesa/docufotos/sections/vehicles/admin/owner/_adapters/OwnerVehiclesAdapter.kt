/*
 * Lists an owner's vehicles as button rows. onCreateViewHolder inflates one admin_owner_vehicle
 * row, whatever the viewType, and onBindViewHolder labels that row's button from the same position
 * of ownerVehicles.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.owner._adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnerVehicle

/**
 * An owner's vehicles (OwnerVehiclesActivity). Each
 * OwnerVehicle is one button row; the list is held by reference.
 */
class OwnerVehiclesAdapter(var ownerVehicles: ArrayList<OwnerVehicle>) :
RecyclerView.Adapter<OwnerVehiclesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val ownerVehicleView = inflater.inflate(R.layout.admin_owner_vehicle, parent, false)

        return ViewHolder(ownerVehicleView)
    }

    /**
     * Reads the size of the list as it stands, so rows added to or removed from ownerVehicles
     * elsewhere change this count.
     */
    override fun getItemCount(): Int = ownerVehicles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The label reads "NMOVIL | DESMOV", for example "12 | Camión".
        holder.container.findViewById<Button>(R.id.btnOwnerVehicle).text = ownerVehicles[position].NMOVIL.toString() + " | " + ownerVehicles[position].DESMOV

    }

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)

}
