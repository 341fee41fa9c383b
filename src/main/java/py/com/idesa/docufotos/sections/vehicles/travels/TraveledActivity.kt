/*
 * Shows the trip history of the selected vehicle. onCreate fills the header through
 * Vars.setMovMaqCabecera and then calls loadTraveleds, which posts the token and the vehicle's
 * NMOVIL to /vehicles/traveled/ behind a dialog the user cannot dismiss. On HTTP 200 the JSON
 * becomes a TravelsResponse whose trips go into shared Vars, and loadRecyclerView binds them.
 * Tapping a row stores that trip in Vars.travel and opens TravelActivity. onResume rebinds the
 * list only while Vars.vehiclesWasUpdated is set, so other screens report changes through that
 * shared flag.
 */
package py.com.idesa.docufotos.sections.vehicles.travels

import android.content.Intent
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
import py.com.idesa.docufotos.sections.vehicles.travels.adapters.TraveledAdapter
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.TravelsResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class TraveledActivity : AppCompatActivity() {
    /**
     * Assigned in loadTraveleds before the request goes out, because the Fuel callback dismisses
     * it.
     */
    private lateinit var dialog : AlertDialog
    /**
     * Stays null until the first successful load, so onResume skips its refresh before a list
     * exists.
     */
    private var adapter : TraveledAdapter? = null
    var tag = "TraveledActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traveled)

        var movMaqCabChapa        = findViewById<TextView>(R.id.travelsHeaderChapa)
        var movTypeTitle        = findViewById<TextView>(R.id.movTypeTitle)
        var movMaqCabeceraContainer      = findViewById<LinearLayout>(R.id.movMaqCabeceraContainer)
        var movMaqCabKm           = findViewById<TextView>(R.id.movMaqCabKm)

        Vars.setMovMaqCabecera(this, movMaqCabChapa, movTypeTitle,  movMaqCabeceraContainer, movMaqCabKm)

        loadTraveleds()
    }

    private fun loadTraveleds(){
        val url =  API.hostName + "/vehicles/traveled/"
        Log.d(tag, "loadTraveleds(" + url + ")")

        var builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Histórico")
        builder.setMessage("Aguarde un momento ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // The values go as form parameters of the POST. Vars.vehicle must already hold the chosen
        // vehicle, since its NMOVIL selects the trips.
        val parameters = listOf("token" to SharedApp.prefs.token, "nmovil" to Vars.vehicle.NMOVIL)
        Log.d(tag, parameters.toString())

        // The UI work is posted with runOnUiThread because the callback dismisses the dialog,
        // shows toasts and builds views.
        Fuel.post(url, parameters).responseString { _, response, result ->
            runOnUiThread {
                // Dismissed before the status is checked, so the dialog closes on success and on
                // error.
                dialog.dismiss()
                Log.w(tag, "response.statusCode: " + response.statusCode)
                if (response.statusCode == 200) {
                    Log.w(tag, "result.get(): " + result.component1())
                    try {
                        var travelsResponse = Gson().fromJson(result.get(), TravelsResponse::class.java)
                        // If the response's current trip has ID 0 or less, the previous
                        // Vars.currentTravel is kept; the trip list is replaced in every case.
                        if(travelsResponse.current.ID > 0)
                            Vars.currentTravel = travelsResponse.current
                        Vars.traveled = travelsResponse.travels
                        loadRecyclerView()

                    } catch (e : Exception){
                        Log.e(tag, e.localizedMessage.toString())
                        Toast.makeText(this, e.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Log.e(tag, "Error en la conexión")
                    Toast.makeText(this, "Error en la conexión", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume()")
        // Both conditions are needed. The flag is cleared afterwards so a later resume does not
        // rebind again.
        if(adapter != null && Vars.vehiclesWasUpdated){
            Log.d(tag, Vars.traveled.toString())
            adapter!!.swapItems(Vars.traveled)
            adapter!!.notifyDataSetChanged()
            Vars.vehiclesWasUpdated = false
        }
    }

    /**
     * Each call makes a new adapter and adds another touch listener to the same RecyclerView.
     */
    private fun loadRecyclerView(){
        var itemsAdapter = TraveledAdapter(Vars.traveled)
        adapter = itemsAdapter
        var recyclerView : RecyclerView = findViewById(R.id.travelsListView)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.setAdapter(itemsAdapter)

        // These ids go to CustomRecyclerViewItemTouchListener; viajeDestino is the row button that
        // TraveledAdapter fills.
        var recyclerViewIds = intArrayOf(R.id.viajeDestino)
        val customListener = object : CustomRecyclerViewItemTouchListener.MyCustomClickListener{
            override fun onLongClick(view: View, position: Int) {}
            override fun onBackupClick(view: View, position: Int) {}
            override fun onBlockClick(view: View, position: Int) {}
            override fun onClick(view: View, position: Int) {
                // The position indexes Vars.traveled, which matches the rows while the adapter
                // holds that same list.
                Log.d(tag, Vars.traveled[position].toString())
                // The chosen trip is handed over through the shared Vars.travel, not through
                // Intent extras.
                Vars.travel = Vars.traveled[position]
                startActivity(Intent(this@TraveledActivity, TravelActivity::class.java))
            }
        }
        recyclerView.addOnItemTouchListener(CustomRecyclerViewItemTouchListener(recyclerView, recyclerViewIds, customListener))
    }
}
