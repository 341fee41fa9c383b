/*
 * Drives the cobranzas home screen: it offers buttons for the map, the district sheet, sync and
 * data download, plus a search box that opens a lote form. Local SQLite tables (fracciones, lotes,
 * cartas, tipomejoras) are opened with a fresh helper in each method and closed at its end.
 * Network calls go through Fuel with short timeouts; their results either refresh tipomejoras or
 * are handed to other activities as intent extras. One progress dialog field is shared by the map
 * button and the download flow, and onResume or onStop dismisses it. The companion keeps the
 * current activity in ctx, so its permission helpers work only after onCreate has run.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.Locale

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars

class MainCobranzasActivity : BaseActivity() {
    /**
     * Used as the log tag by the instance methods; the companion logs under its own TAG instead.
     */
    var tag = "MainCobranzasActivity"
    /**
     * Only one dialog is tracked at a time, so a later show replaces the reference to an earlier
     * one.
     */
    var dialog: AlertDialog? = null

    /**
     * Stays null until onCreateOptionsMenu runs, and onResume checks it before reloading
     * suggestions.
     */
    private var searchItem : MenuItem? = null
    private var db: SQLiteDatabase? = null

    private lateinit var btnEstirarDatos: Button
    private lateinit var btnReportes: Button
    private lateinit var btnGoPlanilla: Button

    /**
     * Holds the number of distinct fracciones that have a centro, as counted by
     * checkLotesCargados; zero blocks the map.
     */
    private var hayLotes = 0

    companion object {
        // LOCATION
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
        /**
         * Set in onCreate and read by requestPermissions, so calling that helper before any
         * instance is created throws for an uninitialized lateinit.
         */
        lateinit var ctx: Activity
        private const val TAG = "LocationProvider"
        lateinit var btn_go_map : Button

        /**
         * Requests the permission only when Android reports that no rationale is needed; when a
         * rationale is due, it only logs.
         */
        fun requestPermissions() {
            val shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

            // True if the user denied the request previously, but didn't check "Don't ask again".
            if (shouldProvideRationale) {
                Log.i(TAG, "Displaying permission rationale to provide additional context.")
            } else {
                Log.i(TAG, "Requesting permission")
                startLocationPermissionRequest()
            }
        }

        private fun startLocationPermissionRequest() {
            ActivityCompat.requestPermissions(
                ctx, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSIONS_REQUEST_CODE
            )
        }
    }

    /**
     * Initiates on Activity create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // ctx is set before anything else, so that companion helpers called later in this
        // lifecycle have an activity to use.
        ctx = this@MainCobranzasActivity

        startApplication()
        // Runs after the views are wired, so the tipo mejora refresh happens in the background
        // without blocking the buttons.
        checkingMejoras()
    }

    /**
     * Starts the application
     */
    private fun startApplication() {
        // Order matters: setListeners reads the lateinit buttons that setViewElements assigns.
        checkLotesCargados()
        setViewElements()
        setListeners()
    }

    /**
     * Counts loaded fracciones into hayLotes; for example, three rows with centro set, two of them
     * for fraccion 7, give a count of 2.
     */
    private fun checkLotesCargados() {
        var admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase

        Log.w("${tag} currentMonth: ", Vars.currentYearMonth)
        val fila = db
            .rawQuery("SELECT DISTINCT(fr.fraccion_id)\n" +
                    "FROM fracciones fr\n" +
                    "WHERE fr.centro NOT NULL", null)

        hayLotes = fila.count
        fila.close()


        db.close()
    }


    private fun setViewElements() {
        btn_go_map = findViewById(R.id.btn_go_map)
        btnGoPlanilla = findViewById(R.id.btn_go_planilla)
        btnReportes = findViewById(R.id.btnReporte)
        btnEstirarDatos = findViewById(R.id.btn_estirar_datos)
    }

    private fun setListeners() {

        // The count is taken again on every click, so lotes downloaded since onCreate enable the
        // map without restarting the screen.
        btn_go_map.setOnClickListener {
            checkLotesCargados()
            if (hayLotes == 0) {
                Log.wtf(tag, "NO HAY LOTES CARGADOS")
                Toast.makeText(this, "No hay lotes cargados", Toast.LENGTH_LONG).show()
            } else {
                // The non-cancelable "Ingresando" dialog stays up while MapsActivity starts;
                // onStop or onResume dismisses it.
                dialog = AlertDialog.Builder(this).apply {
                    setTitle("Mapa")
                    setMessage("Ingresando ...")
                    setCancelable(false)
                }.create()
                dialog!!.show()
                startActivity(Intent(this, MapsActivity::class.java))
            }

        }


        btnGoPlanilla.setOnClickListener {
                startActivity(
                        Intent(this, PlanillaDistritosActivity::class.java)
                )

        }


        btnReportes.setOnClickListener {
                startActivity(
                        Intent(this, SincronizarActivity::class.java)
                )
        }

        // A quick probe with a 1000 ms timeout runs first; only a 200 answer goes on to
        // gettingData, and any other status or a timeout does nothing.
        btnEstirarDatos.setOnClickListener {
            Fuel.get(API.testingRestConnection())
                .timeout(1000)
                .responseString { _, response, _ ->

                    when (response.statusCode) {
                        200 -> gettingData()
                    }
                }
        }

    }

    override fun onResume() {
        super.onResume()
        Log.w(tag, "onResume()")
        // Clears the progress dialog left showing by the map or download flows when the user comes
        // back to this screen.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        // loadAutosuggest force-unwraps searchItem, so this check skips it until the menu exists,
        // and after that it reloads suggestions on each resume.
        if (searchItem != null) {
            loadAutosuggest()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The user name is added as a plain item before the XML menu is inflated, so it comes
        // first among the menu's items.
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")
        menuInflater.inflate(R.menu.main_menu, menu)

        searchItem = menu.findItem(R.id.app_bar_search)
        loadAutosuggest()

        return true
    }


    /**
     * Fills the search box with one entry per row of lotes, written as fraccion-manzana-lote; for
     * example, fraccion 12, manzana 3, lote 7 becomes 12-3-7.
     */
    private fun loadAutosuggest() {
        val search = searchItem!!.actionView as SearchView
        // Text field inside the SearchView.
        val autoText = search.findViewById<AutoCompleteTextView>(resources.getIdentifier("android:id/search_src_text", null, null))
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.readableDatabase
        val fila = db.rawQuery("SELECT * FROM lotes",null)
        val fracLote= mutableListOf<String>()
        while (fila.moveToNext()) {
            fracLote.add(
                "${fila.getString(fila.getColumnIndex("fraccion_id"))}-" +
                        "${fila.getString(fila.getColumnIndex("manzana_n"))}-" +
                        fila.getString(fila.getColumnIndex("lote_n"))
            )
        }
        fila.close()

        db.close()

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_expandable_list_item_1,
            fracLote
        )

        autoText.setAdapter(adapter)
        // A picked suggestion goes straight to searchFML with the same dash-joined text, which
        // that method splits back into its three parts.
        autoText.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, _, _ ->
                val textView = view as TextView
                Log.wtf(tag, textView.text.toString())
                searchFML(textView.text.toString())
            }

        // Suggestions start after a single typed character.
        autoText.threshold = 1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Logging out clears the stored preferences, returns to the splash screen and stops
            // the foreground service before closing this activity.
            R.id.btnLogOut -> {
                SharedApp.prefs.reset()
                startActivity(Intent(this, SplashActivity::class.java))
                ForegroundService.stopService(this)
                finish()
                true
            }
            R.id.btnSyncMejPend -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Atención!")
                builder.setMessage("Verifique su conexión a internet para continuar.")
                // Confirming restarts the foreground service: it is stopped and then started again
                // with a reload message.
                builder.setPositiveButton("Si, Continuar") { dialog, _ ->
                    ForegroundService.stopService(this)
                    ForegroundService.startService(this, "Reload...")
                    dialog.dismiss()
                }
                builder.setNegativeButton("Cancelar") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
                true
            }
            R.id.btn_close_app -> {
                ForegroundService.stopService(this)
                // finishAffinity closes every activity in this task after the service is stopped.
                finishAffinity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }




    // Checking mejoras.
    private fun checkingMejoras() {
        Log.w(tag, "checkingMejoras() ...")
        // Fetches the tipo mejora catalog with the saved token and a 2000 ms timeout; only 200 or
        // 201 answers are processed, and any other status is ignored.
        Fuel
            .get(API.tipoMejora(SharedApp.prefs.token))
            .timeout(2000)
            .responseString { _, response, result ->

                when (response.statusCode) {
                    200, 201 -> {
                        proccessTipoMejoras(result.get())
                    }

                }

            }
    }

    /**
     * Upserts each entry of the response's data array into tipomejoras: it inserts unknown ids and
     * updates stored ones only when the description differs.
     */
    private fun proccessTipoMejoras(jsonTipoMejoras : String) {
        Log.w(tag, "proccessTipoMejoras()")

        this.runOnUiThread {
            val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
            val db = admin.writableDatabase
            val jsonObject = Gson().fromJson(jsonTipoMejoras, JsonObject::class.java)
            // When the response has no data array this is null, and nothing is written except
            // closing the database.
            val jsonArray = jsonObject.getAsJsonArray("data")

            if (jsonArray != null) {
                for (elem in jsonArray) {
                    val tipoMejora = Gson().fromJson(elem.toString(), JsonObject::class.java)
                    // toString on a JSON string element keeps its quotes, so they are stripped;
                    // for example, "5" quoted becomes 5 before it is used as a key.
                    val mejora_id = tipoMejora["MEJORAID"].toString().replace("\"","")
                    val mejoradesc = tipoMejora["MEJORADES"].toString().replace("\"","")

                    val fila = db
                        .rawQuery("SELECT * FROM tipomejoras WHERE mejora_id = ?",
                            arrayOf(mejora_id)
                        )
                    if (fila.moveToFirst()) {
                        // The stored value is stripped of quotes too, so both sides are compared
                        // in the same form.
                        val mejoraDesc = fila.getString(fila.getColumnIndex("mejoradesc")).replace("\"","")
                        if (mejoraDesc != mejoradesc) { // Si existe y es distinto la actualiza.
                            val update = ContentValues()
                            update.put("mejoradesc", mejoradesc)
                            db.update("tipomejoras", update, "mejora_id = ?", arrayOf(mejora_id))
                        }
                    } else {
                        val values = ContentValues()
                        values.put("mejora_id", mejora_id)
                        values.put("mejoradesc", mejoradesc)
                        db.insert("tipomejoras", null, values)
                    }

                    fila.close()
                }
            }
            db.close()
        }


    }

    /**
     * Search F-M-L from auto suggestions box.
     */
    private fun searchFML(fml : String) {
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.readableDatabase

        // Expects exactly three dash-separated parts in fraccion, manzana, lote order, as built by
        // loadAutosuggest.
        val params = arrayOf(
            fml.split("-")[0],
            fml.split("-")[1],
            fml.split("-")[2]
        )

        // Defaults to a dash when the lote has no carta.
        var tipoCarEnt = "-"

        // At table lotes.
        val query = db.rawQuery("SELECT lt.*, ct.tipocarta\n" +
                "FROM lotes lt\n" +
                "LEFT JOIN cartas ct\n" +
                "ON ct.lotnlib = lt.lotnlib\n" +
                "WHERE lt.fraccion_id = ?\n" +
                "AND lt.manzana_n = ?\n" +
                "AND lt.lote_n = ?",
            params
        )

        if (query.moveToFirst()) {
            val lotnlib = query.getString(query.getColumnIndex("lotnlib"))
            try {
                // A null column becomes the text null through toString, and replace turns it into
                // a dash; any exception leaves the dash default.
                tipoCarEnt = query.getString(query.getColumnIndex("tipocarta")).toString().replace("null","-")
            } catch (ex : Exception) {
                // Empty
            }
            val intent = Intent(this, LoteFormActivity::class.java)
            with(intent) {
                // Only the first matching row is used, even if the join returns several cartas for
                // the lote.
                putExtra("fml", py.com.idesa.docufotos.model.DataToForm.datas(fml, lotnlib, tipoCarEnt))
            }
            startActivity(intent)

        } else {
            Toast.makeText(
                this,
                "No hay resultados",
                Toast.LENGTH_LONG
            ).show()

        }
        query.close()
        db.close()
    }

    /**
     * Shows a blocking dialog and downloads the fracciones list; on success, the raw JSON string
     * is passed to CargarDistritosActivity under the fracciones key.
     */
    fun gettingData() {
        this.runOnUiThread {
            dialog = AlertDialog.Builder(this).apply {
                setTitle("Listando distritos")
                setMessage("Preparando ...")
                setCancelable(false)
            }.create()
            dialog!!.show()

            Fuel
                .get(API.fracciones(SharedApp.prefs.token))
                .timeout(2000)
                .responseString { _, _, result ->
                    when (result) {
                        is Result.Success -> {
                            val jsonData = Gson().fromJson(result.get(), JsonObject::class.java)

                            // A "data" of false is the server's failure answer: it shows the
                            // error and closes the progress dialog instead of listing districts.
                            if (jsonData.get("data").toString() ==
                                "false"
                            ) {
                                Toast.makeText(
                                    this,
                                    "Hubo un error obteniendo los datos",
                                    Toast.LENGTH_LONG
                                ).show()
                                dialog!!.dismiss()

                            } else {
                                // On success the dialog is not dismissed here; onStop closes it
                                // when the new activity covers this one.
                                Log.wtf("CargarDistritosActivity", result.get())
                                val intent = Intent(this, CargarDistritosActivity::class.java)
                                intent.putExtra("fracciones", result.get())
                                startActivity(intent)

                            }
                        }
                        is Result.Failure -> {
                            val error = result.error
                            Log.wtf(tag, "ERROR")
                            Log.wtf("$tag msg: ", error.localizedMessage)
                            // The failure path posts its toast and dismissal to the UI thread
                            // before touching the views.
                            this.runOnUiThread {
                                Toast.makeText(
                                    this,
                                    "Falló la conexión",
                                    Toast.LENGTH_LONG
                                ).show()
                                dialog!!.dismiss()
                            }

                        }
                    }

                }

        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.i(tag, "onRequestPermissionResult")
        // Only answers to request code 34 are handled; a denied permission falls through without
        // any action.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                Log.i(tag, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location tracking starts only when the first, and only, requested permission is
                // granted.
                ForegroundService.startGettingLocation()
            }
        }
    }

    /**
     * On pause Activity
     */
    override fun onPause() {
        super.onPause()
        Log.wtf(tag, "onPause()")
    }

    /**
     * On stop Activity
     */
    override fun onStop() {
        super.onStop()
        Log.wtf(tag, "onStop()")
        // Dismissing in onStop keeps a showing dialog from outliving the visible activity, for
        // example while MapsActivity or CargarDistritosActivity is in front.
        if (dialog != null) {  // Close the dialog.
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Destroy the Activity
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.wtf(tag, "onDestroy()")

    }


}
