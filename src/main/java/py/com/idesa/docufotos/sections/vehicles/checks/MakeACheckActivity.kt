/*
 * Records a check on a vehicle or machine and saves it to the local SQLite database. Shared state
 * lives in Vars: Vars.vehicle supplies the unit and its stored reading, Vars.check_options holds
 * the options and their checked flags for both the adapter and the click handler, and
 * Vars.selectedCheckOptions is rebuilt from those flags on submit. onCreate fills the header,
 * prefills the reading, wires the buttons and builds the list. The submit button validates the
 * input and then calls postCheckLocal, which inserts the check, updates the stored reading through
 * updateKmLocal and closes the screen.
 */
package py.com.idesa.docufotos.sections.vehicles.checks

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.Gson
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.adapters.CheckListAdapter
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckHistoryResponse
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckOption
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

/**
 * The screen reads Vars.vehicle as soon as it is created, so the caller must choose the unit
 * before opening it.
 */
class MakeACheckActivity : AppCompatActivity() {

    private lateinit var adapter: CheckListAdapter
    private lateinit var dialog: AlertDialog

    private val tag = "MakeACheckActivity"

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_a_check)

        startActivityMethods()

        Log.w( tag, "test" )
    }

    private fun startActivityMethods() {
        // Vars.setMovMaqCabecera receives the header views and fills them itself; this activity
        // does not touch those views again.
        Vars.setMovMaqCabecera(this, findViewById<TextView>(R.id.travelsHeaderChapa),
                                     findViewById<TextView>(R.id.movTypeTitle),
                                     findViewById<LinearLayout>(R.id.movMaqCabeceraContainer),
                                     findViewById<TextView>(R.id.movMaqCabKm))
        // Prefilling comes before the listeners, so the plus and minus buttons first step from the
        // stored reading, not from an empty field.
        this.checkIfMaq()
        this.setListeners()
        this.loadRecyclerView()
    }

    private fun setListeners() {
        // For example, with a stored reading of 1000 and an empty field, one tap writes 1001.
        findViewById<Button>(R.id.btnKmAdd).setOnClickListener{
            // An empty field counts from the vehicle's stored reading.
            val km = (findViewById<EditText>(R.id.inputCheckHorometro).text.toString().toIntOrNull() ?: Vars.vehicle.KMHM) + 1
            findViewById<EditText>(R.id.inputCheckHorometro).setText(km.toString())
        }

        findViewById<Button>(R.id.btnKmSub).setOnClickListener{
            val km = (findViewById<EditText>(R.id.inputCheckHorometro).text.toString().toIntOrNull() ?: Vars.vehicle.KMHM) - 1
            // The reading can never be stepped below the stored value. With a stored reading of
            // 1000, a field of 1001 steps to 1000, but a field of 1000 would give 999 and is
            // rejected. An empty field falls back to 1000 and gives 999, so minus does nothing
            // until the field holds a higher value.
            if (km < Vars.vehicle.KMHM) {
                Toast.makeText(this, "no puede ser un valor inferior al actual", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            findViewById<EditText>(R.id.inputCheckHorometro).setText(km.toString())
        }

        findViewById<Button>(R.id.btnMakeACheck).setOnClickListener{
            // The selection is rebuilt from scratch on every tap. Ids are added in list order, and
            // an earlier failed submit leaves no stale entries behind.
            Vars.selectedCheckOptions.clear()
            Vars.check_options.forEachIndexed { index, checkOption -> if (checkOption.checked){ Vars.selectedCheckOptions.add(checkOption.id)} }
            // When the reading is missing, both branches behave the same and only the toast
            // wording differs. Any other input, including an empty observation, is accepted.
            if (Vars.selectedCheckOptions.size == 0) { Toast.makeText(this, "debes seleccionar una opción", Toast.LENGTH_SHORT).show() }
            else {
                // Every type needs the reading: the horómetro for TIPO_MOV 3, the kilometraje
                // otherwise.
                if (Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
                    if (findViewById<EditText>(R.id.inputCheckHorometro).text.toString().isEmpty()) {
                        Toast.makeText(this, "debes indicar el horómetro actual", Toast.LENGTH_SHORT).show()
                    } else {
                        this.postCheckLocal()
                    }
                } else if (findViewById<EditText>(R.id.inputCheckHorometro).text.toString().isEmpty()) {
                    Toast.makeText(this, "debes indicar el kilometraje actual", Toast.LENGTH_SHORT).show()
                } else {
                    this.postCheckLocal()
                }
            }
        }
    }

    private fun checkIfMaq() {
        // The field starts with the stored reading, so the empty checks on submit only fire if the
        // user has cleared it.
        findViewById<EditText>(R.id.inputCheckHorometro).setText(Vars.vehicle.KMHM.toString())
        if (Vars.vehicle.TIPO_MOV != Movil.TYPE_MAQUINA)  {
            findViewById<EditText>(R.id.inputCheckHorometro).hint = "Kilometraje"
        }
    }

    private fun loadRecyclerView() {

        Log.d(tag, Vars.check_options.toString())

        // The adapter gets the same Vars.check_options list that the click handler changes.
        // Toggling a flag there and calling notifyDataSetChanged is enough to redraw the rows.
        adapter = CheckListAdapter(Vars.check_options, this)
        findViewById<RecyclerView>(R.id.recyclerViewCheckOptions).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewCheckOptions).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerViewCheckOptions).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(
                findViewById<RecyclerView>(R.id.recyclerViewCheckOptions),
                intArrayOf(R.id.gd_btn_details),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(view: View, position: Int) {
                        Log.d(tag, "onClick(position: $position)")
                        Log.d(tag, Vars.check_options.toString())

                        // TYPE_VEHICLE allows many options at once. Every other type keeps at most
                        // one checked.
                        if (Vars.vehicle.TIPO_MOV == Movil.TYPE_VEHICLE) {
                            Vars.check_options[position].checked = !Vars.check_options[position].checked
                        }
                        else {
                            // Clearing every flag before the toggle means the toggle always ends
                            // in checked. If option 2 is already checked and is tapped again, it
                            // goes false in the loop and back to true, so a single-select list
                            // cannot be emptied by tapping.
                            for ((index, checkOption) in Vars.check_options.withIndex()){
                                Vars.check_options[index].checked = false
                            }
                            Vars.check_options[position].checked = !Vars.check_options[position].checked
                        }

                        adapter.checkOptions = Vars.check_options
                        adapter.notifyDataSetChanged()
                    }

                    // Long, block and backup clicks only log and change no state.
                    override fun onLongClick(view: View, position: Int) {
                        Log.d(tag, Vars.check_options.toString())
                        Log.d(tag, "Long click action on position = $position")
                    }
                    override fun onBlockClick(view: View, position: Int) {
                        Log.d(tag, "Block action on position = $position")
                    }
                    override fun onBackupClick(view: View, position: Int) {
                        Log.d(tag, "Backup action on position = $position")
                    }
                }
            ))
    }

    /**
     * método para enviar el chequeo a la API
     * envía los datos como parámetros del POST
     * */
    private fun postCheck() {
        val url = "${API.hostName}/vehicle/check/"
        Log.d(tag, "postingData($url)")

        val builder =
            AlertDialog.Builder(this)
        builder.setTitle("Información de Chequeo")
            .setMessage("Enviado ...")
            .setCancelable(false)
        dialog = builder.create()
        dialog.show()

        val inputObservation = findViewById<EditText>(R.id.inputObservation)
        val observacion = if (inputObservation.text.toString().isEmpty()) { "" } else {
            inputObservation.text.toString()
        }

        val btnChecked = findViewById<MaterialButtonToggleGroup>(R.id.btnGroupCheckType)
        val btnCheckTipoRecarga = findViewById<Button>(btnChecked.checkedButtonId)

        val payload = listOf(
            "token" to SharedApp.prefs.token,
            "NMOVIL" to Vars.vehicle.NMOVIL,
            "KM" to findViewById<EditText>(R.id.inputCheckHorometro).text.toString(),
            "CANTIDAD" to findViewById<EditText>(R.id.inputCheckLitros).text.toString(),
            "CHECK_TYPE" to btnCheckTipoRecarga.text.toString(),
            "checks" to Vars.selectedCheckOptions,
            "OBS" to observacion
        )
        Log.d("$tag body", payload.toString())
        Fuel.post(url, payload)
            .responseString { request, response, result ->
                Log.w(tag, "response.statusCode: ${response.statusCode}")
                dialog.dismiss()
                if (response.statusCode == 200) {

                    Log.w(tag, "result.get(): ${result.get()}")

                    runOnUiThread {
                        try {
                            val resp = Gson().fromJson(result.get(), CheckHistoryResponse::class.java)
                            if (resp.errors.size > 0) {
                                Toast.makeText(this, resp.errors.toString(), Toast.LENGTH_SHORT).show()
                                Log.e(tag, "${resp.errors}")
                            } else {
                                Toast.makeText(this, "Chequeo realizado!", Toast.LENGTH_SHORT).show()
                                Vars.selectedCheckOptions = ArrayList()
                                //SE ACTUALIZA EL KM O HORÓMETRO
                                if (Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
                                    Vars.vehicle.KMHM = findViewById<EditText>(R.id.inputCheckHorometro).text.toString().toInt()
                                }
                                this.finish()
                            }
                        } catch (ex: Exception) {
                            Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(tag, ex.localizedMessage)
                        }
                    }

                } else{
                    runOnUiThread {
                        Toast.makeText(this, "${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                        Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                    }
                }
            }
    }

    /**
     * Writes the new reading to the kmhm column of the moviles row whose nmovil matches. It then
     * mirrors the value into Vars.vehicle, so other screens that read Vars see it without
     * reloading from the database.
     */
    private fun updateKmLocal( input_km: Int, nmovil: Int ) {
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        val values = ContentValues()
        values.put("kmhm", input_km)
        db.update("moviles", values, "nmovil = ${nmovil}", null)
        db.close()
        Vars.vehicle.KMHM = input_km
    }

    /**
     * Runs only after the submit checks pass: at least one option is selected and the reading is
     * not empty.
     */
    private fun postCheckLocal() {
        //aqui se genera el objeto para persistir localmente

        val inputObservation = findViewById<EditText>(R.id.inputObservation)
        val observacion = if (inputObservation.text.toString().isEmpty()) { "" } else {
            inputObservation.text.toString()
        }

        val btnChecked = findViewById<MaterialButtonToggleGroup>(R.id.btnGroupCheckType)
        // The recarga value saved below is the label text of whichever toggle button is checked in
        // the group, not its id.
        val btnCheckTipoRecarga = findViewById<Button>(btnChecked.checkedButtonId)

        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        val values = ContentValues()
        values.put("nmovil", Vars.vehicle.NMOVIL)
        values.put("obs", observacion)
        // cantidad and km are stored as the raw field text. An empty litres field is saved as an
        // empty string.
        values.put("cantidad", findViewById<EditText>(R.id.inputCheckLitros).text.toString())
        values.put("km", findViewById<EditText>(R.id.inputCheckHorometro).text.toString())
        values.put("recarga", btnCheckTipoRecarga.text.toString())
        // The selected ids are stored in the list's toString form; ids 4 and 7 are saved as the
        // text [4, 7].
        values.put("checks", Vars.selectedCheckOptions.toString())
        values.put("enviado", 2)

        // The database is opened and closed inside this method. updateKmLocal opens its own
        // connection, which happens only after this one is closed.
        db.insert("checks", null, values)
        db.close()

        //actualizar el kilometraje o horómetro nuevo
        updateKmLocal( findViewById<EditText>(R.id.inputCheckHorometro).text.toString().toInt(), Vars.vehicle.NMOVIL )
        Vars.vehicle.KMHM = findViewById<EditText>(R.id.inputCheckHorometro).text.toString().toInt()

        // Closing the screen returns the user to the previous activity once the row and the
        // reading are saved.
        finish()

    }

}
