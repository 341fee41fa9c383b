/*
 * A splash screen for the collections section. When GPS is on and the server answers, it refreshes
 * the local cartas table from the API and uploads pending tracking rows, then opens
 * MainCobranzasActivity. The flow is a chain: onCreate checks GPS, startCheck pings a test
 * endpoint, gettingCartas downloads the list, and proccessCartas rewrites the table and calls
 * procesarTrackings, which posts each unsent row and then navigates. Each failed step shows a
 * toast and goes straight to the main menu. An 8-second timer does the same unless proccessCartas
 * has already set procesando.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.google.gson.Gson
import com.google.gson.JsonObject

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.TrackingGsonModel
import py.com.idesa.docufotos.utils.InternetUtils

class SplashCobranzasActivity : BaseActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarG: ProgressBar
    private lateinit var loadingContent: LinearLayout
    /**
     * Held in a field so the runnable can pass itself to removeCallbacks after it fires.
     */
    private lateinit var r: Runnable
    /**
     * Becomes true once proccessCartas starts and is never reset here, so after that point the
     * countdown no longer navigates away while rows are being written.
     */
    private var procesando = false

    // activity context
    companion object {
        var tag = "SplashCobranzasActivity"
        private var _this: Activity? = null

        /**
         * Written by requestPermissions and read by startLocationPermissionRequest; reading it
         * before any requestPermissions call throws UninitializedPropertyAccessException.
         */
        lateinit var ctx: Activity

        // Codigo de verificacion de herecho
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
        /**
         * Requests fine location only when the system reports that no rationale is needed. When a
         * rationale is due it only logs, so that call makes no request. A granted result reaches
         * onRequestPermissionsResult with code 34.
         */
        fun requestPermissions(_ctx: Activity) {
            ctx = _ctx
            val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                _ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (shouldProvideRationale) {
                Log.i(tag, "Displaying permission rationale to provide additional context.")
            } else {
                Log.i(tag, "Requesting permission")
                startLocationPermissionRequest()
            }
        }

        private fun startLocationPermissionRequest() {
            ActivityCompat.requestPermissions(ctx,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE)
        }
    }

    // verifica si el gps está activado o no
    private fun isLocationEnabled(): Boolean {
        // Besides answering the GPS question, every call stores a fresh LocationManager in the
        // shared ForegroundService field.
        ForegroundService.locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return ForegroundService.locationManager!!.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
    }

    /**
     * Shared between procesarTrackings and its asynchronous upload callbacks, which reopen it when
     * an earlier close has left it shut.
     */
    lateinit var bd: SQLiteDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_cobranzas)
        progressBar = findViewById(R.id.myProgressBar)
        progressBarG = findViewById(R.id.progressBarG)
        loadingContent = findViewById(R.id.loadingContent)
        _this = this

        // True when Vars.currentDay parses to 10 or less, for example "07" gives true and "15"
        // gives false; it is only logged. toInt throws NumberFormatException if currentDay is not
        // numeric.
        val mayorAlDiez = Vars.currentDay.toInt() <= 10
        Log.d(tag, Vars.currentDay)
        Log.w("$tag mayorAlDiez", "$mayorAlDiez")

            val checkeando = checkLocation()  // comprueba si el gps esta encendido o apagado
            if (checkeando) {
                Log.e(tag, "checkeando...")
                startCheck()
                // The countdown starts together with the network check, so a server that never
                // answers still ends at the main menu after 8 seconds, unless card processing has
                // begun.
                setCountDown()
            } else {
                Log.w(tag, "NO checkeando - - -")
                goToCobranzasMainMenu()
            }
    }

    private fun setCountDown() {
        val mainHandler = Handler(Looper.getMainLooper())
        r = Runnable {
            if (!procesando) {
                goToCobranzasMainMenu()
            }
            mainHandler.removeCallbacks(r)
        }
        mainHandler.postDelayed(r, 8_000)
    }

    private fun gettingCartas() {
        Log.w(tag, "getttingCartas()")
        Log.d("$tag cartas", API.cartas(SharedApp.prefs.token))
        Fuel.get(API.cartas(SharedApp.prefs.token))
            .timeout(5000)
            .responseString { _, response, resultCartas ->
                Log.wtf("$tag resultCartas", resultCartas.component1().orEmpty())
                when (response.statusCode){
                    200 -> {
                        proccessCartas(resultCartas.get())
                    }
                    else -> {
                        Log.e("$tag getttingCartas()", response.responseMessage)
                        this.runOnUiThread {
                            Toast.makeText(this, "Problema en la conexión", Toast.LENGTH_LONG).show()
                            goToCobranzasMainMenu()
                        }

                    }

                }
            }
    }

    /**
     * Empties the cartas table by deleting row by row on carta_id, reading every row first; an
     * empty table just opens and closes the database.
     */
    fun deleteCartas() {
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase   // preparar la base de datos para escritura y lectura
        val fila = bd.rawQuery("SELECT * FROM cartas", null)
        fila.use {
            while (fila.moveToNext()){
                val id = fila.getString(fila.getColumnIndex("carta_id"))
                bd.delete("cartas", "carta_id = ?", arrayOf(id))
            }
        }
        bd.close()
    }

    private fun proccessCartas(jsonCartas: String){
        // Because the table is cleared first, the fecha query below always counts 0 rows. The
        // insert branch therefore runs whenever data has at least one item, and an empty array
        // goes straight to procesarTrackings.
        deleteCartas()
        procesando = true
        Log.w(tag, "proccessCartas()")
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase   // preparar la base de datos para escritura y lectura

        val myJson = Gson().fromJson(jsonCartas, JsonObject::class.java)
        // JsonElement.toString serializes a JSON string with its quotes, so they are stripped to
        // keep the plain value used in the queries.
        val fecha = myJson["fecha"].toString().replace("\"", "")
        Log.wtf("$tag fecha: ", fecha)
        val itemsArr = myJson.getAsJsonArray("data")

        val fila2 = bd.rawQuery("SELECT * FROM cartas WHERE fecha = ?", arrayOf(fecha))
        Log.wtf("$tag itemsArr:", itemsArr.size().toString())
        fila2.use {
            if (fila2.count < itemsArr.size()) {

                this@SplashCobranzasActivity.runOnUiThread {
                    loadingContent.visibility = View.VISIBLE
                    progressBarG.visibility = View.INVISIBLE
                }

                // The bar's maximum is the number of received items, not the number of rows that
                // end up inserted.
                progressBar.progress = 0
                progressBar.max = itemsArr.size()

                fila2.close()
                Log.w(tag, "INSERT CARTAS")
                for (item in itemsArr) {
                    val myJson = Gson().fromJson(item.toString(), JsonObject::class.java)

                    val lotnlib = myJson["LOTNLIB"].toString().replace("\"", "")
                    val caremdes = myJson["CAREMDES"].toString().replace("\"", "")
                    val fila3 = bd.rawQuery(
                        "SELECT * FROM cartas WHERE lotnlib = ? AND tipocarta = ? AND fecha = ?",
                        arrayOf(lotnlib, caremdes, fecha)
                    )

                    // A row is inserted only when no row with the same lotnlib, tipocarta and
                    // fecha exists. With 3 items where two share LOTNLIB and CAREMDES, 2 rows are
                    // inserted and the bar ends at 2 of 3.
                    if (fila3.count < 1){
                        this@SplashCobranzasActivity.runOnUiThread {
                            progressBar.progress += 1
                        }
                        val registro = ContentValues()
                        registro.put("lotnlib", lotnlib)
                        registro.put("tipocarta", caremdes)
                        registro.put("fecha", fecha)
                        Log.w("$tag progress: ", "${progressBar.progress}/${progressBar.max}")
                        bd.insert("cartas", null, registro)
                    }
                    fila3.close()
                }

                bd.close()
                // Both branches continue into the tracking upload, which performs the final
                // navigation.
                procesarTrackings()

            } else procesarTrackings()

        }
        // Runs after either branch; the database may already have been closed inside the branch.
        // The loading panel is hidden once the table work returns.
        fila2.close()
        bd.close()
        this@SplashCobranzasActivity.runOnUiThread {
            loadingContent.visibility = View.INVISIBLE
        }
    }

    private fun goToCobranzasMainMenu() {
        // Several paths can reach here: the timer, failed requests and the end of the tracking
        // upload. The isFinishing check keeps a second call from starting MainCobranzasActivity
        // again.
        if (isFinishing) return
        val siguiente = Intent(this, MainCobranzasActivity::class.java)
        startActivity(siguiente)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.i(tag, "onRequestPermissionResult")
        when {
            // Only code 34 is handled. A denied permission matches no branch, so nothing further
            // happens and the countdown decides navigation.
            requestCode == REQUEST_PERMISSIONS_REQUEST_CODE -> when {
                grantResults.isEmpty() ->
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                    Log.i(tag, "User interaction was cancelled.")
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    // Permission was granted.
                    ForegroundService.startGettingLocation()
                    // On a grant, location updates start and the card download begins directly,
                    // without the connection test that startCheck performs.
                    gettingCartas()
                }
            }
        }
    }

    private fun checkLocation():Boolean{
        // The alert is shown while GPS is off, and the returned value comes from a second check
        // made right after.
        if(!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    private fun showAlert() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle("Habilitar GPS")
            .setMessage(
                "Tu configuración de localización está apagada.\n"
                        + "Por favor habilita la localización para DocuFotos"
            )
            .setCancelable(false) // możliwość zamknięcia poprzez naciśnięcie obszaru poza oknem. False - nie można zamknąć
            .setNegativeButton("Salir") { _, _ -> finishAffinity() }
            .setPositiveButton("Configuración de localización") { _, _ -> startActivity(Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS
            )) }
        dialog.create().show()
    }

    private fun startCheck() {
        Log.w(tag, "startCheck()")
        val context = this
        // A reachable network is required before any request; otherwise the toast and navigation
        // happen at once on the current thread.
        if (InternetUtils.isConnected(context)) {
            Log.w("$tag testingRestConnection", API.testingRestConnection())
            // A 3-second probe of the test endpoint. Fuel reports a timeout or transport failure
            // with a status other than 200, which takes the error branch.
            Fuel.get(API.testingRestConnection())
                .timeout(3000)
                .responseString { request, response, result ->
                    Log.w("$tag test statusCode", response.statusCode.toString())
                    Log.d("$tag test result", result.component1().orEmpty())
                    when (response.statusCode) {
                        200 -> gettingCartas()
                        else -> {
                            this.runOnUiThread {
                                Log.e("$tag testingRestConnection", Vars.testErrorMessage)
                                Toast.makeText(
                                    context,
                                    Vars.testErrorMessage,
                                    Toast.LENGTH_LONG
                                ).show()
                                goToCobranzasMainMenu()
                            }

                        }
                    }
                }
        }
        else {
            // Without a connection, cards are not refreshed and pending tracking rows stay unsent
            // until a later launch.
            Toast.makeText(context, "Sin conexión", Toast.LENGTH_LONG).show()
            goToCobranzasMainMenu()
        }
    }

    private fun procesarTrackings(){
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase   // preparar la base de datos para escritura y lectura
        // Stored in the field so the upload callbacks can test isOpen and reopen through admin
        // after this method closes the connection.
        this.bd = bd
        Log.w(tag, "procesandoCartas() tracking ...")
        // Selects rows that have a non-empty user_id and are not yet marked as sent, where enviado
        // is 0 or NULL.
        val fila2 = bd.rawQuery("SELECT * FROM tracking WHERE user_id <> '' and (enviado = 0 or enviado isnull)", null)
        if (fila2.count > 0) {
            this@SplashCobranzasActivity.runOnUiThread {
                loadingContent.visibility = View.VISIBLE
                progressBar.max = fila2.count
                progressBar.progress = 0
            }
            // One POST is issued per pending row. Each callback captures its own track_id, so
            // updates reach the right row whatever order the responses arrive in.
            while (fila2.moveToNext()){
                this@SplashCobranzasActivity.runOnUiThread {
                    progressBar.progress += 1
                }
                val track_id = fila2.getLong(fila2.getColumnIndex("track_id"))
                val user_id = fila2.getString(fila2.getColumnIndex("user_id"))
                val fecha = fila2.getString(fila2.getColumnIndex("fecha"))
                val hora = fila2.getString(fila2.getColumnIndex("hora"))
                val coordenada = fila2.getString(fila2.getColumnIndex("coordenada"))
                val tracking = TrackingGsonModel()
                tracking.token = SharedApp.prefs.token
                tracking.user_id = user_id
                tracking.fecha = fecha
                tracking.hora = hora
                tracking.coordenada = coordenada

                val trackingJson: String = Gson().toJson(tracking)
                Log.wtf(tag, trackingJson)

                // The request is asynchronous. This loop only queues uploads and does not wait for
                // their responses before continuing.
                Fuel.post(API.traking())
                    .jsonBody(trackingJson)
                    .responseString { _, response, resultTracking ->
                        Log.w("$tag tracking result", resultTracking.component1().orEmpty())
                        // Only status 201 updates the row. Any other status, including a timeout,
                        // leaves enviado as it is, so the row is selected again on the next run.
                        if (response.statusCode == 201) {
                            val jsonResponse = Gson().fromJson(resultTracking.get(), JsonObject::class.java)
                            val data = jsonResponse["data"]

                            val registro = ContentValues()
                            // A JSON boolean true serializes as true and marks the row as sent.
                            // Any other value, including the string "true" (which serializes with
                            // quotes), writes 0.
                            if(data.toString() == "true")
                                registro.put("enviado", 1)
                            else registro.put("enviado", 0)
                            Log.d("$tag update: ", registro.toString())

                            Log.w("$tag track_id: ", track_id.toString())

                            this.runOnUiThread {
                                try {
                                    // la base pudo haber sido cerrada por una respuesta anterior
                                    if(!this.bd.isOpen){
                                        this.bd = admin.writableDatabase   // preparar la base de datos para escritura y lectura
                                    }
                                    this.bd.update("tracking", registro, "track_id = ?", arrayOf(track_id.toString()))
                                    // Each update closes the shared connection, so the next
                                    // callback finds it closed and reopens it.
                                    this.bd.close()
                                    Log.w("$tag success id: ", track_id.toString())
                                }
                                catch (e: SQLiteException) {
                                    Log.e("$tag success id: ", track_id.toString())
                                    Log.wtf(tag, e.localizedMessage)
                                }
                            }
                        }
                        else {
                            Log.wtf(tag, "no se actualizó id: $track_id")
                        }
                    }
            }
        }
        fila2.close()
        bd.close()
        // Navigation follows immediately after the uploads are queued. Their results are written
        // later by the callbacks through admin.
        goToCobranzasMainMenu()
    }
}
