/*
 * Lets the user pick a start and end date, posts them with the stored token to the mojon history
 * endpoint, and lists the returned records, opening a detail screen on tap. onCreate fills both
 * date fields with today, wires their pickers and the query button, then runs a first query.
 * loadMojones shows a blocking dialog, parses a 200 answer into the shared Vars.amojonamientos and
 * calls loadRecyclerView to rebuild the adapter from it. onResume and the item click read that
 * same shared list, so row positions match its indices.
 */
package py.com.idesa.docufotos.sections.operaciones

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.httpPost
import com.google.gson.Gson
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.operaciones.adapters.AmojonamientoAdapter
import py.com.idesa.docufotos.sections.operaciones.gsons.AmojonamientosResponse
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import java.util.Calendar

class AmojonamientosActivity : AppCompatActivity() {

    var tag = "AmojonamientosActivity"
    /**
     * Set only by loadRecyclerView after a parsed answer; onResume and loadRecyclerView check
     * isInitialized before relying on it.
     */
    private lateinit var adapter : AmojonamientoAdapter
    /**
     * Progress dialog of the current query, replaced on each loadMojones call and dismissed when
     * its response arrives.
     */
    private lateinit var dialog: AlertDialog
    var eTextFecha1: EditText? = null
    var eTextFecha2: EditText? = null
    /**
     * Both date listeners overwrite this with the picker they just opened.
     */
    var datepicker: DatePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amojonamientos)

        eTextFecha1 = findViewById<EditText>(R.id.fechaInicio)
        // Today's date fills both fields, so the first query covers a single day.
        val calendario: Calendar = Calendar.getInstance()
        val day = calendario.get(Calendar.DAY_OF_MONTH)
        val month = calendario.get(Calendar.MONTH)
        val year = calendario.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence +1; nothing is zero-padded, so month 3 and day 5
        // give "year/3/5", and the server receives this exact text.
        eTextFecha1!!.setText("$year/${month+1}/$day")
        // TYPE_NULL keeps the soft keyboard closed, so the date changes only through the picker.
        eTextFecha1!!.inputType = InputType.TYPE_NULL
        eTextFecha1!!.setOnClickListener {
            // calender class's instance and get current date , month and year from calender
            val cldr: Calendar = Calendar.getInstance()
            // The picker opens on the current date, not on the date already in the field.
            val day = cldr.get(Calendar.DAY_OF_MONTH)
            val month = cldr.get(Calendar.MONTH)
            val year = cldr.get(Calendar.YEAR)


            val dpd = DatePickerDialog(
                this,
                { view, selectedYear, monthOfYear, dayOfMonth -> eTextFecha1!!.setText("$selectedYear/${monthOfYear+1}/$dayOfMonth") },
                year,
                month,
                day
            )
            datepicker = dpd
            dpd.show()
        }
        eTextFecha2 = findViewById<EditText>(R.id.fechaFin)
        // Reuses the date read for the start field.
        eTextFecha2!!.setText("$year/${month+1}/$day")
        eTextFecha2!!.inputType = InputType.TYPE_NULL
        eTextFecha2!!.setOnClickListener {
            // calender class's instance and get current date , month and year from calender
            val cldr: Calendar = Calendar.getInstance()
            val day = cldr.get(Calendar.DAY_OF_MONTH)
            val month = cldr.get(Calendar.MONTH)
            val year = cldr.get(Calendar.YEAR)


            val dpd = DatePickerDialog(
                this,
                { view, selectedYear, monthOfYear, dayOfMonth -> eTextFecha2!!.setText("$selectedYear/${monthOfYear+1}/$dayOfMonth") },
                year,
                month,
                day
            )
            datepicker = dpd
            dpd.show()
        }

        val btnConsultarHistorial = findViewById<Button>(R.id.btnConsultarHistorial)
        btnConsultarHistorial.setOnClickListener {
            loadMojones()
        }
        // Queries at once so the list is filled without pressing the button.
        loadMojones()
    }

    private fun loadMojones() {
        val url = "${API.hostName}/historial/mojon/"
        Log.d(tag, "loadMojones($url)")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Obteniendo Histórico")
        builder.setMessage("Aguarde un momento ...")
        // Not cancelable, so the user waits until the response callback dismisses it.
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // The dates go as the fields show them; nothing checks that the start is not after the
        // end.
        val param = listOf(
            "token" to SharedApp.prefs.token,
            "fecha_inicio" to eTextFecha1?.text.toString(),
            "fecha_fin" to eTextFecha2?.text.toString()
        )
        Log.d(tag, param.toString())
        url.httpPost(param).responseString { _, response, result ->
            runOnUiThread {
                dialog.dismiss()
                Log.w(tag, "response.statusCode: ${response.statusCode}")
                // Any status other than 200 ends in the connection toast, and the previous list
                // stays.
                if(response.statusCode == 200){
                    Log.w(tag, "result.get(): ${result.get()}")
                    // JSON that cannot be mapped into AmojonamientosResponse lands in the catch
                    // and is shown as a toast.
                    try{
                        val response = Gson().fromJson(result.get(), AmojonamientosResponse::class.java)
                        // The list below is rebuilt from this answer, so an empty one empties it.
                        if(response.mojones.isEmpty()) {
                            alertNoDisponible("Sin registros entre las fechas")
                        }
                        // Assigned before loadRecyclerView, which reads this shared list.
                        Vars.amojonamientos = response.mojones
                        loadRecyclerView()
                    }catch(e: Exception) {
                        Log.e(tag, e.localizedMessage.toString())
                        Toast.makeText(this, e.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.e(tag, "Error en la conexión");
                    Toast.makeText(this, "Error en la conexión", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume()")
        // Before the first successful load there is no adapter, so nothing refreshes; afterwards
        // the adapter is reloaded from the shared list whenever the screen resumes.
        if(::adapter.isInitialized) {
            Log.d(tag, Vars.amojonamientos.toString())
            adapter.swapItems(Vars.amojonamientos)
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadRecyclerView() {
        val data = Vars.amojonamientos

        // A new adapter is built on every successful query; the touch listener is added once.
        val firstLoad = !::adapter.isInitialized
        adapter = AmojonamientoAdapter(data)
        findViewById<RecyclerView>(R.id.amojonamientosListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.amojonamientosListView).adapter = adapter

        // addOnItemTouchListener adds rather than replaces, so without firstLoad each query would
        // stack another listener on the same view.
        if (firstLoad) findViewById<RecyclerView>(R.id.amojonamientosListView).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(
                findViewById(R.id.amojonamientosListView),
                intArrayOf(R.id.mover),
                object: CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(v: View, position: Int) {
                        // position indexes the shared list directly, which matches the rows
                        // because the adapter was built or swapped from that list.
                        Log.d(tag, Vars.amojonamientos[position].toString())
                        // The chosen entry is stored in Vars.amojonamiento before the next screen
                        // starts.
                        Vars.amojonamiento = Vars.amojonamientos[position]
                        val intent = Intent(this@AmojonamientosActivity, AmojonamientoActivity::class.java)
                        this@AmojonamientosActivity.startActivity(intent)
                    }

                    // Long, backup and block clicks are received but do nothing.
                    override fun onLongClick(v: View, position: Int) {
                    }

                    override fun onBackupClick(v: View, position: Int) {
                    }

                    override fun onBlockClick(v: View, position: Int) {
                    }
                }))
    }

    /**
     * Shows msg in an alert whose only button just closes it; touches outside it do not dismiss
     * it.
     */
    private fun alertNoDisponible(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("¡Atención!")
        builder.setMessage(msg)
        builder.setPositiveButton("Entiendo") { _, _ ->
        }
        val dialog: AlertDialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
