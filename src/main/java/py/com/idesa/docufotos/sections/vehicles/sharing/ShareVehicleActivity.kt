/*
 * Lets the user lend the current vehicle to another user. onCreate fills the header and calls
 * loadUsers, which posts the token, parses the reply into Vars.users and builds the list. An
 * onClick from the touch listener on a row other than the user's own opens askForShare, whose
 * PRESTAR button calls postShareVehicle. On success the server's vehicle list replaces
 * Vars.vehicles, Vars.vehicle is swapped for its fresh copy, Vars.vehiclesWasUpdated is set and
 * the screen closes. Each step shows its dialog through the one dialog field, and data passes
 * between steps through the shared Vars object.
 */
package py.com.idesa.docufotos.sections.vehicles.sharing

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_share_vehicle.*

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles._adapters.UsersAdapter
import py.com.idesa.docufotos.sections.vehicles._gsons.ShareResponse
import py.com.idesa.docufotos.sections.vehicles._gsons.UsersResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class ShareVehicleActivity : AppCompatActivity() {

    /**
     * Reused for the loading, confirmation and sharing dialogs; each new dialog overwrites the
     * reference, so onDestroy can only reach the latest one.
     */
    private lateinit var dialog: AlertDialog
    private val tag = "ShareVehicleActivity"
    private lateinit var adapter: UsersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_vehicle)
        Vars.setMovMaqCabecera(
                this,
                findViewById(R.id.travelsHeaderChapa),
                findViewById(R.id.movTypeTitle),
                findViewById(R.id.movMaqCabeceraContainer),
                findViewById(R.id.movMaqCabKm)
        )
        // Runs after setContentView, because the reply later fills travelsListView from this
        // layout.
        loadUsers()
    }

    private fun loadUsers() {
        val url = API.hostName + "/vehicles/share/users/"
        Log.d(tag, "loadUsers($url)")
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Usuarios")
        builder.setMessage("Buscando ...")
        // Not cancelable, so it stays up until the reply callback dismisses it.
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()
        Fuel.post(url, listOf(Pair("token", SharedApp.prefs.token))).responseString { _, response, result ->
            dialog.dismiss()
            Log.w(tag, "response.statusCode: ${response.statusCode}")
            // The UI work runs through runOnUiThread on the main thread, whatever thread the reply
            // arrives on.
            runOnUiThread {
                // Only status 200 is parsed; any other status shows the code and message and
                // closes the screen.
                if (response.statusCode == 200) {
                    Log.w(tag, "result.get(): ${result.get()}")
                    try {
                        val usersResponse = Gson().fromJson(result.get(), UsersResponse::class.java)
                        // Errors sent by the server also close the screen, while a parse exception
                        // only shows a toast and leaves the screen open with no list.
                        if (usersResponse.errors.size > 0) {
                            Toast.makeText(this, usersResponse.errors.toString(), Toast.LENGTH_SHORT).show()
                            Log.e(tag, usersResponse.errors.toString())
                            finish()
                        } else {
                            // Kept in Vars so the click handlers can index the same list by row
                            // position.
                            Vars.users = usersResponse.users
                            loadRecyclerView()
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(tag, ex.localizedMessage)
                    }
                } else {
                    Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                    finish()
                }
            }
        }
    }

    private fun loadRecyclerView(){
        // The adapter gets the same list as Vars.users, so a row position is also an index into
        // Vars.users.
        adapter = UsersAdapter(Vars.users)
        travelsListView.layoutManager = LinearLayoutManager(this)
        travelsListView.adapter = adapter
        // Each call adds one more listener; it runs once per successful load.
        travelsListView.addOnItemTouchListener(CustomRecyclerViewItemTouchListener(travelsListView, intArrayOf(R.id.callUserBtn),
            object: CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                override fun onClick(view: View, position: Int) {
                    Log.d(tag, Vars.users[position].toString())
                    // Exact, case-sensitive match: if USUARIO is "ana" and the stored username is
                    // "Ana", the share dialog still opens.
                    if(Vars.users[position].USUARIO == SharedApp.prefs.username){
                        Toast.makeText(this@ShareVehicleActivity, "No puedes prestarte tu propio vehículo \uD83E\uDD26\uD83C\uDFFB\u200D\u2642\uFE0F", Toast.LENGTH_SHORT).show()
                    } else {
                        askForShare(position)
                    }
                }

                // Block, backup and long clicks only log their position.
                override fun onBlockClick(view: View, position: Int) {
                    Log.d(tag, "Block action on position = $position")
                }

                override fun onBackupClick(view: View, position: Int) {
                    Log.d(tag, "Backup action on position = $position")
                }

                override fun onLongClick(view: View, position: Int) {
                    Log.d(tag, "Long click action on position = $position")
                }
            }))
    }

    private fun askForShare(position: Int) {
        // Set as soon as the dialog opens, so it stays set even when CANCELAR is pressed.
        Vars.shareUser = Vars.users[position]
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Compartir Vehículo")
        builder.setMessage("¿Deseas compartir el vehículo con ${Vars.users[position].USUARIO}?")
        builder.setCancelable(true)
        // CANCELAR does nothing beyond closing the dialog.
        builder.setNegativeButton("CANCELAR") { _ : DialogInterface, _ : Int -> }
        builder.setPositiveButton("PRESTAR") { _ : DialogInterface, _ : Int ->
            postShareVehicle(Vars.users[position].USUARIO)
        }
        dialog = builder.create()
        dialog.show()
    }

    private fun postShareVehicle(usuario: String) {
        val url = API.hostName + "/vehicles/share/"
        Log.d(tag, "postShareVehicle($url)")

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Compartiendo vehículo")
        builder.setMessage("conectando ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // OWNER and NMOVIL come from Vars.vehicle, so the vehicle being shared must already be in
        // Vars before this screen opens.
        val postBody: List<Pair<String, Any?>> = listOf(
                Pair("token", SharedApp.prefs.token),
                Pair("OWNER_ID", Vars.vehicle.OWNER),
                Pair("NMOVIL", Vars.vehicle.NMOVIL),
                Pair("SHARE_TO", usuario)
        )
        // the token is left out of the log
        Log.d("$tag body", postBody.filter { it.first != "token" }.toString())

        Fuel.post(url, postBody).responseString { _, response, result ->
            dialog.dismiss()
            Log.w(tag, "response.statusCode: ${response.statusCode}")
            // Unlike loadUsers, a status other than 200 leaves the screen open, so the user can
            // try again.
            if (response.statusCode == 200) {
                runOnUiThread {
                    Log.w(tag, "result.get(): ${result.get()}")
                    try {
                        val shareResponse = Gson().fromJson(result.get(), ShareResponse::class.java)
                        if (shareResponse.errors.size > 0) {
                            Toast.makeText(this, shareResponse.errors.toString(), Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this, "Vehículo compartido exitósamente", Toast.LENGTH_LONG).show()
                            // The server's list replaces the whole local list rather than being
                            // merged into it.
                            Vars.vehicles = shareResponse.vehicles
                            // Points Vars.vehicle at the fresh copy with the same NMOVIL; with no
                            // match the old object stays, and with duplicates the last match wins.
                            for (vehicle in Vars.vehicles) {
                                if(vehicle.NMOVIL == Vars.vehicle.NMOVIL){
                                    Vars.vehicle = vehicle
                                }
                            }
                            // Set only after a share succeeds, just before the screen closes.
                            Vars.vehiclesWasUpdated = true
                            finish()
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

            } else {
                // This toast runs outside runOnUiThread, on whatever thread the reply arrives on.
                Toast.makeText(this, "${response.statusCode} | ${response.responseMessage}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * dialog is always assigned by now, because loadUsers creates one during onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }
}
