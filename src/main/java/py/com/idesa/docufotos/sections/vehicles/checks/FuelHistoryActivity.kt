/*
 * Shows a vehicle's fuel check history. On creation it fills a shared header and posts the session
 * token and the current vehicle's NMOVIL to the history endpoint behind a waiting dialog. A 200
 * reply is parsed with Gson, its checks are stored in Vars.check_history, and they are bound to a
 * list. Tapping a row puts that entry in Vars.currentCheckItem before opening CheckItemActivity,
 * so the list and the detail screen share state through Vars.
 */
package py.com.idesa.docufotos.sections.vehicles.checks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.checks.adapters.FuelHistoryAdapter
import py.com.idesa.docufotos.sections.vehicles.checks.gson.FuelHistoryResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class FuelHistoryActivity : AppCompatActivity() {

    private val TAG: String = "FuelHistoryActivity"

    private lateinit var adapter: FuelHistoryAdapter
    /**
     * Holds the waiting dialog so the network callback and onDestroy close the same instance; it
     * is assigned only in loadFuelHistory, which onCreate reaches on every creation.
     */
    private lateinit var dialog: AlertDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fuel_history)
        // Runs after setContentView because every step inside looks up views of this layout by id.
        loadActivityMethods()
    }

    private fun loadActivityMethods() {
        // Hands the four header views to Vars.setMovMaqCabecera, which fills them for the current
        // vehicle.
        Vars.setMovMaqCabecera(
            this,
            findViewById(R.id.travelsHeaderChapa),
            findViewById(R.id.movTypeTitle),
            findViewById(R.id.movMaqCabeceraContainer),
            findViewById(R.id.movMaqCabKm)
        )

        findViewById<Button>(R.id.btnLoadFuel).setOnClickListener {
            startActivity(Intent(this, LoadFuelActivity::class.java))
            // Closes this screen once the load screen starts, so it is not left beneath it on the
            // back stack.
            finish()
        }

        loadFuelHistory()
    }

    private fun loadFuelHistory() {
        val url = API.hostName + "/vehicle/fuel/history/"

        Log.d(TAG, "postingData($url)")

        // Set up progress before call
        val progressDialog = AlertDialog.Builder(this)
        progressDialog.setTitle("Obteniendo Histórico de Combustibles")
        progressDialog.setMessage("Consultando ...")
        progressDialog.setCancelable(false) // disable dismiss by tapping outside of the dialog

        dialog = progressDialog.create()
        // Show "Please wait"
        dialog.show()

        //build post
        val parameters = listOf(
            "token" to SharedApp.prefs.token,
            "movil_id" to Vars.vehicle.NMOVIL
        )

        // A parameter list on Fuel.post is sent as form fields, and the callback receives the body
        // as a string result.
        Fuel.post(url, parameters).responseString { request, response, result ->
            Log.w(TAG, "response.statusCode: ${response.statusCode}")

            //dismiss waiting dialog
            dialog.dismiss()

            //show response
            runOnUiThread {
                // Any other status goes to the else branch; for example, a 500 shows the toast
                // ending in "500".
                if (response.statusCode == 200) {
                    Log.w(TAG, "result.get(): ${result.get()}")

                    try {
                        val fuelHistoryResponse =
                            Gson().fromJson(result.get(), FuelHistoryResponse::class.java)
                        // Kept in Vars rather than only in the adapter so the row click handler
                        // can read the same list.
                        Vars.check_history = fuelHistoryResponse.checks

                        // Built only after the list is stored, because the adapter reads
                        // Vars.check_history when it is created.
                        loadRecyclerView()
                    } catch (e: Exception) {
                        // An empty or malformed body shows its message instead of crashing.
                        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(TAG, e.localizedMessage)
                    }
                } else {
                    Toast.makeText(
                        this,
                        "Ha ocurrido un error en la conexión. ${response.statusCode}",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }

    private fun loadRecyclerView() {
        adapter = FuelHistoryAdapter(Vars.check_history)
        val recyclerView = findViewById<RecyclerView>(R.id.checkOptionsListView)
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Only touches on listItemMainLayout inside a row are reported to the listener below.
        recyclerView.addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(
                recyclerView,
                intArrayOf(R.id.listItemMainLayout),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(view: View, position: Int) {
                        Log.d(TAG, Vars.check_history[position].toString())
                        // The position indexes the same list the adapter was built from, so
                        // tapping row 0 selects the first check.
                        Vars.currentCheckItem = Vars.check_history[position]
                        startActivity(Intent(this@FuelHistoryActivity, CheckItemActivity::class.java))
                    }

                    // Blocked, long and backup clicks do nothing on this screen.
                    override fun onBlockClick(view: View, position: Int) {

                    }

                    override fun onLongClick(view: View, position: Int) {

                    }

                    override fun onBackupClick(view: View, position: Int) {

                    }
                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }
}
