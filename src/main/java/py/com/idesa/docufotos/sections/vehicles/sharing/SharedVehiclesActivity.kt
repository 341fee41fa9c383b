/*
 * Shows the share history for the current vehicle. On creation it sets up the header, then posts
 * the saved token and the vehicle's NMOVIL to the API while a dialog blocks the screen. The JSON
 * reply is parsed into SharedResponse: any errors are shown in a toast, otherwise the shared list
 * goes to a SharedAdapter in the RecyclerView. Row taps only write to the log.
 */
package py.com.idesa.docufotos.sections.vehicles.sharing

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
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
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.sharing.adapters.SharedAdapter
import py.com.idesa.docufotos.sections.vehicles.sharing.gson.Shared
import py.com.idesa.docufotos.sections.vehicles.sharing.gson.SharedResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class SharedVehiclesActivity : AppCompatActivity() {
    private val tag = "SharedVehiclesActivity"
    private lateinit var dialog: AlertDialog

    private lateinit var adapter: SharedAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_vehicles)

        // Hands the four header views to Vars.setMovMaqCabecera; what they show comes from there,
        // not from this screen.
        Vars.setMovMaqCabecera(
            this,
            findViewById<TextView>(R.id.travelsHeaderChapa) ,
            findViewById<TextView>(R.id.movTypeTitle) ,
            findViewById<LinearLayout>(R.id.movMaqCabeceraContainer) ,
            findViewById<TextView>(R.id.movMaqCabKm) )


        // Runs on every creation, so a recreated activity sends the request again and builds a new
        // dialog.
        loadSharedHistory()

    }

    private fun loadSharedHistory() {
        // The fixed path is appended to API.hostName, which supplies the scheme and host.
        val url = (API.hostName.plus( "/vehicle/shared/") )
        Log.d(tag, "loadSharedHistory(${url})")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Histórico")
        builder.setMessage("Aguarde un momento ...")
        // Back cannot close the dialog; only the reply callback or onDestroy dismisses it.
        builder.setCancelable(false)

        dialog = builder.create()
        dialog.show()


        // Sent as form parameters of the POST, taken from saved preferences and from the vehicle
        // held in Vars.
        val bodyParams = listOf("token" to SharedApp.prefs.token , "NMOVIL" to Vars.vehicle.NMOVIL)

        // The callback runs once per request, whatever the outcome; dismissing first closes the
        // dialog for every status.
        Fuel.post(url, bodyParams).responseString { request, response, result ->
                dialog.dismiss()
                Log.w(tag, "response.statusCode: ${response.statusCode}")

                // Only status 200 is parsed; any other status ends after the log line, with
                // nothing shown to the user.
                if (response.statusCode == 200)
                this@SharedVehiclesActivity.runOnUiThread {
                    Log.w(tag, "result.get(): ${result.get()}")
                    try {
                        // Gson builds SharedResponse through its no-argument constructor, so a
                        // reply without errors or shared keeps the empty lists. An empty body
                        // gives null, and reading errors on it throws into the catch below.
                        var response = Gson().fromJson(result.get(), SharedResponse::class.java)
                        // A non-empty list is shown through its toString, e.g. ["a","b"] becomes
                        // "[a, b]", and the list is not loaded.
                        if (response.errors.size > 0) {
                            Toast.makeText(
                                    this@SharedVehiclesActivity,
                                    response.errors.toString(),
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            loadRecyclerView(response.shared)
                        }
                    } catch (e: Exception) {
                        Log.e(tag, e.localizedMessage)
                        Toast.makeText(this@SharedVehiclesActivity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }

    }

    /**
     * Called once per successful load; each call sets a new adapter and adds another touch
     * listener to the same view.
     */
    private fun loadRecyclerView(shared: ArrayList<Shared>) {
        adapter = SharedAdapter(shared)
        findViewById<RecyclerView>(R.id.travelsListView).layoutManager = LinearLayoutManager(this@SharedVehiclesActivity)
        findViewById<RecyclerView>(R.id.travelsListView).adapter = this.adapter

        findViewById<RecyclerView>(R.id.travelsListView).addOnItemTouchListener(
                CustomRecyclerViewItemTouchListener(
                        findViewById(R.id.travelsListView),
                        intArrayOf(R.id.movInfoContainer),
                        object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                            override fun onClick(view: View, position: Int) {
                                Log.d(tag, shared.toString())
                                // position indexes the same list the adapter was built from, so it
                                // names the tapped row.
                                Log.d(tag, shared[position].toString())
                            }

                            override fun onLongClick(view: View, position: Int) {
                                Log.d(tag, "Long click action on position = $position")
                            }

                            override fun onBlockClick(view: View, position: Int) {
                                Log.d(tag, "Long click action on position = $position")
                            }

                            override fun onBackupClick(view: View, position: Int) {
                                Log.d(tag, "Long click action on position = $position")
                            }
                        }
                )
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }


}
