/*
 * Shows the vehicles assigned to the owner held in Admin.owner and lets the user remove one of
 * them from that owner. onCreate posts the owner and the stored token to the server, and a
 * successful reply is stored in Vars.ownerVehicles, which the RecyclerView adapter and the click
 * handler both index by position. A click on a row stores that vehicle in Admin.movilToTakeOff and
 * asks for confirmation. On confirmation a second request removes the vehicle, and success returns
 * to VehiclesMainActivity. The dialog field holds whichever progress or confirmation dialog was
 * shown last.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.owner

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.Admin
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.VehiclesMainActivity
import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnerVehicle
import py.com.idesa.docufotos.sections.vehicles.admin.add._gson.OwnerVehiclesToAddResponse
import py.com.idesa.docufotos.sections.vehicles.admin.owner._adapters.OwnerVehiclesAdapter
import py.com.idesa.docufotos.sections.vehicles.admin.owner._gson.OwnerVehiclesResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class OwnerVehiclesActivity : AppCompatActivity() {
    var tag = "OwnerVehiclesActivity"
    /**
     * Always assigned in onCreate through getOwnerVehicles, so the dismiss in onDestroy finds it
     * initialized; later dialogs replace it.
     */
    private lateinit var dialog: AlertDialog

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_owner)
            getOwnerVehicles()
            // The request above is asynchronous, so the owner label is set before any reply
            // arrives.
            findViewById<TextView>(R.id.ownerUser).text = Admin.owner
    }

    /**
     * Loads the owner's vehicles behind a non-cancelable progress dialog that the response
     * callback closes, whatever the outcome.
     */
    private fun getOwnerVehicles(){
        val url = API.hostName + "/vehicles/owner/"
        Log.d(tag, "getOwnerVehicles($url)")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Propietarios")
        builder.setMessage("Esperando ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        val parameters = listOf(
            "token" to SharedApp.prefs.token,
            "owner" to Admin.owner
        )

        // Logs every parameter except the token; for these two pairs only the owner pair is
        // printed.
        Log.d(tag, parameters.filter { it.first != "token" }.toString())
        Fuel.post(url, parameters)
            .responseString { request, response, result ->
                dialog.dismiss()
                Log.w(tag, "response.statusCode: "+response.statusCode)
                this.runOnUiThread {
                    // Only status 200 is parsed; any other code, for example 500, shows the code
                    // and message and closes this screen.
                    if (response.statusCode == 200) {
                        Log.w(tag, "result.get(): "+result.get() )
                        // An empty or malformed body shows its message, as the removal below does.
                        try {
                            val gson: Gson = Gson()
                            val ownerVehiclesResponse: OwnerVehiclesResponse
                                    = gson.fromJson(result.get(), OwnerVehiclesResponse::class.java)
                            // A non-empty errors list is shown as text and the list is left
                            // unloaded.
                            if(ownerVehiclesResponse.errors.size > 0){
                                Toast.makeText(this, ownerVehiclesResponse.errors.toString(), Toast.LENGTH_SHORT).show()
                                Log.e(tag, ownerVehiclesResponse.errors.toString())
                            }else {
                                // Kept in Vars so the adapter and onClick read the same list and
                                // adapter positions map straight to list indexes.
                                Vars.ownerVehicles = ownerVehiclesResponse.vehicles
                                loadRecyclerView()
                            }
                        }catch (e:java.lang.Exception){
                            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(tag, e.localizedMessage)
                        }
                    } else {
                        Toast.makeText(this, "Ha ocurrido un error en la conexi\u00f3n. "
                                    + response.statusCode + " " +  response.responseMessage,
                            Toast.LENGTH_SHORT).show()
                        Log.e(tag, response.statusCode.toString()+" "+response.responseMessage)
                        this.finish()
                    }
                }
            }
    }

    /**
     * Binds the stored list to the RecyclerView and attaches a touch listener. This runs once per
     * successful load, and onCreate loads only once, so a single listener is added.
     */
    private fun loadRecyclerView(){
    findViewById<RecyclerView>(R.id.ownerVehiclesListView).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.ownerVehiclesListView).adapter =
        OwnerVehiclesAdapter(Vars.ownerVehicles)
    // Of the four callbacks, only onClick acts; the long click, backup and block callbacks only
    // log the position.
    findViewById<RecyclerView>(R.id.ownerVehiclesListView)
        .addOnItemTouchListener(
          CustomRecyclerViewItemTouchListener(
                findViewById<RecyclerView>(R.id.ownerVehiclesListView),
            intArrayOf(R.id.imageButtonVehicle),
            object: CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onLongClick(view: View, position: Int) {
                        Log.d(
                            tag,
                            "Long click action on position = $position"
                        )
                    }

                    override fun onClick(view: View, position: Int) {
                        Log.d(tag, Vars.ownerVehicles[position].toString() )
                        // The chosen vehicle is kept in Admin.movilToTakeOff because the
                        // confirmation text and the removal request both read it from there.
                        Admin.movilToTakeOff = Vars.ownerVehicles[position]
                        askForTakeOffMov()
                    }

                    override fun onBackupClick(view: View, position: Int) {
                        Log.d(
                            tag,
                            "Backup action on position = $position"
                        )
                    }

                    override fun onBlockClick(view: View, position: Int) {
                        Log.d(
                            tag,
                            "Block action on position = $position"
                        )
                    }

                }
            )
    )
    }

    /**
     * Shows a cancelable confirmation naming the vehicle's NMOVIL and DESMOV and the owner;
     * nothing is sent until QUITAR is pressed.
     */
    private fun askForTakeOffMov() {
        val ad = AlertDialog.Builder(this)
        ad.setTitle("Des-asignar Propietario de Veh\u00edculo")
        ad.setMessage("\u00bfSeguro de quitar el m\u00f3vil " +
                "${Admin.movilToTakeOff.NMOVIL} | ${Admin.movilToTakeOff.DESMOV} al usuario ${Admin.owner}?")
        ad.setCancelable(true)
        // Cancel has an empty handler, so the dialog just closes and the current selection stays
        // stored.
        ad.setNegativeButton("CANCELAR") { dialog, id -> }
        ad.setPositiveButton("QUITAR") { dialog, id -> postRemoveMovilToOwner() }
        val dialog = ad.create()
        // Stored in the field so onDestroy can dismiss it; postRemoveMovilToOwner then replaces it
        // with its own progress dialog.
        this.dialog = dialog
        dialog.show()
    }


    /**
     * Sends the removal for the selected vehicle and handles the reply the same way as the initial
     * load.
     */
    private fun postRemoveMovilToOwner(){
        val url = API.hostName + "/vehicles/owner/remove/"
        Log.d(tag, "postRemoveMovilToOwner($url)")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Desasignando")
        builder.setMessage("procesando ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // The token, the owner and NMOVIL together identify which vehicle is taken from which
        // user.
        val parameters = listOf(
            "token" to SharedApp.prefs.token,
            "owner" to Admin.owner,
            "nmovil" to Admin.movilToTakeOff.NMOVIL

        )

        Log.d(tag, parameters.filter { it.first != "token" }.toString())
        Fuel.post(url, parameters)
            .responseString { request, response, result ->
                dialog.dismiss()
                Log.w(tag, "response.statusCode: "+response.statusCode)
                this.runOnUiThread {
                    if (response.statusCode == 200) {
                        Log.w(tag, "result.get(): "+result.get() )
                        try {
                            val gson: Gson = Gson()
                            val ownerVehiclesToAddResponse: OwnerVehiclesToAddResponse
                                    = gson.fromJson(result.get(), OwnerVehiclesToAddResponse::class.java)
                            // Only the errors list of the reply is read here; any error keeps the
                            // user on this screen with the list unchanged.
                            if(ownerVehiclesToAddResponse.errors.size > 0){
                                Toast.makeText(
                                    this,
                                    ownerVehiclesToAddResponse.errors.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                                Log.e(tag, ownerVehiclesToAddResponse.errors.toString())
                            }else{
                        val intent = Intent(applicationContext, VehiclesMainActivity::class.java)
                        // Return to VehiclesMainActivity, clearing the activities above it
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                            }
                        }catch (e:java.lang.Exception){
                            Toast.makeText(
                                this,
                                e.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                            Log.e(tag, e.localizedMessage)
                        }
                    } else {
                        Toast.makeText(
                            this, "Ha ocurrido un error en la conexi\u00f3n. "
                                    + response.statusCode + " " +  response.responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(tag, response.statusCode.toString()+" "+response.responseMessage)
                        // A failed connection closes this screen, unlike a reply that carries
                        // errors, which keeps it open.
                        this.finish()
                    }
                }
            }
    }

    /**
     * Closes whichever dialog was stored last, so none is left showing after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }

}
