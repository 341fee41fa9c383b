/*
 * Lists the fracciones of one district, taken from a JSON intent extra, and loads a tapped
 * fracción's manzanas and lotes from the API into the local SQLite tables fracciones, manzanas and
 * lotes. onCreate reads the extras and builds the database helper, then initListView filters the
 * parsed list by district, calls getListData for the ids already stored, and builds the adapter
 * from both. A tap on a row opens a modal dialog with two progress bars and starts an asynchronous
 * request; on success the callback inserts or updates every fracción, manzana and lote row, then
 * re-reads the stored ids and refreshes the adapter. The fields dialog, bd and both progress bars
 * are shared between the click handler and the network callback, and are reassigned on each tap.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.sincronizar.CargarFraccionesAdapter
import py.com.idesa.docufotos.ui.sincronizar.FraccionesResponse
import py.com.idesa.docufotos.ui.sincronizar.FraccionesResponseData

class CargarFraccionesActivity: BaseActivity() {

    /**
     * Used as the log tag, and as the prefix of several composite tags in the download callback.
     */
    var TAG = "CargarFraccionesActivity"

    /**
     * Reassigned on every load tap; the callback dismisses whichever dialog is current when it
     * finishes.
     */
    lateinit var dialog: AlertDialog
    /**
     * Both progress bars come from the loading layout inflated in onClick, and the callback
     * changes them only inside runOnUiThread blocks.
     */
    lateinit var manzanasProgressBar : ProgressBar
    lateinit var lotesProgressBar : ProgressBar
    /**
     * Built once in onCreate; bd is opened from it by getListData and for each downloaded
     * fracción, and closed again afterwards.
     */
    lateinit var admin: AdminSQLiteOpenHelper
    lateinit var bd: SQLiteDatabase

    private lateinit var fraccionesExtra: String
    private lateinit var distrito : String

    /**
     * Ids already present in the fracciones table; getListData replaces it with a new list on each
     * call, and the adapter receives it as its set of loaded fracciones.
     */
    lateinit var fraccionesIds: ArrayList<String?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cargar_fracciones)

        // The string template turns a missing extra into the four-letter text null rather than a
        // Kotlin null, so these lateinit String fields always get a value.
        fraccionesExtra = """${intent.getStringExtra("fracciones")}"""
        // The same text is the action bar title and the filter compared against each entry's
        // DISDESC in initListView.
        distrito = """${intent.getStringExtra("distrito")}"""
        supportActionBar?.title = distrito

        // Only the helper is created here; the database itself is opened later by getListData and
        // by the download callback.
        admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        startActivityProcess()

    }

    private fun startActivityProcess() {
        initListView()
    }

    /**
     * Opens the database, reads every fraccion_id and builds a fresh list, then closes the cursor
     * and database. It must run before the adapter is built, because reading the lateinit
     * fraccionesIds first would throw; an empty table yields an empty list.
     */
    fun getListData() {
        bd = admin.writableDatabase
        val c = bd.rawQuery("select fraccion_id from fracciones", null)

        fraccionesIds = ArrayList()
        while (c.moveToNext()) {
            // The list allows null because getString returns null for a NULL column value.
            val id = c.getString(c.getColumnIndex("fraccion_id"))
            fraccionesIds.add(id)
        }

        c.close()
        bd.close()
    }

    /**
     * Parses the intent JSON, keeps the district's entries, attaches the adapter and wires the row
     * tap to the download-and-store process.
     */
    private fun initListView() {

        val recyclerView = findViewById<RecyclerView>(R.id.fraccionesRecyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)

        val gson = Gson()
        // The whole extra is parsed into FraccionesResponse; when its data array is null, both
        // lists below stay empty and the list shows no rows.
        val jsonResponse = gson.fromJson(fraccionesExtra, FraccionesResponse::class.java)
        val fraccionesData: Array<FraccionesResponseData>? = jsonResponse.data

        val distritoFraccionesDesc = ArrayList<String>()
        val distritoFraccionesIds = ArrayList<String>()
        if(fraccionesData != null) {
            for(fraccion: FraccionesResponseData in fraccionesData) {
                // Exact, case-sensitive string equality: with distrito set to "X", only entries
                // whose DISDESC is exactly "X" are kept.
                if(fraccion.DISDESC == distrito) {
                    // Both lists are read by the same row position in onClick, so an entry goes in
                    // only with both FRADESC and FRANFRA.
                    if (fraccion.FRADESC != null && fraccion.FRANFRA != null) {
                        distritoFraccionesDesc.add(fraccion.FRADESC!!)
                        distritoFraccionesIds.add(fraccion.FRANFRA!!)
                    }
                }
            }
        }

        // Fills fraccionesIds, which the adapter takes on the next line.
        getListData() //para obtener fracciones de la bd
        // Arguments go in this order: descriptions shown, ids stored locally, then the server
        // codes at the same positions as the descriptions.
        val adapter = CargarFraccionesAdapter(distritoFraccionesDesc, fraccionesIds, distritoFraccionesIds)
        recyclerView.adapter = adapter


        // The id array is passed to the touch listener together with the click callbacks below.
        val arrayId = intArrayOf(R.id.load)
        val touchListener = CustomRecyclerViewItemTouchListener(
            recyclerView, arrayId,
            object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                // position indexes both distritoFraccionesDesc and distritoFraccionesIds, which
                // were filled in step so that they stay aligned.
                override fun onClick(view: View, position: Int) {
                    val fraccion = distritoFraccionesDesc[position]

                    // Get a custom loading window
                    val customLoadingView = LayoutInflater.from(this@CargarFraccionesActivity).inflate(R.layout.loading_fraccion, null)
                    // Get the load bar elements
                    manzanasProgressBar = customLoadingView.findViewById(R.id.manzanasProgressBar)
                    // Because these are fields, a later tap replaces them, and the running
                    // callback then moves the newer bars.
                    lotesProgressBar = customLoadingView.findViewById(R.id.lotesProgressBar)
                    // Build a new dialog
                    val builder = AlertDialog.Builder(this@CargarFraccionesActivity)
                        // Set a title
                        .setTitle("Fracción: $fraccion")
                        // Set a description about a process
                        .setMessage("Descargando lotes ...")
                        // Set the custom loading window
                        .setView(customLoadingView)
                        // Disable the dialog dismiss on a back key pressed and on touch outside
                        .setCancelable(false)

                    // Create the dialog
                    dialog = builder.create()
                    // The dialog cannot be cancelled, so it stays open until the callback
                    // dismisses it after a success or a failure.
                    dialog.show()

                    // The server code and the stored token both go into the URL built by
                    // API.fraccion.
                    val fraccionCod = distritoFraccionesIds[position]
                    val token = SharedApp.prefs.token
                    // Both the connect and read timeouts are 60 * 1000 = 60000 ms; the result
                    // arrives later in the responseString callback, and onClick returns at once.
                    Fuel.get(API.fraccion(fraccionCod, token))
                        .timeout(60 * 1000)
                        .timeoutRead(60 * 1000)
                        .responseString { _, _, result ->
                            when (result) {
                                is Result.Failure -> {
                                    // On failure the error is logged, the dialog closed and a long
                                    // toast shown; no database write has happened.
                                    Log.wtf(TAG, "ERROR")
                                    val ex = result.error
                                    Log.wtf("$TAG msg: ", ex.localizedMessage)
                                    dialog.dismiss()
                                    Toast.makeText(this@CargarFraccionesActivity, Vars.testErrorMessage, Toast.LENGTH_LONG).show()
                                }
                                is Result.Success -> {

                                    Log.wtf(TAG, "SUCCESS")

                                    val gson = Gson()
                                    // The body must be an object whose data.FRACCIONES maps
                                    // fracción ids to objects with NOMBRE, DISTRITO, CENTRO and
                                    // MANZANAS, each manzana having CENTRO and LOTES, and each
                                    // lote MEJORAID, LOTNLIB and POLIGONO.
                                    val jsonObject = gson.fromJson(result.get(), JsonObject::class.java)

                                    val jsonObjectData = jsonObject.getAsJsonObject("data")
                                    val fracciones: JsonObject = jsonObjectData.getAsJsonObject("FRACCIONES")
                                    for(fraccion in fracciones.keySet()) {

                                        // Any double quotes are removed from the key before it is
                                        // used for the lookup and as the database id.
                                        val fraccionId = fraccion.replace("\"","")

                                        val fraccionObject = fracciones.getAsJsonObject(fraccionId)

                                        //si existe la fraccion entonces obtener las manzanas y sus respectivos lotes y reemplazar la info en la DB BD
                                        //primero crear objetos y luego insertar en BD

                                        //si no existe entonces insertar todos los registros
                                        bd = admin.writableDatabase
                                        // Whether a row exists decides between update and insert
                                        // below, so a fracción is never added twice by this code.
                                        val cFraccion = bd.rawQuery("select nombre from fracciones where fraccion_id=?", arrayOf(fraccionId))
                                        val registro = ContentValues()
                                        // toString on a JSON string includes its quotes, so they
                                        // are stripped: a NOMBRE of "ABC" is stored as ABC, while
                                        // numbers are stored as they appear.
                                        registro.put("nombre", fraccionObject.get("NOMBRE").toString().replace("\"",""))
                                        registro.put("distrito", fraccionObject.get("DISTRITO").toString().replace("\"",""))
                                        // A JSON null renders as the text null; centro is then
                                        // left out, so an update keeps the old value and an insert
                                        // leaves the column to its default.
                                        if(fraccionObject.get("CENTRO").toString().replace("\"","") != "null") // no hay o no llega centro
                                            registro.put("centro", fraccionObject.get("CENTRO").toString().replace("\"",""))

                                        // An existing row gets only nombre, distrito and centro
                                        // replaced; a new row also receives fraccion_id.
                                        if (cFraccion.moveToFirst()) {
                                            Log.wtf(TAG, "ya existe esta fracción, entonces no se vuelve a cargar")
                                            bd.update("fracciones", registro, "fraccion_id = ?", arrayOf(fraccionId))
                                        } else {
                                            Log.wtf(TAG, "creando registro fracción [$fraccionId]")
                                            registro.put("fraccion_id", fraccionId)
                                            bd.insert("fracciones", null, registro)
                                        }
                                        cFraccion.close()

                                        // MANZANAS
                                        Log.d(TAG,"-------------MANZANAS---------------")
                                        Log.w("$TAG MANZANAS: ", fraccionObject.getAsJsonObject("MANZANAS").toString())
                                        val manzanas: JsonObject = fraccionObject.getAsJsonObject("MANZANAS")
                                        // The bar is reset for each fracción; with 12 manzanas it
                                        // runs from 0 to 12, one step per finished manzana.
                                        runOnUiThread {
                                            with(manzanasProgressBar) {
                                                max = manzanas.size()
                                                progress = 0
                                            }
                                        }
                                        for(manzana in manzanas.keySet()) {

                                            Log.v("$TAG it: ", manzana)

                                            //sino, se crea la manzana
                                            val manzanaId = manzana.replace("\"","")
                                            // Manzanas are keyed by the pair of fraccion_id and
                                            // manzana_n.
                                            val cManzana = bd.rawQuery(
                                                "select * from manzanas where " +
                                                            "fraccion_id = ?" +
                                                            " and manzana_n = ?",
                                                arrayOf(fraccionId, manzanaId)
                                            )
                                            val manzanaCentro = manzanas.getAsJsonObject(manzana).get("CENTRO").toString().replace("\"","")
                                            Log.wtf("$TAG manzanaCentro: ", manzanaCentro)

                                            val registroManzana = ContentValues()
                                            registroManzana.put("centro", manzanaCentro)
                                            // An update changes only centro; the manzana's lote
                                            // rows are in their own table, so they stay as they
                                            // are.
                                            if(cManzana.moveToFirst()) {
                                                Log.wtf(TAG, "ya existe")
                                                //y se actualiza la manzana con la info nueva pero manteniendo los lotes
                                                bd.update("manzanas", registroManzana, "manzana_n = ? and fraccion_id = ?", arrayOf(manzanaId, fraccionId)) //update los datos

                                            } else {
                                                Log.wtf(TAG, "creando registro manzana [$manzanaId]")
                                                registroManzana.put("manzana_n", manzanaId)
                                                registroManzana.put("fraccion_id", fraccionId)
                                                bd.insert("manzanas", null, registroManzana)

                                            }
                                            cManzana.close()


                                            Log.wtf("$TAG manzanaId: ", manzanaId)
                                            Log.wtf("$TAG++++++++++++", manzanas.get(manzanaId).toString())

                                            // LOTES
                                            val lotes: JsonObject = manzanas.getAsJsonObject(manzana).getAsJsonObject("LOTES")
                                            Log.v("$TAG -==--==--==- Lotes: ", lotes.toString())


                                            // Reset for each manzana, so the lotes bar shows
                                            // progress within the current manzana only.
                                            runOnUiThread {
                                                lotesProgressBar.progress = 0
                                                lotesProgressBar.max = lotes.size()
                                            }
                                            for(lote in lotes.keySet()) {
                                                val loteId = lote.replace("\"","")

                                                val loteObject = lotes.getAsJsonObject(loteId)
                                                Log.wtf("$TAG lote[$lote]", loteObject.toString())

                                                // Lotes are keyed by fraccion_id, manzana_n and
                                                // lote_n together.
                                                val cLote = bd.rawQuery(
                                                    "select * from lotes " +
                                                            "where fraccion_id = ? " +
                                                                "and manzana_n = ? " +
                                                                "and lote_n = ?"
                                                    , arrayOf(fraccionId, manzanaId, loteId)
                                                )
                                                val registroLote = ContentValues()
                                                // poligono  mejoraid   lotnlib

                                                val poligonoObject = loteObject.getAsJsonObject("POLIGONO")
                                                Log.d("$TAG---------------", poligonoObject.toString())

                                                // mejoraid and poligono keep the raw JSON text, so
                                                // poligono holds its full JSON structure and a
                                                // string mejoraid keeps its quotes; lotnlib has its
                                                // quotes removed.
                                                registroLote.put("mejoraid", loteObject.get("MEJORAID").toString())
                                                registroLote.put("lotnlib", loteObject.get("LOTNLIB").toString().replace("\"",""))
                                                registroLote.put("poligono", loteObject.get("POLIGONO").toString())

                                                // An existing lote gets only mejoraid, lotnlib and
                                                // poligono replaced; a new one also gets its three
                                                // key columns.
                                                if(cLote.moveToFirst()) {
                                                    Log.wtf(TAG, "ya existe este lote, entonces no se carga")
                                                    bd.update("lotes", registroLote, "fraccion_id =? and manzana_n = ? and lote_n = ?", arrayOf(fraccionId, manzanaId, loteId))

                                                } else {
                                                    registroLote.put("manzana_n", manzanaId)
                                                    registroLote.put("lote_n", loteId)
                                                    registroLote.put("fraccion_id", fraccionId)
                                                    Log.wtf(TAG, "creando registro lote [$loteId]")
                                                    bd.insert("lotes", null, registroLote)
                                                }
                                                // Posted to the main thread, whatever thread
                                                // delivers the callback, one step per stored lote.
                                                runOnUiThread {
                                                    lotesProgressBar.progress = lotesProgressBar.progress + 1
                                                }

                                                cLote.close()
                                            }
                                            runOnUiThread {
                                                // Advances only after all lotes of this manzana are
                                                // stored.
                                                manzanasProgressBar.progress = manzanasProgressBar.progress + 1
                                            }
                                        }
                                    }
                                    // Closes the database opened for the last fracción, after all
                                    // writes are done.
                                    bd.close()

                                    // Re-reads the stored ids and hands the new list to the
                                    // adapter, so the just-loaded fracción shows as loaded when
                                    // the rows are redrawn.
                                    runOnUiThread {
                                        getListData()// para obtener nuevamente las fracciones que se actualizan a medida que se cargan
                                        adapter.fraccionesIdsCargadas = fraccionesIds
                                        adapter.notifyDataSetChanged()
                                    }
                                    // Closes the dialog after the success path finishes.
                                    dialog.dismiss()
                                }
                            }
                        }

                }

                // Long click, block and backup actions only write a debug log line with the row
                // position.
                override fun onLongClick(view: View, position: Int) {
                    Log.d(TAG, "Long click action on position = $position")
                }

                override fun onBlockClick(view: View, position : Int) {
                    Log.d(TAG, "Block action on position = $position")
                }

                override fun onBackupClick(view: View, position : Int) {
                    Log.d(TAG, "Backup action on position = $position")
                }
            })
        //adding the touch listener
        recyclerView.addOnItemTouchListener(touchListener)
    }

}
