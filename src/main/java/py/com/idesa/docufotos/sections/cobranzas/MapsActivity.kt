/*
 * Shows the land fractions (fracciones) stored in the local SQLite database on a satellite Google
 * Map. It also draws each fraction's manzanas and lots as labelled markers and coloured polygons.
 * Once the map is ready, a dialog lists the fractions that have a centre. Picking one either
 * recentres the camera on a fraction that is already loaded or queues a load on a single timer
 * thread. That load posts every database query and map change to the main thread, waits by latch
 * or by polling, and keeps the fraction's id and centre in fraccionesLoaded. A later onStart uses
 * those entries to redraw only the current fraction after Vars.saved is set.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.maps.android.ui.IconGenerator

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.DataToForm
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.map.MapaFraccionesAdapter
import py.com.idesa.docufotos.utils.GPSTracker

/**
 * Implements OnMapReadyCallback so that onMapReady, not onCreate, starts the fraction list; mMap
 * is usable only after that callback.
 */
class MapsActivity  : BaseActivity(), OnMapReadyCallback {
  private lateinit var mMap: GoogleMap
  /**
   * Start position for the camera; both stay 0.0 when the GPS tracker cannot give a location in
   * onCreate.
   */
  private var lat: Double = 0.0
  private var lon: Double = 0.0
  private var logTag = MapsActivity::class.java.simpleName
  /**
   * Every lot polygon added by addPolygonsAndMarkers is kept here; mMap.clear in onStart removes
   * them from the map but not from this list.
   */
  private val polygons: ArrayList<Polygon> = ArrayList()
  private lateinit var admin: AdminSQLiteOpenHelper
  private lateinit var bd: SQLiteDatabase

  /**
   * Cursors are fields because they are opened inside runOnUiThread blocks and read on the loader
   * thread; the null checks on manzanaData and lotesList are how that thread knows a posted query
   * has run.
   */
  private lateinit var fraccionData: Cursor
  private var manzanaData: Cursor? = null
  private  var lotesList: Cursor? = null

  /**
   * Assigned from the loading layout in the list click handler, before the load task is queued,
   * and advanced by addPolygonsAndMarkers; a load started without that click has no bars to
   * update.
   */
  private lateinit var manzanasProgressBar: ProgressBar
  private lateinit var lotesProgressBar: ProgressBar
  /**
   * Holds whichever wait dialog was shown last, either for centring or for loading; the end of
   * addPolygonsAndMarkers dismisses this one inside a try.
   */
  lateinit var dialog: AlertDialog
  var gps: GPSTracker? = null
  /**
   * The fraction list dialog, kept so that an item click can close it before it shows its own wait
   * dialog.
   */
  private lateinit var mBuilderDialog: AlertDialog

  /**
   * Flat list of pairs: a fraction id, added by the load task, followed by that fraction's centre
   * string "lat,lon", added by addPolygonsAndMarkers. A click looks up the id and reads the centre
   * from the next index.
   */
  val fraccionesLoaded = ArrayList<String>()

  /** The one timer thread that loads fracciones, one after another; cancelled in onDestroy. */
  private val loader = Timer("SettingUp", false)

  companion object {
    private val TAG = "LocationProvider"
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    // Set in onCreate; requestPermissions needs that to have run, since this lateinit would
    // otherwise throw.
    lateinit var ctx: Activity

    // When Android says a rationale should be shown, this only logs and asks for nothing; the
    // system permission request is made only on the other branch.
    fun requestPermissions() {
      val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(ctx,
        Manifest.permission.ACCESS_FINE_LOCATION)

      if (shouldProvideRationale) {
        Log.i(TAG, "Displaying permission rationale to provide additional context.")
      } else {
        Log.i(TAG, "Requesting permission")
        startLocationPermissionRequest()
      }
    }
    private fun startLocationPermissionRequest() {
      ActivityCompat.requestPermissions(ctx, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        REQUEST_PERMISSIONS_REQUEST_CODE)
    }

  }

  /**
   * Gets the start position, opens the database helper and asks for the map; fractions are listed
   * later, from onMapReady.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_maps)
    MapsActivity.ctx = this
    gps = GPSTracker(this)
    // When no location is available, the settings alert is shown and lat/lon keep their 0.0
    // defaults.
    if(gps!!.canGetLocation()){
      lat = gps!!.latitude
      lon = gps!!.longitude

    }else{
      gps!!.showSettingsAlert()
    }
    // One helper for the whole activity; listFracciones and addPolygonsAndMarkers both call
    // writableDatabase on it.
    admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)

    // MapFragment iniciado
    val mapFragment = supportFragmentManager
      .findFragmentById(R.id.map) as SupportMapFragment
    // onMapReady is called back later with the map; until then mMap is uninitialised.
    mapFragment.getMapAsync(this)
  }

  override fun onResume() {
    super.onResume()
    Log.wtf(logTag, "onResume()")
  }
  override fun onStart() {
    super.onStart()
    Log.wtf(logTag, "onStart()")
    // When Vars.saved is set, the map is cleared and the other fractions are forgotten at once, so
    // picking one, even during the redraw, loads it anew. The current fraction is drawn again on
    // the loader thread, which clears the flag once done. Before onMapReady, mMap is
    // uninitialised, and the resulting exception is caught. The flag is then cleared here.
    if (Vars.saved) {
      try {
        mMap.clear()
        // Keeps only the current fraction's id and the centre that follows it. Example: with
        // ["5","-25.1,-57.5","9","-25.3,-57.6"] and current id "9", indexOf gives 2,
        // drop(2).take(2) is ["9","-25.3,-57.6"], and retainAll removes the other pair.
        fraccionesLoaded.retainAll(fraccionesLoaded.drop(fraccionesLoaded.indexOf(Vars.currentFraccionId)).take(2))
        loader.schedule(object : TimerTask() {
          override fun run() {
            // A redraw queued by an earlier onStart may have done it already.
            if (!Vars.saved) return
            addPolygonsAndMarkers()
            Vars.saved = false
          }
        }, 0)
      } catch (e: Exception) {
        Log.wtf(logTag, e.localizedMessage)
        Vars.saved = false
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    loader.cancel()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.maps_menu, menu)
    return true
  }
  /**
   * The menu button reopens the same fraction list that onMapReady shows first.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.btn_mapfracciones -> {
        listFracciones()
        true
      }
      else -> return super.onOptionsItemSelected(item)
    }

  }

  /**
   * Stores the map, sets up location, map type and camera, and then opens the fraction list.
   */
  override fun onMapReady(googleMap: GoogleMap) {

    mMap = googleMap
    // With neither fine nor coarse location granted, the method returns here, so the map keeps its
    // default type and the fraction list is not opened from this callback.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
      != PackageManager.PERMISSION_GRANTED
      && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
      != PackageManager.PERMISSION_GRANTED) {

      return
    }
    mMap.isMyLocationEnabled = true

    mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE

    try {
      val ubicacion = LatLng(lat, lon)
      // Zoom 18 centres on the device position; a chosen fraction is shown closer, at 19.
      mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 18F))
    }catch (ex: Exception){
      Log.wtf(logTag, ex.localizedMessage)
    }

    listFracciones()
  }
  /**
   * Builds the picker dialog from the fracciones table and wires each row's click to either
   * recentre or load.
   */
  private fun listFracciones(){
    val ctx = this
    val li = LayoutInflater.from(ctx)
    val view = li.inflate(R.layout.maps_fracciones_list, null)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview_mapa_fracciones)
    recyclerView.layoutManager =
      LinearLayoutManager(ctx)
    val mapaFracciones = ArrayList<String>()
    val mapaFraccionesId = ArrayList<String>()
    val mapaDistritoN = ArrayList<String>()
    val bd = admin.writableDatabase
    // The subquery selects the ids of fractions with a non-null, non-empty centro; the outer query
    // returns every row of those ids.
    val fila = bd.rawQuery("SELECT * FROM fracciones WHERE fraccion_id IN(\n" +
      "SELECT DISTINCT(fr.fraccion_id)\n" +
      "FROM fracciones fr\n" +
      "WHERE ( fr.centro NOT NULL AND fr.centro <> '' ))", null)
    while (fila.moveToNext()){
      val fraccionName = fila.getString(fila.getColumnIndex("nombre"))
      val fraccionId = fila.getString(fila.getColumnIndex("fraccion_id"))
      val distritoN = fila.getString(fila.getColumnIndex("distrito"))
      Log.w("$logTag fraccionName: ", fraccionName)
      Log.w("$logTag CENTRO", fila.getString(fila.getColumnIndex("centro")))
      // Rows with an empty centro are skipped. The three lists always grow together, so one
      // adapter position indexes all of them.
      if (fila.getString(fila.getColumnIndex("centro")) != "") {
        mapaFracciones.add(fraccionName)
        mapaFraccionesId.add(fraccionId)
        mapaDistritoN.add(distritoN)
      }
    }
    fila.close()
    // The database stays open: admin hands out one object, which a redraw on the loader thread may
    // still be reading. addPolygonsAndMarkers closes it once it is done.
    val adapterMapa = MapaFraccionesAdapter(mapaFracciones, mapaFraccionesId, mapaDistritoN)
    recyclerView.adapter = adapterMapa
    // Click handling: a fraction already in fraccionesLoaded is only recentred, and any other
    // fraction is loaded and drawn.
    val eventListener: CustomRecyclerViewItemTouchListener.MyCustomClickListener =
      object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {

        override fun onClick(view: View, position: Int) {
          val fraccionId = mapaFraccionesId[position]
          if (fraccionesLoaded.isNotEmpty() && fraccionesLoaded.contains(fraccionId))
          {
            // La entrada siguiente al id de la fracción guarda su centro
            val coord = fraccionesLoaded[fraccionesLoaded.indexOf(fraccionId).plus(1)].split(",")
            // The stored centre is "lat,lon"; for example "-25.3,-57.6" splits into -25.3 and
            // -57.6.
            val centro  = LatLng(coord[0].toDouble(), coord[1].toDouble())
            Vars.currentFraccionId = fraccionId
            mBuilderDialog.dismiss()
            val builder = AlertDialog.Builder(this@MapsActivity)
            builder.setTitle("Espere, por favor")
            builder.setMessage("Centrando en Fracción ".plus(fraccionId).plus("..."))
            builder.setCancelable(false)
            dialog = builder.create()
            dialog.show()
            // Only the camera moves; nothing is redrawn, since the fraction's markers and polygons
            // are already on the map.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centro, 19F))
            // The "centring" dialog closes after 1.5 s, or once a load still running is done,
            // independent of when the camera animation ends.
            loader.schedule(object : TimerTask() {
              override fun run() {
                dialog.dismiss()
              }
            }, 1500)
          } else{
            // Not loaded yet: show a loading dialog with progress bars for manzanas and lots, then
            // queue the load.
            Log.d(logTag, "Click action on position = $position")
            mBuilderDialog.dismiss()
            val li = LayoutInflater.from(this@MapsActivity)
            val pbar = li.inflate(R.layout.loading, null)
            // These fields must be set before the task below runs, because addPolygonsAndMarkers
            // sets their max and progress.
            manzanasProgressBar = pbar.findViewById<ProgressBar>(R.id.manzanasProgressBar)
            lotesProgressBar = pbar.findViewById<ProgressBar>(R.id.lotesProgressBar)
            val builder = AlertDialog.Builder(this@MapsActivity)
            builder.setTitle("Fracción: ".plus(mapaFracciones[position]))
            builder.setMessage("Cargando lotes... Espere, por favor")
            builder.setView(pbar)
            builder.setCancelable(false)
            dialog = builder.create()
            dialog.show()
            // Loading runs on the loader thread, so its waits do not block the main thread while
            // the loading dialog is shown. Map and progress bar changes are posted back with
            // runOnUiThread.
            loader.schedule(object : TimerTask() {
              override fun run() {
                // The id is added before addPolygonsAndMarkers appends the centre, which gives the
                // id-then-centre order the recentre branch relies on.
                fraccionesLoaded.add(fraccionId)
                Vars.currentFraccionId = fraccionId
                addPolygonsAndMarkers()
              }
            }, 500)

          }
        }

        override fun onLongClick(view: View, position: Int) {
          Log.d(logTag, "Long click action on position = $position")
        }

        override fun onBackupClick(view: View, position: Int) {
          Log.d(logTag, "Backup action on position = $position")
        }

        override fun onBlockClick(view: View, position: Int) {
          Log.d(logTag, "Block action on position = $position")
        }
      }
    // Taps are delivered as position callbacks; only onClick acts, and the other three only log.
    recyclerView.addOnItemTouchListener(
      CustomRecyclerViewItemTouchListener(
        recyclerView,
        intArrayOf(R.id.buttonImJubilado), //Add any other ID present in your layout file
        eventListener
      )
    )

    // Not cancellable, so the list closes only through Cancelar or an item click.
    val builder = AlertDialog.Builder(ctx)
      .setView(view)
      .setCancelable(false)
      .setTitle("Lista de Fracciones")
      .setNegativeButton(
        "Cancelar"
      ) { dialogInterface, i -> dialogInterface.dismiss() }.show()
    // show() returns the dialog, which is kept for the click handler to dismiss.
    mBuilderDialog = builder
  }
  /**
   * Draws the current fraction: a fraction marker, one labelled marker per manzana centre, and for
   * each lot a label marker plus a polygon coloured by notice state. It is meant for the loader
   * thread; every query and map call is posted to the main thread and waited for. It closes the
   * database when done, so listFracciones leaves it open.
   */
  @SuppressLint("SetTextI18n")
  fun addPolygonsAndMarkers(){
    Log.w(logTag, "addPolygonsAndMarkers()")
    // From the loader thread this block is only posted, so the cursor is read only once the main
    // thread has run it and opened the latch.
    val opened = CountDownLatch(1)
    // Opening the database and running the query happen on the main thread; when this method is
    // itself on the main thread, the block runs at once and the await below returns immediately.
    runOnUiThread {
      bd = admin.writableDatabase
      fraccionData = bd.rawQuery(
        "select fr.fraccion_id, fr.distrito, fr.nombre nombre_fraccion, fr.centro fraccion_centro\n" +
          "from fracciones fr\n" +
          "WHERE fr.fraccion_id = ?",
        arrayOf(Vars.currentFraccionId)
      )
      opened.countDown()
    }

    // Blocks the loader thread until fraccionData has been assigned by the posted block.
    opened.await()

    Log.w("$logTag filaLotes.count: ", fraccionData.count.toString())
    // The query filters on one fraction id, so this loop normally runs once per row of that
    // fraction.
    while (fraccionData.moveToNext()) {
      // Reset so the polling loop below waits for this fraction's manzana query and not a cursor
      // left from an earlier fraction.
      manzanaData = null
      val fraccionCentro = fraccionData.getString(fraccionData.getColumnIndex("fraccion_centro"))
      val fraccionNombre = fraccionData.getString(fraccionData.getColumnIndex("nombre_fraccion"))
      val distritoNombre = fraccionData.getString(fraccionData.getColumnIndex("distrito"))
      // An empty centre skips the whole fraction, so none of its manzanas or lots are drawn.
      if (fraccionCentro != "") {
        val fraccionCentroSplit = fraccionCentro.split(",")
        val currentFraccionId = Vars.currentFraccionId
        Log.w("$logTag fraccionNombre: ", fraccionNombre)
        val lat = fraccionCentroSplit[0].toDouble();
        val long = fraccionCentroSplit[1].toDouble();
        val centro  = LatLng(lat, long)
        // When redrawing after a save, Vars.saved is still true here, because the redraw task
        // clears it only after this call. The camera is left where it is and the centro is not
        // appended a second time to fraccionesLoaded.
        if (!Vars.saved) {
          runOnUiThread {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centro, 19F))
          }
          fraccionesLoaded.add(fraccionCentro)
        }

        // Quotes are stripped before splitting, so a stored centre such as "\"-25.3,-57.6\"" still
        // parses.
        val geolocation = fraccionCentro.replace("\"", "").split(",")
        // The title has a "|", and the click listeners use that to tell a fraction marker, which
        // they zoom to, from a lot marker, which opens the form.
        val markerOptionsFR = MarkerOptions()
          .position(
            LatLng(
              geolocation[0].toDouble(),
              geolocation[1].toDouble()
            )
          )
          .title("$distritoNombre - $currentFraccionId | $fraccionNombre")
        runOnUiThread {
          mMap.addMarker(markerOptionsFR).showInfoWindow()
        }
        // Posted, because the progress bar can only be changed on the main thread; the loader
        // thread finds out the query ran when manzanaData stops being null.
        runOnUiThread {
          manzanaData = bd.rawQuery(
            "select mz.manzana_n, mz.centro manzana_centro\n" +
              "from manzanas mz\n" +
              "where mz.fraccion_id = ?", arrayOf(Vars.currentFraccionId)
          )
          manzanasProgressBar.max = manzanaData!!.count
          manzanasProgressBar.progress = 0
        }

        // Polls every 100 ms until the posted manzana query has assigned the cursor.
        while (manzanaData == null) {
          Thread.sleep(100)
        }
        while (manzanaData!!.moveToNext()) {
          // Closes the cursor of the previous manzana's lots before the field is cleared for this
          // manzana's wait.
          if(lotesList is Cursor ) {
            lotesList!!.close()
          }
          lotesList = null
          runOnUiThread { manzanasProgressBar.progress += 1 }
          val manzanaN = manzanaData!!.getString(manzanaData!!.getColumnIndex("manzana_n"))
          Log.w("$logTag manzanaN: ", manzanaN)
          val manzanaCentro = manzanaData!!.getString(manzanaData!!.getColumnIndex("manzana_centro"))
          // Manzanas without a centre, or whose centre is stored as the text "null", get no
          // marker, but their lots are still drawn.
          if (manzanaCentro.isNotEmpty() && manzanaCentro != "null") {
            val geolocationMZ = manzanaCentro.replace("\"", "").split(",")
            val markerOptionsMZ = MarkerOptions()
              .position(
                LatLng(
                  geolocationMZ[0].toDouble(),
                  geolocationMZ[1].toDouble()
                )
              )
              .icon(
                BitmapDescriptorFactory.fromBitmap(
                  getMarkerIconWithLabel(
                    manzanaN,
                    0.0F
                  )
                )
              )
            runOnUiThread {
              mMap.addMarker(markerOptionsMZ).showInfoWindow()
            }
          }
          // The lot query for this manzana is posted as well; the polling loop below waits for
          // lotesList to be assigned.
          runOnUiThread {
            lotesList?.let {
              if (!it.isClosed){
                it.close()
              }
            }
            Log.d(logTag, "obteniendo lista de lotes de manzana: $manzanaN")
            Log.d("$logTag CURRENT MONTH", Vars.currentYearMonth)
            // LEFT JOINs keep lots that have no delivery form or letter. A form matches only if
            // the first six characters of fecha_entrega equal Vars.currentYearMonth, so
            // entregado_a is filled only for deliveries in that period.
            lotesList = bd.rawQuery(
              "select lf.entregado_a, lt.lote_n, lt.lotnlib, ct.tipocarta, lt.poligono, lt.mejoraid\n" +
                "from lotes lt\n" +
                "LEFT JOIN lotes_form lf\n" +
                "on lf.fraccion_id = lt.fraccion_id and lf.lote_n = lt.lote_n and lf.manzana_n = lt.manzana_n AND lf.lotnlib = lt.lotnlib AND SUBSTR(lf.fecha_entrega,1,6) = ?\n" +
                "LEFT JOIN cartas ct\n" +
                "ON ct.lotnlib = lt.lotnlib\n" +
                "where lt.fraccion_id = ?\n" +
                "AND lt.manzana_n = ?\n" +
                "GROUP BY lf.entregado_a, lt.lote_n, lt.lotnlib, ct.tipocarta, lt.poligono",
              arrayOf(
                Vars.currentYearMonth,
                Vars.currentFraccionId,
                manzanaN
              )
            )
            // If reading the count throws, the catch block waits for the cursor and sets the bars
            // again.
            try{
              lotesProgressBar.max = lotesList!!.count
              lotesProgressBar.progress = 0
            }catch (ex: Exception){
              while (lotesList == null) {
                Thread.sleep(1000)
              }
              lotesProgressBar.max = lotesList!!.count
              lotesProgressBar.progress = 0
            }

          }
          // Polls every 500 ms until the posted lot query has assigned the cursor.
          while (lotesList == null) {
            Thread.sleep(500)
          }
          // Each lot row gives one label marker and one polygon, but only if it has a JSON
          // poligono with a non-empty CENTRO.
          while (lotesList!!.moveToNext()) {
            runOnUiThread {
              lotesProgressBar.progress += 1
              Log.w("$logTag progress: ", lotesProgressBar.progress.toString() + " / " + lotesProgressBar.max)
            }
            val nombreEntregado = lotesList!!.getString(lotesList!!.getColumnIndex("entregado_a"))
            val poligonoJson = lotesList!!.getString(lotesList!!.getColumnIndex("poligono"))
            val loteN = lotesList!!.getString(lotesList!!.getColumnIndex("lote_n"))
            var loteNotification = "-"
            try {
              // A NULL tipocarta becomes "null" through toString and then "-", and "-" later picks
              // the unmapped fill colour.
              loteNotification = lotesList!!.getString(
                lotesList!!.getColumnIndex("tipocarta")
              ).toString().replace("null", "-")
            } catch (ex: Exception) {
              // No existe algún mapeamiento en el shp
            }
            val loteNlib = lotesList!!.getString(lotesList!!.getColumnIndex("lotnlib"))
            // Marker title read back by the click listeners. For example, fraction "12", manzana
            // "3", lot "7", lotnlib "456" and no letter give "12-3-7 _ 456 _ -".
            val fml = currentFraccionId + "-" + manzanaN + "-" + loteN + " _ " +
              loteNlib.replace("\"", "") + " _ " + loteNotification
            var modificacion = ""
            // A mejoraid other than "0" is added to the label; for example "15" makes lot "7" show
            // as "7(M15)". If reading it throws, the error is logged and no suffix is added.
            try{
              modificacion = lotesList!!.getString(
                lotesList!!.getColumnIndex("mejoraid")
              )
              if(modificacion != "0"){
                modificacion = "(M".plus(modificacion).plus(")")
              }else{
                modificacion = ""
              }
            }catch (ex: Exception){
              Log.wtf(logTag, ex.localizedMessage)
            }

            Log.w("$logTag poligono:", poligonoJson)
            // Lots whose poligono is the text "null" get no marker and no polygon.
            if (poligonoJson != "null") {
              val gson = Gson()
              val obj = gson.fromJson(poligonoJson, JsonObject::class.java)
              // The JSON object must have CENTRO and COORDE string members; the marker goes at
              // CENTRO and the polygon outline comes from COORDE.
              val center = obj["CENTRO"].asString
              if (center != "null" && center != "") {
                val centerSplit = center.split(",")
                Log.w("$logTag fml: ", fml)
                val latC = centerSplit[0].toDouble()
                val longC = centerSplit[1].toDouble()

                val mCenter = LatLng(latC, longC)
                val markerOption = MarkerOptions()
                  .position(mCenter)
                  .title(fml)
                  .icon(
                    BitmapDescriptorFactory.fromBitmap(
                      getMarkerIconWithLabel(
                        loteN + modificacion,
                        0.0F
                      )
                    )
                  )
                runOnUiThread {
                  mMap.addMarker(markerOption)
                  // Both map listeners are set again for every drawn lot; each time they are
                  // replaced by the same logic, so the last ones set handle every marker.
                  mMap.setOnInfoWindowClickListener(OnInfoWindowClickListener { marker ->
                    Log.wtf(logTag, marker.title)
                    try {
                      // A title without "|" is taken to be a lot title and split into its three "
                      // _ " parts, such as "12-3-7", "456" and "-" for DataToForm. A fraction
                      // title zooms the camera instead.
                      if(marker.title.split("|").size < 2 ){
                        val intent = Intent(applicationContext, LoteFormActivity::class.java)
                        intent.putExtra(
                                "fml",
                                DataToForm.datas(
                                        marker.title.split(" _ ")[0],
                                        marker.title.split(" _ ")[1],
                                        marker.title.split(" _ ")[2]
                                )
                        )
                        startActivity(intent)

                      }else{
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 19F))
                      }
                    }catch (e: Exception){
                      Log.wtf(logTag, e.localizedMessage)
                    }
                  })
                  // Returning false keeps the map's own marker click behaviour, which runs along
                  // with the form launch or zoom above.
                  mMap.setOnMarkerClickListener OnMarkerClickListener@{ marker ->
                    Log.wtf(logTag, marker.title)
                    try {
                      if(marker.title.split("|").size < 2 ) {
                        val intent = Intent(applicationContext, LoteFormActivity::class.java)
                        intent.putExtra(
                                "fml",
                                DataToForm.datas(
                                        marker.title.split(" _ ")[0],
                                        marker.title.split(" _ ")[1],
                                        marker.title.split(" _ ")[2]
                                )
                        )
                        startActivity(intent)
                      }else{
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 19F))
                      }

                    }catch (e: Exception){
                      Log.wtf(logTag, e.localizedMessage)
                    }
                    false
                  }
                }
                // COORDE holds "lat,lon" points separated by ";". Each point that fails to parse
                // is logged and left out, and the polygon is built from the rest.
                val coordenadas = obj["COORDE"].asString
                val coordenadasArr = coordenadas.split(";")
                val polygonPoints = java.util.ArrayList<LatLng>()
                for (poligonoLatLngString in coordenadasArr) {
                  try {
                    val poligonoLatLng = poligonoLatLngString.split(",")
                    val lat = poligonoLatLng[0].toDouble()
                    val long = poligonoLatLng[1].toDouble()
                    polygonPoints.add(LatLng(lat, long))
                  } catch (e: Exception) {
                    Log.e(logTag, "LatLng: $poligonoLatLngString")
                    Log.e(logTag, e.localizedMessage)
                  }
                }
                val polygonOptionNO: PolygonOptions
                // Fill colour: "-" (no letter) is unmapped; a letter with no entregado_a in the
                // current period is not notified; otherwise the lot is notified. All three share
                // the stroke colour and width.
                if (loteNotification == "-") {
                  // Sin mapear
                  polygonOptionNO = PolygonOptions().addAll(polygonPoints)
                    .strokeWidth(2F)
                    .strokeColor(ContextCompat.getColor(applicationContext, R.color.polygonDefaultStroke))
                    .fillColor(ContextCompat.getColor(applicationContext, R.color.polygonDefault))
                } else if (nombreEntregado.isNullOrEmpty() ) {
                  // Sin notificar
                  polygonOptionNO = PolygonOptions().addAll(polygonPoints)
                    .strokeWidth(2F)
                    .strokeColor(ContextCompat.getColor(applicationContext, R.color.polygonDefaultStroke))
                    .fillColor(ContextCompat.getColor(applicationContext, R.color.polygonNot))
                }else{
                  // Notificado
                  polygonOptionNO = PolygonOptions().addAll(polygonPoints)
                    .strokeWidth(2F)
                    .strokeColor(ContextCompat.getColor(applicationContext, R.color.polygonDefaultStroke))
                    .fillColor(ContextCompat.getColor(applicationContext, R.color.polygonNotified))
                }
                runOnUiThread {
                  // Added on the main thread and recorded in polygons.
                  val polygon = mMap.addPolygon(polygonOptionNO)
                  polygons.add(polygon)
                }
              }
            }
          }
          // This lot cursor is closed here; the following loop round or the posted block in the
          // next manzana's query sees that it is already closed.
          lotesList!!.close()
          runOnUiThread {
            lotesList?.close()
          }
        }
        // The manzana cursor is closed once all its lots are drawn.
        manzanaData!!.close()
      }
    }
    // Closes both the fraction cursor and the shared database that listFracciones left open.
    fraccionData.close()
    bd.close()
    // Ends whichever wait dialog is current; any exception from dismissing is only printed.
    try {
      dialog.dismiss()
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Draws the lay_marker layout, with the marker image turned by angle and the label text, into a
   * bitmap through IconGenerator; every caller in this class passes 0 degrees.
   */
  fun getMarkerIconWithLabel(label: String, angle: Float): Bitmap {
    val mIconGen = IconGenerator(this)
    val inflater = LayoutInflater.from(this)
    val markerView: View = inflater.inflate(R.layout.lay_marker, null)
    val img: ImageView = markerView.findViewById(R.id.img_marker)
    val tv_label: TextView = markerView.findViewById(R.id.tv_label)
    img.setImageResource(R.drawable.marker)
    img.rotation = angle
    tv_label.text = label
    mIconGen.setContentView(markerView)
    // A null background leaves the inflated layout as the whole icon, without IconGenerator's own
    // bubble.
    mIconGen.setBackground(null)
    return mIconGen.makeIcon(label)
  }
}
