/*
 * Lets the user pick a GIS layer, enter a description and save a new row in the local "gisobj"
 * table with the current coordinates, date and hour, then opens GisFotoActivity with that row's
 * id. Each time the activity starts or resumes, the spinner is refilled from the local "capasgis"
 * table, with a default entry first. The selection listener copies the chosen label and id into
 * capa and capaId, and the save button checks those fields. The menu shows the username and offers
 * logout, which clears preferences and stops the foreground service.
 */
package py.com.idesa.docufotos.sections.gis

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import java.util.Locale

class MainGisActivity : BaseActivity() {
    private lateinit var btnSaveGisObj: Button
    private lateinit var spinnerGisCapas: Spinner
    private lateinit var gisObjDesc: EditText
    /**
     * capa and capaId stay empty while the default entry is selected, and the save handler treats
     * an empty capa as no layer chosen.
     */
    private var capaId = ""
    private var capa = ""
    /**
     * capasGis holds the spinner labels and capasGisIds holds the matching ids at the same index;
     * populateSpinner replaces both lists on each call.
     */
    private var capasGis = ArrayList<String>()
    private var capasGisIds = ArrayList<String>()
    private val tag = "MainGisActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_gis)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds an item showing the username in upper case ahead of the inflated menu items.
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")
        menuInflater.inflate(R.menu.main_gis, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.btnLogOut -> {
                // Preferences are reset before SplashActivity starts and the service stops, and
                // finish then removes this activity from the back stack.
                SharedApp.prefs.reset()
                startActivity(Intent(this, SplashActivity::class.java))
                ForegroundService.stopService(this)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.w(tag, "onResume()")
        // onStart and onResume both call startActivityMethods, so a normal launch binds the views,
        // refills the spinner and sets the listeners twice.
        startActivityMethods()
    }

    override fun onStart() {
        super.onStart()
        Log.w(tag, "onStart()")
        startActivityMethods()
    }

    /**
     * Views must be bound before populateSpinner sets the adapter and before setListeners attaches
     * handlers to them.
     */
    private fun startActivityMethods(){
        getViewElements()
        populateSpinner()
        setListeners()

    }

    private fun getViewElements() {
        spinnerGisCapas = findViewById(R.id.spinnerGisCapas)
        btnSaveGisObj = findViewById(R.id.btnSaveGisObj)
        gisObjDesc = findViewById(R.id.gisObjDesc)
    }

    private fun setListeners(){
        spinnerGisCapas.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // position indexes both lists, which populateSpinner keeps aligned; position 0 is
                // the default entry and clears the selection.
                if (capasGis[position] != Vars.defaultCapaGis) {
                    capa = capasGis[position]
                    capaId = capasGisIds[position]
                } else {
                    capa = ""
                    capaId = ""
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        btnSaveGisObj.setOnClickListener {
            // The combined case is checked first so that one message covers both missing fields,
            // while a missing description alone or a missing layer alone gets its own message.
            if (gisObjDesc.text.toString().isEmpty() && capa.isEmpty()) {
                Toast.makeText(this, "Debe completar los campos", Toast.LENGTH_LONG).show()
            }
            else if (gisObjDesc.text.toString().isEmpty()){
                Toast.makeText(this, "Debe agregar una descripción", Toast.LENGTH_LONG).show()
            }
            else if (capa.isEmpty()){
                Toast.makeText(this, "Debe seleccionar una capa GIS", Toast.LENGTH_LONG).show()
            }
            else {
                val db = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion).writableDatabase
                // Location updates are requested just before latLng is read, so the stored
                // coordinates are whatever ForegroundService.latLng holds at that moment.
                ForegroundService.startGettingLocation()
                ForegroundService.startLocationUpdates()
                val values = ContentValues().apply {
                    put("capa_id", capaId)
                    put("gis_desc", gisObjDesc.text.toString())
                    // Coordinates are stored as one "latitude,longitude" text, for example
                    // "-25.3,-57.6".
                    put("latlng","${ForegroundService.latLng.latitude},${ForegroundService.latLng.longitude}")
                    put("fecha", Vars.currentDate)
                    put("hora", Vars.currentHour)
                    put("enviado", 9)
                }
                // insert returns the new row id, or -1 if the row could not be inserted, and that
                // value is passed on as the gis_id extra.
                val newId = db.insert("gisobj", null, values)
                db.close()
                Log.w("$tag gis_id", newId.toString())
                val intent = Intent(this, GisFotoActivity::class.java)
                // GisFotoActivity receives the row id, the layer label and the layer id, all as
                // string extras.
                intent.putExtra("gis_id", newId.toString())
                intent.putExtra("capa", capa)
                intent.putExtra("capa_id", capaId)
                startActivity(intent)
            }
        }
    }

    private fun populateSpinner(){
        capasGis = ArrayList()
        capasGisIds = ArrayList()
        val db = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion).writableDatabase
        val cursor = db.rawQuery("select * from capasgis", null)
        capasGis.add(Vars.defaultCapaGis)
        // Keeps ids aligned with the spinner positions, which start with the default entry
        capasGisIds.add("")
        while (cursor.moveToNext()) {
            // Labels join id and description, so id 12 with description Postes shows as "12 |
            // Postes", while the id list receives only "12".
            capasGis.add(cursor.getString(cursor.getColumnIndex("capa_id")) + " | " + cursor.getString(cursor.getColumnIndex("capa_desc")))
            capasGisIds.add(cursor.getString(cursor.getColumnIndex("capa_id")))
        }
        cursor.close()
        db.close()
        spinnerGisCapas.adapter = ArrayAdapter(this, R.layout.spinner_textview, capasGis)
    }
}
