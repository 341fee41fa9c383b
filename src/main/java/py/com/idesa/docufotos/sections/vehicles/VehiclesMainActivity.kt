/*
 * Shows the user's vehicles. onCreate calls getVehicles, which blocks the screen with a dialog and
 * posts the stored token to the vehicles endpoint. A 200 reply without errors fills Vars and
 * rewrites the local moviles table, while any other status reads the list back from moviles. Both
 * paths end in loadRecyclerView, which lists Vars.vehicles. Tapping a row, or getting exactly one
 * vehicle, puts that vehicle and its travels into Vars and opens TravelsMainActivity.
 */
package py.com.idesa.docufotos.sections.vehicles

import android.content.ContentValues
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
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles._adapters.VehiclesAdapter
import py.com.idesa.docufotos.sections.vehicles._gsons.Vehicle
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse
import py.com.idesa.docufotos.sections.vehicles.admin.VehiclesAdminMainActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TravelsMainActivity
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class VehiclesMainActivity : AppCompatActivity() {
    private val tag = "VehiclesMainActivity"

    /**
     * Blocking wait dialog, made anew on each getVehicles call; it is closed when the reply
     * arrives and again in onDestroy.
     */
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicles_main)

        getVehicles()
    }

    private fun getVehicles() {
        val url = "${API.hostName}/vehicles/"
        Log.d(tag, "getVehicles($url)")

        //Diálogo de espera
        val dialogo = AlertDialog.Builder(this)
        dialogo.setTitle("Obteniendo Vehículo")
        dialogo.setMessage("Buscando ...")
        dialogo.setCancelable(false)
        dialog = dialogo.create()
        dialog.show()

        // Posts the token as a form field; the reply callback then chooses between the fresh list
        // and the cached table.
        Fuel.post(url,
            listOf("token" to SharedApp.prefs.token)
        ).responseString { _, response, result ->
            dialog.dismiss()
            Log.w(tag, "response.statusCode: ${response.statusCode}")
            // Only exactly 200 counts as success; any other code, including other 2xx codes, goes
            // to the cached table below.
            if (response.statusCode == 200) {
                // runOnUiThread keeps toasts, database writes and activity starts on the main
                // thread, whatever thread delivers the reply.
                runOnUiThread {
                    Log.w(tag, "result.get(): ${result.get()}")
                    // An empty or malformed body shows its message; the cached rows stay as they are.
                    try {
                        val vehiclesResponse = Gson().fromJson<VehiclesResponse>(
                            result.get(),
                            VehiclesResponse::class.java
                        )
                        // Errors win over any vehicles in the same reply, and nothing is saved.
                        // Two messages a and b show as [a, b].
                        if (vehiclesResponse.errors.size > 0){
                            Toast.makeText(this, vehiclesResponse.errors.toString(), Toast.LENGTH_SHORT).show()
                            Log.d(tag, vehiclesResponse.errors.toString())
                        } else {
                            // Both Vars fields are replaced before the table is rewritten, so the
                            // loop below reads the reply's vehicles through Vars.vehicles.
                            Vars.vehicles = vehiclesResponse.vehicles
                            Vars.currentTravel = vehiclesResponse.current

                            // The table is emptied first so that afterwards it holds only this
                            // reply's vehicles. deleteMoviles opens and closes its own database
                            // handle before this one opens.
                            deleteMoviles()
                            val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
                            val bd = admin.writableDatabase
                            for ((i, v) in vehiclesResponse.vehicles.withIndex()){
                                val md = ContentValues()
                                md.put("nmovil", Vars.vehicles[i].NMOVIL)
                                md.put("nchapa", Vars.vehicles[i].NCHAPA)
                                md.put("desmov", Vars.vehicles[i].DESMOV)
                                md.put("tipo_mov", Vars.vehicles[i].TIPO_MOV)
                                md.put("owner", Vars.vehicles[i].OWNER)
                                md.put("shared_id", Vars.vehicles[i].SHARE_ID)
                                md.put("shared_to", Vars.vehicles[i].SHARED_TO)
                                md.put("shared_nmovil", Vars.vehicles[i].SHARED_NMOVIL)
                                md.put("shared_at", Vars.vehicles[i].SHARED_AT)
                                md.put("kmhm", Vars.vehicles[i].KMHM)
                                // SHARED and MINE are booleans, stored as 1 or 0, which getMoviles
                                // turns back with != 0.
                                md.put("shared", Vars.vehicles[i].SHARED)
                                md.put("mine", Vars.vehicles[i].MINE)
                                bd.insert("moviles", null, md)
                            }
                            bd.close()
                            // With no vehicles the screen shows a notice and finishes.
                            if (Vars.vehicles.size < 1){
                                Toast.makeText(this, "No figura ningún vehículo a tu nombre.", Toast.LENGTH_LONG).show()
                                finish()
                            }
                            // With exactly one vehicle, it is chosen for the user and the travels
                            // screen opens. This screen is not finished and still loads its list.
                            if (Vars.vehicles.size == 1){
                                Vars.vehicle = Vars.vehicles[0]
                                Vars.travels = Vars.vehicles[0].TRAVELS
                                startActivity(Intent(this, TravelsMainActivity::class.java))
                            }

                            loadRecyclerView()
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(tag, ex.localizedMessage)
                    }
                }
            } else { // if (response.statusCode == 200)
                // Any non-200 reply, e.g. 500 Internal Server Error, is shown, and the list falls
                // back to the rows saved by the last successful fetch.
                runOnUiThread {
                    Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode} ${response.responseMessage}",Toast.LENGTH_SHORT).show()
                    Log.d(tag, "${response.statusCode} ${response.responseMessage}")
                    getMoviles()
                }
            }
        }
    }

    /**
     * Rebuilds Vars.vehicles from every row in moviles; an empty table gives an empty list.
     * Travels are not stored in the table, so they are not restored here.
     */
    private fun getMoviles(){
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase
        val cursor = bd.rawQuery("select * from moviles", null)
        val vehicles : ArrayList<Vehicle> = ArrayList()
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndex("_id"))
            val nmovil = cursor.getInt(cursor.getColumnIndex("nmovil"))
            val nchapa  = cursor.getString(cursor.getColumnIndex("nchapa"))
            val desmov = cursor.getString(cursor.getColumnIndex("desmov"))
            val tipo_mov= cursor.getInt(cursor.getColumnIndex("tipo_mov"))
            val owner = cursor.getString(cursor.getColumnIndex("owner"))
            val shareId = cursor.getInt(cursor.getColumnIndex("shared_id"))
            val shareTo = cursor.getString(cursor.getColumnIndex("shared_to"))
            val shareNmovil = cursor.getInt(cursor.getColumnIndex("shared_nmovil"))
            val shareAt = cursor.getString(cursor.getColumnIndex("shared_at"))
            val kmhm = cursor.getInt(cursor.getColumnIndex("kmhm"))
            val shared = cursor.getInt(cursor.getColumnIndex("shared"))
            val mine = cursor.getInt(cursor.getColumnIndex("mine"))

            val vehicle = Vehicle()
            vehicle.NMOVIL = nmovil
            vehicle.NCHAPA = nchapa
            vehicle.DESMOV = desmov.toString()
            vehicle.TIPO_MOV = tipo_mov
            vehicle.OWNER = owner
            vehicle.SHARE_ID = shareId
            vehicle.SHARED_TO = shareTo
            vehicle.SHARED_NMOVIL = shareNmovil
            vehicle.SHARED_AT = shareAt
            vehicle.KMHM = kmhm
            // Columns hold 1 or 0: 1 gives true and 0 gives false, and any other non-zero value
            // also gives true.
            vehicle.SHARED = shared!=0
            vehicle.MINE = mine!=0
            vehicles.add(vehicle)
        }
        Vars.vehicles = vehicles
        cursor.close()
        bd.close()
        loadRecyclerView()
    }

    /**
     * Binds Vars.vehicles to the list. onClick indexes Vars.vehicles by the tapped position, so
     * the adapter must be built from that same list in the same order. Both callers keep this by
     * assigning Vars.vehicles first.
     */
    private fun loadRecyclerView(){
        val vehiclesListView = findViewById<RecyclerView>(R.id.vehiclesListView)
        vehiclesListView.layoutManager = LinearLayoutManager(this)
        vehiclesListView.adapter = VehiclesAdapter(Vars.vehicles)

        // Backup, block and long-click actions only log their position; only a plain tap changes
        // state.
        vehiclesListView.addOnItemTouchListener(CustomRecyclerViewItemTouchListener(vehiclesListView, intArrayOf(R.id.backupTextView), object : CustomRecyclerViewItemTouchListener.MyCustomClickListener{
            override fun onBackupClick(view: View, position: Int) {
                Log.d(tag, "Backup action on position = $position")
            }

            override fun onBlockClick(view: View, position: Int) {
                Log.d(tag, "Block action on position = $position")
            }

            override fun onClick(view: View, position: Int) {
                Log.d(tag, "${Vars.vehicles[position]}")

                // Sets the chosen vehicle and its travels in Vars, as the single-vehicle case in
                // getVehicles does, then opens the travels screen.
                Vars.vehicle = Vars.vehicles[position]
                Vars.travels = Vars.vehicles[position].TRAVELS
                startActivity(Intent(this@VehiclesMainActivity, TravelsMainActivity::class.java))
            }

            override fun onLongClick(view: View, position: Int) {
                Log.d(tag, "Long click action on position = $position")
            }
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")
        menuInflater.inflate(R.menu.vehicle_main_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // Clears the stored preferences and restarts at SplashActivity in a new task, with the
            // old task cleared so Back cannot return here. It then stops the foreground service
            // and finishes this screen.
            R.id.btnLogOut -> {
                SharedApp.prefs.reset()
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("EXIT", true);
                startActivity(intent)
                ForegroundService.stopService(this)
                finish()
                true
            }
            R.id.btnVehicleAdmin -> {
                startActivity(Intent(this,VehiclesAdminMainActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Empties moviles one row at a time by _id while a cursor walks the table. cursor.use closes
     * the cursor even if a delete throws, and the database is closed after.
     */
    fun deleteMoviles(){
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase
        val cursor = bd.rawQuery("SELECT * FROM moviles", null)
        cursor.use{
            while (cursor.moveToNext()) {
                bd.delete("moviles", "_id = ?", arrayOf(cursor.getString(cursor.getColumnIndex("_id"))))
            }
        }
        bd.close()
    }

    /**
     * dialog is lateinit, and getVehicles, which onCreate calls, assigns it, so it is set by the
     * time this runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }

}
