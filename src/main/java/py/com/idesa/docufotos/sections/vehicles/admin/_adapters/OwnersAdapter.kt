/*
 * Shows one button per Owner, labelled with its owner field, in list order. The list is held by
 * reference, so changes to it only reach the screen after a notify call on this adapter.
 */
package py.com.idesa.docufotos.sections.vehicles.admin._adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles.admin._gson.Owner

/**
 * Owners list of VehiclesAdminMainActivity. Each Owner
 * is one button row showing its name; the list is held by reference.
 */
class OwnersAdapter(var owners: ArrayList<Owner>) :
RecyclerView.Adapter<OwnersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val ownerView = inflater.inflate(R.layout.admin_owners, parent, false)

        return ViewHolder(ownerView)
    }

    /**
     * Read on each layout pass, so it follows the shared list's current size.
     */
    override fun getItemCount(): Int = owners.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The button is looked up again on every bind, since the holder keeps only the row view.
        holder.container.findViewById<Button>(R.id.ownersOwner).text = owners[position].owner

    }

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)

}
