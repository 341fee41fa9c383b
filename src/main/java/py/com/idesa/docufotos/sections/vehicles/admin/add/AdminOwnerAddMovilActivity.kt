/*
 * Lets an admin pick a vehicle to assign to the owner held in Admin.owner. On create it posts the
 * session token and owner to the server, parses the JSON reply, stores the vehicle list in
 * Admin.ownerVehicles and shows it in a RecyclerView. A tap on a row sets Admin.movil and opens a
 * confirmation dialog. Confirming posts the owner and vehicle number, and a reply without errors
 * returns to VehiclesMainActivity. Both requests share one dialog field and the same way of
 * handling the reply.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.add

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import android.content.Intent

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
import py.com.idesa.docufotos.sections.vehicles.VehiclesMainActivity
import py.com.idesa.docufotos.sections.vehicles.admin.add._adapters.AdminOwnerVehiclesAdapter
import py.com.idesa.docufotos.sections.vehicles.admin.add._gson.OwnerVehiclesToAddResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class AdminOwnerAddMovilActivity : AppCompatActivity() {
    private lateinit var adapter: AdminOwnerVehiclesAdapter
    var tag = "AdminOwnerAddMov"
    /**
     * Holds the most recent dialog. Each progress dialog and the confirmation overwrite it, and
     * onDestroy dismisses whichever one is current. loadVehicles in onCreate sets it first, so it
     * is initialised before onDestroy can run.
     */
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_owner_add_movil)
        loadVehicles()

    }
    /**
     * Shows a progress dialog that cannot be cancelled while the vehicle list is fetched. The
     * reply callback closes it again.
     */
    private fun loadVehicles() {
        val fullURL = API.hostName+"/vehicles/owner/to/add/"
        Log.d(tag, "loadVehicles($fullURL)")
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Obteniendo Vehículos")
        dialogBuilder.setMessage("procesando ...")
        dialogBuilder.setCancelable(false)
        dialog = dialogBuilder.create()
        dialog.show()
        // Both values come from shared state, so Admin.owner must already be set when this screen
        // opens.
        val parameters = listOf(
            "token" to SharedApp.prefs.token,
            "owner" to Admin.owner
        )
        // The request runs asynchronously. The callback first dismisses the progress dialog, then
        // hands the reply to runOnUiThread so that Toasts and views are touched from the main
        // thread.
        Fuel.post(fullURL, parameters)
            .responseString { request, response, result ->
                dialog.dismiss()
                Log.w(tag, "response.statusCode: ${response.statusCode}")
                runOnUiThread() {
                    // Only status 200 counts as success. Any other code shows the status and
                    // message, then closes the screen, since there is no list to show.
                    if (response.statusCode == 200) {
                        Log.w(tag, "result.get(): ${result.get()}")
                        try {
                            // This shadows the HTTP response, so from here on response means the
                            // parsed body.
                            val response: OwnerVehiclesToAddResponse = Gson().fromJson(result.get(), OwnerVehiclesToAddResponse::class.java)
                            // An empty errors list means success. For example, errors=[] stores
                            // and lists the vehicles, while errors=["x"] shows [x] in a Toast and
                            // leaves the list empty.
                            if (!(response.errors.size>0)) {
                                Admin.ownerVehicles = response.vehicles
                                loadRecyclerView()
                            } else {
                                Toast.makeText(this, response.errors.toString(), Toast.LENGTH_SHORT).show()
                                Log.e(tag, response.errors.toString())
                            }
                        } catch (ex: Exception ){
                            Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(tag, ex.localizedMessage)
                        }
                    } else {
                        Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}" , Toast.LENGTH_SHORT).show()
                        Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                        finish()
                    }
                }
            }
    }

    /**
     * Binds Admin.ownerVehicles to the adapter. The touch listener uses row positions as indexes
     * into that same list, so the list must not be replaced while it is shown.
     */
    private fun loadRecyclerView() {
        val myDataSet = Admin.ownerVehicles
        adapter = AdminOwnerVehiclesAdapter(myDataSet)
        findViewById<RecyclerView>(R.id.adminOwnerVehiclesToAddListView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.adminOwnerVehiclesToAddListView).adapter = this.adapter

        findViewById<RecyclerView>(R.id.adminOwnerVehiclesToAddListView).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(
                findViewById(R.id.adminOwnerVehiclesToAddListView),
                intArrayOf(R.id.sado_shareBtn),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    // position indexes Admin.ownerVehicles, which is also the adapter's data set,
                    // so the row tapped and the vehicle chosen match.
                    override fun onClick(view: View, position: Int) {
                        Log.d(tag, Admin.ownerVehicles[position].toString())
                        // Set before askForAssign, because the dialog text and postAddMovilToOwner
                        // both read Admin.movil.
                        Admin.movil = Admin.ownerVehicles[position]
                        askForAssign()
                    }

                    override fun onLongClick(view: View, position: Int) {
                        Log.d(tag, "Long click action on position = $position")
                    }

                    override fun onBlockClick(view: View, position: Int) {
                        Log.d(tag, "Block action on position = $position")
                    }

                    override fun onBackupClick(view: View, position: Int) {
                        Log.d(tag, "Backup action on position = $position")
                    }

                }
            )
        )
    }
    /**
     * Asks for confirmation before any change is sent. Cancel only closes the dialog, and ASIGNAR
     * starts the request. The message reads Admin.movil and Admin.owner, so both must be set
     * before this is called.
     */
    private fun askForAssign() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Asignar Propietario de Vehículo")
        dialogBuilder.setMessage("¿Seguro de asignar el móvil ${Admin.movil.NMOVIL} | ${Admin.movil.DESMOV} al usuario ${Admin.owner}?")
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton("CANCELAR") { dialog, id ->
        }
        dialogBuilder.setPositiveButton("ASIGNAR") { dialog, id ->
            postAddMovilToOwner()
        }
        dialog = dialogBuilder.create()
        dialog.show()
    }
    /**
     * Sends the assignment, using the same progress dialog and reply handling as loadVehicles. The
     * difference is that success navigates away instead of filling the list.
     */
    private fun postAddMovilToOwner() {
        val fullURL = API.hostName+"/vehicles/owner/add/"
        Log.d(tag, "postAddMovilToOwner($fullURL)")
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Obteniendo Vehículos")
        dialogBuilder.setMessage("procesando ...")
        dialogBuilder.setCancelable(false)
        dialog = dialogBuilder.create()
        dialog.show()
        // nmovil is the number of the vehicle confirmed in askForAssign.
        val parameters = listOf(
            "token" to SharedApp.prefs.token,
            "owner" to Admin.owner,
            "nmovil" to Admin.movil.NMOVIL
            )
        // the session token is left out of the log
        Log.d(tag, parameters.filter { it.first != "token" }.toString())
        Fuel.post(fullURL, parameters)
            .responseString { request, response, result ->
                dialog.dismiss()
                Log.w(tag, "response.statusCode: ${response.statusCode}")
                runOnUiThread() {
                    if (response.statusCode == 200) {
                        Log.w(tag, "result.get(): ${result.get()}")
                        try {
                            // The reply is parsed with the same response type as the list request,
                            // and only its errors list is checked.
                            val response: OwnerVehiclesToAddResponse = Gson().fromJson(result.get(), OwnerVehiclesToAddResponse::class.java)
                            if (!(response.errors.size>0)) {
                                val myIntent = Intent(this.applicationContext, VehiclesMainActivity::class.java)
                                // CLEAR_TOP means that, if VehiclesMainActivity is already in the
                                // back stack, the activities above it, this one included, are
                                // finished and it comes to the front.
                                myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(myIntent)

                            } else {
                                // The server refused the assignment. The screen stays open, so
                                // another vehicle can be chosen.
                                Toast.makeText(this, response.errors.toString(), Toast.LENGTH_SHORT).show()
                                Log.e(tag, response.errors.toString())
                            }
                        } catch (ex: Exception ){
                            Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(tag, ex.localizedMessage)
                        }
                    } else {
                        Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}" , Toast.LENGTH_SHORT).show()
                        Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                        // A failed connection closes this screen without any assignment having
                        // been confirmed.
                        finish()
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }
}
