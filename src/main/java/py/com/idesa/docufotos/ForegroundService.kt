/*
 * Runs a foreground service that records the device's location. startService starts the service,
 * keeps the calling Activity as ctx and activity, builds a Google API client and posts a sync
 * Runnable on the main looper. onStartCommand shows the persistent notification and connects the
 * client, and onConnected then registers the companion as a fused location listener. Each fix
 * reaches onLocationChanged, which stores it in latLng and has saveTrackData insert a tracking row
 * with enviado 0 and POST it; the row is marked enviado 1 when the server answers data true. All
 * state lives in the companion object, so every caller and the service instance share it, and
 * startService must set ctx before anything else uses it.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.result.Result
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject

import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.SaveTrackDataGsonModel
import py.com.idesa.docufotos.sections.cobranzas.SplashCobranzasActivity

class ForegroundService: Service() {
    /**
     * The companion itself is the connection and location listener, so each `this` passed to the
     * client builders and to requestLocationUpdates refers to this object, not to the service
     * instance.
     */
    companion object: GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
        private const val CHANNEL_ID = "ForegroundService Kotlin"
        private const val tag = "FService"
        lateinit var ctx: Context
        lateinit var activity: Activity

        /**
         * 20 * 1000 = 20000 ms, so the requested update interval is 20 seconds.
         */
        private val UPDATE_INTERVAL = (20 * 1000).toLong()
        /**
         * Updates are delivered no more often than every 10000 ms, even when other apps request
         * faster fixes.
         */
        private val FASTEST_INTERVAL: Long = 10000
        var mGoogleApiClient: GoogleApiClient? = null
        private var mLocation: Location? = null
        private var mLocationManager: LocationManager? = null
        private var mLocationRequest: LocationRequest? = null

        /**
         * saveTrackData reads this without an isInitialized check, which holds because it runs
         * only from onLocationChanged, right after the assignment.
         */
        lateinit var latLng: LatLng

        lateinit var db: SQLiteDatabase
        var locationManager: LocationManager? = null
        lateinit var gisphotos: Cursor
        lateinit var gisobj: Cursor
        /**
         * Only onTaskRemoved and onDestroy write this, and both set it to false.
         */
        var isAppInForeground = true

        lateinit var syncRunnable: Runnable
        lateinit var mainHandler: Handler

        /**
         * Strips LatLng's toString wrapper: "lat/lng: (-25.3,-57.6)" becomes "-25.3,-57.6".
         * Returns an empty string until a location has been stored.
         */
        fun getLatLngText(): String {

            var latLngREQ = ""
            if (::latLng.isInitialized) {
                latLngREQ = latLng.toString()
                latLngREQ = latLngREQ.replace("lat/lng: (", "")
                latLngREQ = latLngREQ.replace(")", "")
            }
            return latLngREQ
        }

        fun startService(context: Context, message: String) {
            Log.wtf(tag, "startService()")
            if(Vars.isSavedToken()) {
                val startIntent = Intent(context, ForegroundService::class.java)
                startIntent.putExtra("inputExtra", message)
                ContextCompat.startForegroundService(context, startIntent)
                ctx = context
                activity = ctx as Activity

                // Building the client here means onStartCommand finds it non-null and skips
                // initGoogleApiClient. Connecting is left to onStartCommand.
                mGoogleApiClient = GoogleApiClient.Builder(ctx)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build()


                mLocationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                startSync()

            }
        }

        private fun startSync() {
            Log.w(tag, "startSync()")
            // One loop at a time: the one an earlier start posted is removed first.
            if (::syncRunnable.isInitialized) mainHandler.removeCallbacks(syncRunnable)
            // A fresh handler is created on every start, after the previous one's callback has
            // been removed.
            mainHandler = Handler(Looper.getMainLooper())
            syncRunnable = StartSyncRunnable()

            mainHandler.post(syncRunnable)
        }

        /**
         * Requires startService to have run, because mainHandler and syncRunnable are lateinit and
         * throw if never assigned.
         */
        fun stopService(context: Context) {
            Log.wtf(tag, "stopService()")
            val stopIntent = Intent(context, ForegroundService::class.java)
            if(mGoogleApiClient != null) {
                if (mGoogleApiClient!!.isConnected) {
                    mGoogleApiClient!!.disconnect()
                }
            }
            // Removes the same Runnable instance posted in startSync; that is why syncRunnable is
            // kept in a field.
            mainHandler.removeCallbacks(syncRunnable)
            context.stopService(stopIntent)
        }

        /**
         * When ctx was never set, the permission check is skipped and location startup goes ahead.
         */
        override fun onConnected(connectionHint: Bundle?) {
            if(::ctx.isInitialized) {
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    SplashCobranzasActivity.requestPermissions(ctx as Activity)
                    Log.wtf(tag, "onConnected() sin permiso GPS")
                    return
                }
            }
            getLatLngText()
            startGettingLocation()
        }


        /**
         * startLocationUpdates runs first and performs its own permission check. If the last known
         * location is null, updates are registered a second time, and later fixes arrive through
         * onLocationChanged.
         */
        fun startGettingLocation() {
            startLocationUpdates()
            if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            if (mLocation == null) {
                startLocationUpdates()
            }

            if (mLocation != null) {
                // Seeds latLng from the last known fix, so getLatLngText returns a value before
                // the first update arrives.
                latLng = LatLng(mLocation!!.getLatitude(), mLocation!!.getLongitude())
                val uri = API.testingRestConnection()
                Fuel.get(uri).timeout(1000).responseString { _, response, _ ->
                    response.statusCode
                }

            } else {
                // Only reports the missing fix; the registered updates can still supply one later.
                Toast.makeText(this.ctx, "Localización no detectada.",
                    Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Each call adds one tracking row with enviado 0 and sends the same fix to the server.
         * Example: latLng (-25.3,-57.6) is stored as coordenada "-25.3,-57.6", together with the
         * current date, hour and user id.
         */
        private fun saveTrackData() {
            val user_id = SharedApp.prefs.uid
            var fecha = ""
            var hora = ""

            fecha = Vars.currentDate

            hora = Vars.currentHour


            val dbname = Vars.DBname
            val dbversion = Vars.DBversion
            // Opens its own writable connection, which is closed at the end of this method.
            val admin = AdminSQLiteOpenHelper(ctx, dbname, null, dbversion)
            val db = admin.getWritableDatabase()

            val _data = ContentValues()
            _data.put("user_id", user_id)
            _data.put("fecha", fecha)
            _data.put("hora", hora)
            _data.put("enviado", 0)

            var latLngREQ = latLng.toString()
            latLngREQ = latLngREQ.replace("lat/lng: (", "")
            latLngREQ = latLngREQ.replace(")", "")
            _data.put("coordenada", latLngREQ)

            // insert returns the new row's rowid, or -1 on failure. That value is later matched
            // against track_id.
            val lastId = db.insert("tracking", null, _data)

            Log.w("FService INSERTADO: ","lastId: $lastId, data: $_data")

            _data.put("token", SharedApp.prefs.token)
            _data.remove("enviado")

            // The JSON body is built from this model, not from _data, so the token added to _data
            // is not sent.
            var dataTrackModel = SaveTrackDataGsonModel()
            dataTrackModel.user_id = SharedApp.prefs.uid
            dataTrackModel.fecha = fecha
            dataTrackModel.hora = hora
            dataTrackModel.enviado = 0
            var coordenada = latLng.toString()
            coordenada = coordenada.replace("lat/lng: (", "")
            coordenada = coordenada.replace(")", "")
            dataTrackModel.coordenada = coordenada


            val gson = Gson()
            var bodyJson = gson.toJson(dataTrackModel)


            Log.w("FService bodyJson", bodyJson )

            //------------ REST ------------------------------------------
            val uri = API.traking()
            // Fuel runs the request asynchronously with a 1500 ms timeout and a 2000 ms read
            // timeout. The callback runs later, so this method returns before the row is updated.
            Fuel.post(uri)
                .jsonBody(bodyJson)
                .timeout(1500).timeoutRead(2000)
                .responseString { request, response, result ->
                    when (result) {
                        is Result.Success -> {
                            val jsonResult = Gson().fromJson(result.get(), JsonObject::class.java)
                            // Gson's JsonElement.toString gives "true" only for a JSON boolean
                            // true. A string value "true" prints with quotes and does not match.
                            if(jsonResult.get("data").toString() == "true") {
                                try {
                                    activity.runOnUiThread(Runnable {
                                        val _toUpdate = ContentValues()
                                        _toUpdate.put("enviado", 1)
                                        Log.e("FService UPDATE: ", "lastId: $lastId, toUpdate: $_toUpdate")

                                        val dbname = Vars.DBname
                                        val dbversion = Vars.DBversion
                                        val admin = AdminSQLiteOpenHelper(ctx, dbname, null, dbversion)
                                        val db = admin.getWritableDatabase()
                                        db.update("tracking", _toUpdate, "track_id = ?", arrayOf(lastId.toString()))

                                        db.close()

                                    })

                                } catch (sqle: SQLiteException) {
                                    Log.e(tag, "ERROR ...")
                                    Log.e(tag, sqle.message.toString())
                                }

                                Log.w("FService UPDATED: ",lastId.toString())
                            }
                        }
                        is Result.Failure -> {
                            // On failure only the error is logged, so the row stays at enviado 0.
                            val ex = result.error
                            Log.wtf(tag, "ERROR")
                            Log.wtf("$tag msg: ", ex.localizedMessage)
                        }
                    }
                }
            // Closes the insert connection, usually before the HTTP callback has run.
            db.close()
        }

        /**
         * Asks the same client to reconnect; onConnected then starts location updates again.
         */
        override fun onConnectionSuspended(cause: Int) {
            Log.i(tag, "Connection Suspended")
            mGoogleApiClient!!.connect()
        }

        override fun onConnectionFailed(result: ConnectionResult) {
            Log.i(tag, "Connection failed. Error: " + result.errorCode)
        }

        /**
         * Requests high-accuracy updates at the intervals above. Without location permission it
         * asks the Activity for permission and returns without registering anything.
         */
        fun startLocationUpdates() {
            Log.w(tag, "startLocationUpdates()")
            // Create the location request to start receiving updates
            mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL)

            // Request location updates
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.wtf(tag, "startLocationUpdates -> sin permiso GPS")
                SplashCobranzasActivity.requestPermissions(ctx as Activity)
                return
            }
            LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
            Log.d(tag, "--->>>>")
        }

        // Stop location updates

        fun stopLocationUpdates() {
            Log.w(tag, "stopLocationUpdates()")
            LocationServices.FusedLocationApi
                .removeLocationUpdates(mGoogleApiClient, this)
        }

        /**
         * The !! throws if a null location is delivered. Each fix triggers one insert and one
         * POST.
         */
        override fun onLocationChanged(location: Location?) {
            latLng = LatLng(location?.latitude!!, location.longitude)
            Log.w(tag, "onLocationChanged()")
            saveTrackData()

        }

        /**
         * Notification channels exist only on API 26 and above. Creating a channel whose id
         * already exists with the same values has no effect, so calling this on every start is
         * harmless.
         */
        private fun createNotificationChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceChannel = NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                val manager = ctx.getSystemService(NotificationManager::class.java)
                manager!!.createNotificationChannel(serviceChannel)
            }
        }

        fun initGoogleApiClient() {
            mGoogleApiClient = GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }

    }


    /**
     * Returning null means clients cannot bind to this service; it is only started and stopped.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.wtf(tag, "onBind()")
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        isAppInForeground = false

    }

    override fun onDestroy() {
        super.onDestroy()
        isAppInForeground = false
    }

    /**
     * Depends on the companion's ctx, which startService assigns right after requesting the start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.wtf(tag, "onStartCommand()")

        if(mGoogleApiClient == null){
            initGoogleApiClient()
        }

        val input = intent?.getStringExtra("inputExtra")
        createNotificationChannel()
        // Tapping the notification opens SplashActivity. FLAG_IMMUTABLE keeps the PendingIntent
        // unchanged by other apps, which is required on newer Android versions.
        val notificationIntent = Intent(ctx, SplashActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            ctx, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(input)
            .setSmallIcon(R.drawable.ic_docfoto_ico)
            .setContentIntent(pendingIntent)
            .build()

        // A service started with startForegroundService must call startForeground promptly, or the
        // system stops it. Notification id 1 identifies the persistent notification.
        startForeground(1, notification)

        if (mGoogleApiClient != null) {
            // Connecting leads to onConnected, which starts the location updates that feed
            // saveTrackData.
            mGoogleApiClient!!.connect()
        }

        // If the system kills the process, the service is not recreated until startService is
        // called again.
        return START_NOT_STICKY
    }

}
