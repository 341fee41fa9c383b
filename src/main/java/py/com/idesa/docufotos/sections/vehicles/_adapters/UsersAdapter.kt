/*
 * Shows User records in a RecyclerView: onCreateViewHolder inflates a travels_item_unstarted row,
 * and onBindViewHolder writes the user into that row's viajeDestino button. The users list is
 * public and read directly on every count and bind call.
 */
package py.com.idesa.docufotos.sections.vehicles._adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.sections.vehicles._gsons.User

class UsersAdapter(
    var users:ArrayList<User>
) : RecyclerView.Adapter<UsersAdapter.ViewHolder>() {

    class ViewHolder(val container: View) : RecyclerView.ViewHolder(container)
    override fun getItemCount(): Int {
        return users.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val btnUser = holder.container.findViewById<Button>(R.id.viajeDestino)
        // For USUARIO "ana" and N_CLI "12" the button reads "ana | 12"; both fields are lateinit,
        // so a User missing either throws here.
        btnUser.text = "${users[position].USUARIO} | ${users[position].N_CLI}"
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // setup our inflater
        val inflater = LayoutInflater.from(parent.context)
        // where we inflate the list item
        Log.d("TravelsAdapter", "onCreateViewHolder()")
        val viewUser = inflater.inflate(R.layout.travels_item_unstarted, parent, false)
        return ViewHolder(viewUser)
    }


}
