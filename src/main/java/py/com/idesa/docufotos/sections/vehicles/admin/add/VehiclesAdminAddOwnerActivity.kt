/*
 * Lets an administrator pick a user as an owner. It posts the stored token to the users endpoint,
 * shows a progress dialog the user cannot close, and fills a list from the parsed reply. State
 * moves through the shared Admin and Vars objects. A tap stores the user's USUARIO in Admin.owner
 * and opens AdminOwnerAddMovilActivity. When this screen resumes and Admin.movil holds a positive
 * NMOVIL, it clears both values and closes. A server error list, a non-200 status or a parse
 * failure is shown as a toast, and the first two also close the screen.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.add

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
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
import py.com.idesa.docufotos.sections.vehicles._adapters.UsersAdapter
import py.com.idesa.docufotos.sections.vehicles._gsons.UsersResponse
import py.com.idesa.docufotos.sections.vehicles.admin.add._gson.VehicleToAddToOwner
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class VehiclesAdminAddOwnerActivity : AppCompatActivity() {

    private val tag = "AddOwner"
    private lateinit var dialog: AlertDialog
    private lateinit var adapter: UsersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicles_admin_add_owner)
        // Starts from an empty vehicle with NMOVIL 0, so the onResume that follows onCreate does
        // not close the screen straight away.
        Admin.movil = VehicleToAddToOwner()
        loadUsers()
    }

    override fun onResume() {
        super.onResume()
        // Once a vehicle has been chosen, reset the selection and close
        if (Admin.movil.NMOVIL>0){
            Admin.owner = ""
            Admin.movil  = VehicleToAddToOwner()
            finish()
        }
    }

    private fun loadUsers(){
        val url = API.hostName + "/vehicles/share/users/"
        Log.d(tag, "loadUsers($url)")
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Obteniendo Usuarios")
        dialogBuilder.setMessage("Buscando ...")

        // The user cannot dismiss the dialog; only the reply callback closes it.
        dialogBuilder.setCancelable(false)

        dialog = dialogBuilder.create()
        dialog.show()

        val token = SharedApp.prefs.token
        // Sends the token as a form parameter. The callback dismisses the dialog first, then
        // switches to the UI thread before it touches views or shows toasts.
        Fuel.post(url, listOf("token" to token)).responseString { _, response, result ->
            dialog.dismiss()
            Log.w(tag, "response.statusCode: " + response.statusCode)
            runOnUiThread {
                if (response.statusCode == 200) {
                    Log.w(tag, "result.get(): " + result.get())
                    try {
                        // result.get() and Gson can both throw. The catch below shows the message
                        // but, unlike the other failure paths, leaves the screen open.
                        val usersResponse = Gson().fromJson(result.get(), UsersResponse::class.java)

                        if (usersResponse.errors.size > 0) {
                            Toast.makeText(this, usersResponse.errors.toString(), Toast.LENGTH_SHORT)
                                .show()
                            Log.e(tag, usersResponse.errors.toString())
                            finish()
                        } else {
                            // The list is kept in Vars.users because the tap handler looks up the
                            // tapped row by its position in that same list.
                            Vars.users = usersResponse.users
                            loadRecyclerView()

                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(tag, e.localizedMessage)
                    }
                } else {
                    Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                    finish()
                }
            }
        }
    }

    /**
     * Builds the list only after a successful reply. Touches inside a row's
     * containerUserEnterprise go to the listener below, whose long-click, block and backup actions
     * only log.
     */
    private fun loadRecyclerView() {
        adapter = UsersAdapter(Vars.users)
        findViewById<RecyclerView>(R.id.adminAddOwnerListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.adminAddOwnerListView).adapter = adapter
        findViewById<RecyclerView>(R.id.adminAddOwnerListView).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(
                findViewById<RecyclerView>(R.id.adminAddOwnerListView),
                intArrayOf(R.id.containerUserEnterprise),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(itemLayout: View, position: Int) {
                        Log.d(tag, Vars.users[position].toString())
                        // Only the user's USUARIO is passed to the next screen, through
                        // Admin.owner.
                        Admin.owner = Vars.users[position].USUARIO
                        startActivity(Intent(this@VehiclesAdminAddOwnerActivity, AdminOwnerAddMovilActivity::class.java))
                    }

                    override fun onLongClick(itemLayout: View, position: Int) {
                        Log.d(tag, "Long click action on position = $position")
                    }

                    override fun onBlockClick(itemLayout: View, position: Int) {
                        Log.d(tag, "Block action on position = $position")
                    }

                    override fun onBackupClick(itemLayout: View, position: Int) {
                        Log.d(tag, "Backup action on position = $position")
                    }
                }
            )
        )
    }

    /**
     * dialog is assigned in loadUsers, which onCreate always calls, so it is set by the time this
     * runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }
}
