/*
 * Shows a vehicle's unfinished travels and the vehicle's menu of sharing, history and return
 * actions. Open travels are read from the local SQLite table into the shared Vars state. The
 * RecyclerView adapter and the auto-navigation timer both read from that state. When at least one
 * open travel exists, the add button is hidden and the first travel opens after two seconds. The
 * two return actions POST to the API with Fuel. On success they clear the task and restart at
 * SplashActivity with EXIT set.
 */
package py.com.idesa.docufotos.sections.vehicles.travels

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_travels.*
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.ChecksHistoryActivity
import py.com.idesa.docufotos.sections.vehicles.checks.FuelHistoryActivity
import py.com.idesa.docufotos.sections.vehicles.sharing.ShareVehicleActivity
import py.com.idesa.docufotos.sections.vehicles.sharing.SharedVehiclesActivity
import py.com.idesa.docufotos.sections.vehicles.travels.adapters.TravelsAdapter
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.ReturnVehicleResponse
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps no travel data of its own. The list, the current travel and the selected travel all live
 * in Vars, which TravelAddActivity and TravelActivity also see.
 */
class TravelsMainActivity : AppCompatActivity() {
    private val tag = "TravelsActivity"

    /**
     * Holds whichever dialog was shown last. A confirmation dialog is replaced by the progress
     * dialog of the request it starts, and that progress dialog is the one the response callback
     * dismisses.
     */
    private lateinit var dialog: AlertDialog
    /**
     * Built in loadRecyclerView. onResume and getViajes check isInitialized because getViajes runs
     * in onCreate before the adapter exists.
     */
    private lateinit var adapter: TravelsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travels)
        // getViajes must run before startActivityMethods, because loadRecyclerView builds the
        // adapter from Vars.vehicle.TRAVELS and the timer checks Vars.travels.
        getViajes(Vars.vehicle.NMOVIL)
        startActivityMethods()
    }

    /**
     * Runs on first start and on every return from a child screen, so the list is reloaded after a
     * travel is added or finished elsewhere.
     */
    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume()")
        getViajes(Vars.vehicle.NMOVIL)
        // Vars.travels holds only travels with no end km and no end date. For example, one open
        // travel gives size 1, which hides the add button, so a vehicle has at most one travel
        // started from here at a time.
        if (Vars.travels.size > 0) {
            btnAddTravel.visibility = View.GONE
        } else {  // Si no hay ningún viaje sin terminar, permitir agregar uno.
            btnAddTravel.visibility = View.VISIBLE
        }
        Vars.setMovMaqCabecera(
            this, travelsHeaderChapa, movTypeTitle, movMaqCabeceraContainer, movMaqCabKm
        )
        // Only re-renders when getViajes or another screen has set vehiclesWasUpdated; the flag is
        // not cleared here.
        if (this::adapter.isInitialized && Vars.vehiclesWasUpdated) {
            Log.d(tag, Vars.travels.toString())
            adapter.swapItems(Vars.travels)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills Vars.travels, Vars.vehicle.TRAVELS and Vars.currentTravel from the travels rows of
     * this nmovil that have neither km_fin nor fecha_fin. If the query returns no rows, these
     * fields keep whatever they held before. The adapter refresh inside runs before the new rows
     * are read, so it renders the previously cached list.
     */
    private fun getViajes(nmovil: Int) {
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        // Traemos los viajes por si hay uno o más sin finalizar
        val cursor = db.rawQuery("select * from travels where nmovil = $nmovil and km_fin is null and fecha_fin is null order by _id asc", null)
        // Renderizamos lo que haya cacheado inicialmente.
        if (this::adapter.isInitialized && Vars.vehiclesWasUpdated) {
            Log.d(tag, Vars.travels.toString())
            adapter.swapItems(Vars.travels)
            adapter.notifyDataSetChanged()
        }
        // A new list on each call, so the adapter gets a fresh reference through swapItems rather
        // than a mutated one.
        val list = ArrayList<Travel>()
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndex("_id"))
            val destino = cursor.getString(cursor.getColumnIndex("destino"))
            val kmIni = cursor.getInt(cursor.getColumnIndex("km_ini"))
            val kmFin = cursor.getInt(cursor.getColumnIndex("km_fin"))
            val totalKm = cursor.getInt(cursor.getColumnIndex("total_km"))
            val fechaIni = cursor.getString(cursor.getColumnIndex("fecha_ini"))
            val fechaFin = cursor.getString(cursor.getColumnIndex("fecha_fin"))
            val totalTiempo = cursor.getString(cursor.getColumnIndex("total_tiempo"))
            val obs = cursor.getString(cursor.getColumnIndex("obs"))
            val started = cursor.getInt(cursor.getColumnIndex("started"))
            val photo = cursor.getString(cursor.getColumnIndex("photo"))

            val item = Travel()
            item.ID = id
            item.DESTINO = destino
            item.KM_INI = kmIni
            item.KM_FIN = kmFin
            item.TOTAL_KM = totalKm
            item.FECHA_INI = fechaIni
            item.OBS = obs
            // Every row loaded here is marked started whatever the started column holds, since the
            // query only returns travels that were begun and not finished.
            item.STARTED = true
            item.PHOTO = photo
            list.add(item)
            // Reassigned on every row, so after the loop both Vars fields point at the full list.
            // With rows _id 3 then 7, the list is [3, 7].
            Vars.travels = list
            Vars.vehicle.TRAVELS = list
            // Ends as the last row in _id order. With rows 3 and 7, currentTravel is travel 7,
            // while goToTravelView opens travels[0], travel 3.
            Vars.currentTravel = item
            Vars.vehiclesWasUpdated = true // Set the flag so if the list has changed, it can be recreated.
        }
        Log.d(tag, "viaje_get:${Vars.travels}")
        // The cursor is closed before the database, and both are closed on every call because a
        // new helper is opened each time.
        cursor.close()
        // Cerrar la conexión a la base de datos
        db.close()
    }

    /**
     * The adapter is created here, once per activity instance. onResume only swaps its items.
     */
    private fun startActivityMethods() {
        checkIfMaq()
        btnAddTravel.setOnClickListener {
            startActivity(Intent(this, TravelAddActivity::class.java))
        }
        loadRecyclerView()
        // Si hay algún viaje, esperar dos segundo y llevarse al usuario directamente a él.
        if (Vars.travels.size > 0) {
            // The TimerTask runs on the timer's own thread two seconds after onCreate, whether or
            // not the user has tapped something meanwhile.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    goToTravelView()
                }
            }, 2000)
        }
    }

    /**
     * Re-checks the size because the list may have changed during the two-second delay. It always
     * opens the first open travel.
     */
    private fun goToTravelView() {
        if (Vars.travels.size > 0) {
            Vars.travel = Vars.travels[0]
            startActivity(Intent(this, TravelActivity::class.java))
        }
    }

    /**
     * Only the button label changes for machines; the add flow itself is the same
     * TravelAddActivity.
     */
    private fun checkIfMaq() {
        if (Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
            btnAddTravel.text = "AGREGAR NUEVO TRABAJO"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The first entry is the logged-in username in uppercase with Locale.US, for example
        // "admin" becomes "» ADMIN «". It has no item id, so selecting it falls through to super.
        menu.add("» ${SharedApp.prefs.username.toUpperCase(Locale.US)} «")
        // A vehicle lent to this user (shared and not mine) gets the reduced shared menu. Owners
        // and unshared vehicles get the full menu.
        if (Vars.vehicle.SHARED && !Vars.vehicle.MINE) {
            menuInflater.inflate(R.menu.vehicle_menu_shared, menu)
        } else {
            menuInflater.inflate(R.menu.vehicle_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        var result = true
        when (item.itemId) {
            // Clears the saved preferences, including the token used by the API calls below. It
            // also stops the foreground service, so nothing keeps running after logout.
            R.id.btnLogOut -> {
                SharedApp.prefs.reset()
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("EXIT", true)
                startActivity(intent)
                ForegroundService.stopService(this)
                this.finish() // Matamos esta ventana
            }
            R.id.btnMenuShareVehicle -> {
                // A vehicle that is already shared cannot be lent again until it is recovered.
                if (Vars.vehicle.SHARED) {
                    Toast.makeText(this, "El vehículo ya está prestado a: ${Vars.vehicle.SHARED_TO}", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(Intent(this, ShareVehicleActivity::class.java))
                }
            }
            // The request is only sent after the positive button. The negative handler is empty
            // and just closes the dialog.
            R.id.btnMenuReturnMyVehicle -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Recuperar Vehículo Prestado")
                builder.setMessage("¿Quieres recuperar el vehículo prestado ahora?")
                builder.setNegativeButton(
                    "CANCELAR"
                ) { _: DialogInterface?, _: Int -> }
                builder.setPositiveButton("SI, RECUPERAR") { _, _ ->
                    postReturnMyVehicle()
                }
                dialog = builder.create()
                dialog.show()
            }
            R.id.btnMenuReturnVehicle -> {
                // An ID above zero means getViajes found an open travel, so the vehicle cannot be
                // returned until that travel is ended.
                if (Vars.currentTravel.ID > 0) {
                    Toast.makeText(this, "Primero debe para el viaje actual.", Toast.LENGTH_SHORT).show()
                } else {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Devolver vehículo")
                    builder.setMessage("¿Quieres devolver el vehículo ahora?")
                    // Reuses the check popup layout only as a dialog body. All three of its input
                    // fields are hidden, so nothing from it is sent.
                    val v: View = layoutInflater.inflate(R.layout.check_popup_add, null)
                    val matchNo = v.findViewById<EditText>(R.id.matchNo)
                    val kmEt = v.findViewById<EditText>(R.id.kmEt)
                    val notesEt = v.findViewById<EditText>(R.id.notesEt)
                    // Hide check fields.
                    kmEt.visibility = View.GONE
                    matchNo.visibility = View.GONE
                    notesEt.visibility = View.GONE
                    builder.setView(v)
                    builder.setNegativeButton(
                        "Cancelar"
                    ) { _: DialogInterface?, _: Int -> }
                    builder.setPositiveButton("Si, devolver") { _, _ ->
                        postReturnVehicle()
                    }
                    dialog = builder.create()
                    dialog.show()
                }
            }
            R.id.btnMenuSharedVehicle -> {
                startActivity(Intent(this, SharedVehiclesActivity::class.java))
            }
            R.id.btnMenuFuel -> {
                startActivity(Intent(this, FuelHistoryActivity::class.java))
            }
            R.id.btnMenuChecksVehicle -> {
                startActivity(Intent(this, ChecksHistoryActivity::class.java))
            }
            R.id.btnMenuTraveled -> {
                startActivity(Intent(this, TraveledActivity::class.java))
            }
            else -> {
                result = super.onOptionsItemSelected(item)
            }
        }
        return result
    }

    /**
     * Sends the token and the vehicle's SHARE_ID to the return endpoint. A 200 response whose body
     * has an empty errors list restarts the app at SplashActivity with a cleared task.
     */
    private fun postReturnVehicle() {
        val path = "${API.hostName}/vehicle/return/"
        Log.d(tag, "postCheckData($path)")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Devolviendo vehículo")
        builder.setMessage("Conectando ...")
        builder.setCancelable(false)
        // Not cancelable, so the user cannot leave it open-ended. It is dismissed as soon as any
        // response arrives, before the status code is checked.
        dialog = builder.create()
        dialog.show()
        val params = listOf(
            "token" to SharedApp.prefs.token,
            "SHARE_ID" to Vars.vehicle.SHARE_ID
        )
        // The session token is masked before logging.
        Log.w(tag, params.map { if (it.first == "token") it.first to "***" else it }.toString())
        // The callback receives failures too. A non-200 status goes to the else branch, while a
        // 200 with a failed result throws from result.get() inside the try.
        Fuel.post(path, params).responseString { _, response, result ->
            Log.w(tag, "response.statusCode: ${response.statusCode}")
            dialog.dismiss()
            when (response.statusCode) {
                200 -> {
                    Log.w(tag, "result.get(): ${result.component1()}")
                    runOnUiThread {
                        try {
                            val respObj = Gson().fromJson(result.get(), ReturnVehicleResponse::class.java)
                            // A 200 can still carry application errors. In that case the errors
                            // list is shown and the user stays on this screen.
                            if (respObj.errors.size > 0) {
                                Toast.makeText(this, respObj.errors.toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                // Navigate to the SplashActivity with the flag EXIT set to true.
                                val intent = Intent(applicationContext, SplashActivity::class.java)
                                // CLEAR_TASK with NEW_TASK drops the whole back stack, and
                                // finishAffinity closes this task's activities, so no vehicle
                                // screen stays reachable with back.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("EXIT", true)
                                startActivity(intent)
                                this.finishAffinity() // Matamos todas las ventanas.
                            }
                        } catch (e: Exception) {
                            // Covers both Gson parse failures and a failed result, shown as the
                            // exception's localized message.
                            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(tag, "${e.localizedMessage}")
                        }
                    }
                }
                else -> {
                    // The toast must be posted to the UI thread. The logging beside it needs no
                    // thread.
                    runOnUiThread { Toast.makeText(this, "${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show() }
                    Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                    Log.wtf(tag, result.toString())
                }
            }
        }
    }

    /**
     * Same flow as postReturnVehicle, but it identifies the vehicle by NMOVIL for the owner
     * recovering a lent vehicle, and its toasts use LENGTH_LONG.
     */
    private fun postReturnMyVehicle() {
        val path = "${API.hostName}/vehicle/return/me/"
        Log.d(tag, "postReturnMyVehicle($path)")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Recuperando vehículo prestado")
        builder.setMessage("Conectando con el servidor ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()
        val params = listOf(
            "token" to SharedApp.prefs.token,
            "nmovil" to Vars.vehicle.NMOVIL
        )
        // The session token is masked before logging.
        Log.w(tag, params.map { if (it.first == "token") it.first to "***" else it }.toString())
        Fuel.post(path, params).responseString { _, response, result ->
                Log.w(tag, "response.statusCode: ${response.statusCode}")
                dialog.dismiss()
                when (response.statusCode) {
                    200 -> {
                        Log.w(tag, "result.get(): ${result.component1()}")
                        runOnUiThread {
                            try {
                                val respObj = Gson().fromJson(result.get(), ReturnVehicleResponse::class.java)
                                if (respObj.errors.size > 0) {
                                    Toast.makeText(this, respObj.errors.toString(), Toast.LENGTH_LONG).show()
                                } else {
                                    // Navigate to the SplashActivity with the flag EXIT set to true.
                                    val intent = Intent(applicationContext, SplashActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.putExtra("EXIT", true)
                                    startActivity(intent)
                                    this.finishAffinity() // Matamos todas las ventanas.
                                }
                            } catch (e: Exception) {
                                Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
                                Log.e(tag, "${e.localizedMessage}")
                            }
                        }
                    }
                    else -> {
                        runOnUiThread { Toast.makeText(this, "${response.statusCode} ${response.responseMessage}", Toast.LENGTH_LONG).show() }
                        Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                        Log.wtf(tag, result.toString())
                    }
                }
        }
    }

    private fun loadRecyclerView() {
        // Binds Vars.vehicle.TRAVELS, the same list getViajes assigns to Vars.travels, so the
        // click handler's positions match the adapter.
        adapter = TravelsAdapter(Vars.vehicle.TRAVELS)
        travelsListView.layoutManager = LinearLayoutManager(this)
        travelsListView.adapter = adapter
        // Only taps on view_foreground within a row count as clicks.
        travelsListView.addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(travelsListView, intArrayOf(R.id.view_foreground),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(view: View, position: Int) {
                        Log.d(tag, Vars.travels.toString())
                        // Indexes Vars.travels by the adapter position. This relies on the adapter
                        // and Vars.travels holding the same list in the same order.
                        Vars.travel = Vars.travels[position]
                        Log.d(tag, Vars.travels[position].toString())
                        // An owner who has lent the vehicle out (shared and mine) cannot open a
                        // travel. The borrower and unshared vehicles go on to TravelActivity.
                        if (Vars.vehicle.SHARED && Vars.vehicle.MINE) {
                            Toast.makeText(this@TravelsMainActivity, "No puedes iniciar viaje. Vehículo prestado.", Toast.LENGTH_SHORT).show()
                        } else {
                            startActivity(Intent(this@TravelsMainActivity, TravelActivity::class.java))
                        }
                    }
                    // Long clicks and the backup and block actions do nothing on this list.
                    override fun onLongClick(view: View, position: Int) {}
                    override fun onBackupClick(view: View, position: Int) {}
                    override fun onBlockClick(view: View, position: Int) {}
                }
            )
        )
    }
}
