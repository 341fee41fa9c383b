/*
 * Lists vehicle owners for an admin. onCreate calls getOwners, which shows a blocking dialog,
 * posts the stored token to the owners endpoint with Fuel, and parses a 200 reply into
 * OwnersResponse. On success the owners go into the shared Vars.owners and loadRecyclerView shows
 * them; on error messages or a non-200 status the activity finishes. Tapping a row copies that
 * owner into Admin.owner before opening OwnerVehiclesActivity. The menu opens the add-owner screen
 * or logs out by clearing prefs, restarting at the splash screen and stopping the foreground
 * service.
 */
package py.com.idesa.docufotos.sections.vehicles.admin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

import java.util.Locale

import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.Admin
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.admin._adapters.OwnersAdapter
import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnersResponse
import py.com.idesa.docufotos.sections.vehicles.admin.add.VehiclesAdminAddOwnerActivity
import py.com.idesa.docufotos.sections.vehicles.admin.owner.OwnerVehiclesActivity
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class VehiclesAdminMainActivity : AppCompatActivity() {

    private val tag = "VehiclesAdminMainActivity"
    /**
     * Assigned in getOwners, which onCreate always calls, so it is initialized by the time
     * onDestroy dismisses it.
     */
    private lateinit var dialog : AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicles_admin_main)
        getOwners()
    }
    private fun getOwners () {

        val url = API.hostName + "/vehicles/owners/"
        Log.d(tag, "getOwners($url)")

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Propietarios")
        builder.setMessage("Esperando ...")
        // Not cancelable, so the screen stays blocked until a reply arrives and the callback
        // dismisses it.
        builder.setCancelable(false)

        dialog = builder.create()
        dialog.show()

        // The POST body carries only the stored token as a key/value pair.
        val postData = listOf(
            "token" to SharedApp.prefs.token
        )

        Fuel.post(url, postData).responseString { _, response, result ->
            dialog.dismiss()
            Log.w(tag, "response.statusCode: ${response.statusCode}")

            // Toasts, finishing and the list setup all run inside runOnUiThread.
            runOnUiThread {
                if (response.statusCode == 200) {
                    Log.w(tag, "result.get(): ${result.get()}")
                    try {
                        val  ownersResponse  = Gson().fromJson(result.get(), OwnersResponse::class.java)
                        // Any error message closes the screen after the toast, even though the
                        // HTTP status was 200.
                        if (ownersResponse.errors.size > 0) {
                            Toast.makeText(this, ownersResponse.errors.toString(), Toast.LENGTH_SHORT).show()
                            Log.e(tag, ownersResponse.errors.toString())
                            this.finish()
                        } else {
                            // Vars.owners must be set before loadRecyclerView, because both the
                            // adapter and the row click handler index into it.
                            Vars.owners = ownersResponse.owners
                            loadRecyclerView()
                        }
                    } catch (ex: Exception) {
                        // Malformed JSON or any other exception in this branch is only toasted;
                        // unlike the other failures, the activity stays open with no list.
                        Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(tag, ex.localizedMessage)
                    }
                } else {
                    // Any status other than 200 lands here, including a connection that failed
                    // without a reply, and the screen closes.
                    Toast.makeText(this,"Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                    this.finish()
                }
            }
        }
    }
    private fun loadRecyclerView() {

        // getOwners runs only from onCreate, so this adds one touch listener per activity
        // instance; running it again would add another listener.
        findViewById<RecyclerView>(R.id.ownersListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ownersListView).adapter = OwnersAdapter(Vars.owners)

        findViewById<RecyclerView>(R.id.ownersListView).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(findViewById<RecyclerView>(R.id.ownersListView),
                intArrayOf(R.id.btnAdminCarList),
        object : CustomRecyclerViewItemTouchListener.MyCustomClickListener{
            // Block, backup and long-click actions only log the position.
            override fun onBlockClick(view: View, position: Int) {
                Log.d(tag, "Block action on position = $position")
            }

            override fun onBackupClick(view: View, position: Int) {
                Log.d(tag, "Backup action on position = $position")
            }

            override fun onClick(v: View, position: Int) {
                Log.d(tag, "${Vars.owners[position]}")
                // position indexes Vars.owners, the same list given to the adapter, so row n maps
                // to owner n; Admin.owner is set before the next activity starts.
                Admin.owner = Vars.owners[position].owner
                startActivity(Intent(this@VehiclesAdminMainActivity, OwnerVehiclesActivity::class.java))
            }

            override fun onLongClick(v: View, position: Int) {
                Log.d(tag, "Long click action on position = $position")
            }
        }))
    }
    ///// MENU OPTIONS /////

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The username item is added before the inflated items and uppercased with Locale.US, so
        // "admin" shows as » ADMIN «. It has no id, so selecting it falls to the else branch.
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")
        menuInflater.inflate(R.menu.vehicles_admin_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; anything else gets super's answer.
        var result = true
        when (item.itemId) {
            R.id.btnAdminAddOwner -> {
                startActivity(Intent(this, VehiclesAdminAddOwnerActivity::class.java))
            }
            R.id.btnLogOut -> {
                // Prefs are cleared before the splash screen starts, so it no longer sees the
                // token. CLEAR_TASK with NEW_TASK drops the current task, and the EXIT extra goes
                // to SplashActivity.
                SharedApp.prefs.reset()
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("EXIT", true)
                startActivity(intent)
                // The foreground service is stopped and this activity finished only after the
                // splash intent has been sent.
                ForegroundService.Companion.stopService(this)
                finish()
            }
            else -> {
                result = super.onOptionsItemSelected(item)
            }
        }
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }
}
