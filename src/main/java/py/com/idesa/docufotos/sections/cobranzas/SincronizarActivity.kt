/*
 * Builds a monthly report from the local SQLite table lotes_form and shows the total of sent and
 * pending rows. onCreate inflates the layout and calls startActivityMethods, which binds the
 * views, fills the month spinner, attaches its listener and writes the sent/pending totals. Each
 * spinner selection passes a two-digit month code to setUpRecyclerView. That method refills the
 * two shared lists through loadListData and wraps them in new adapters for the improvements and
 * letters RecyclerViews.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.ui.reporte.ReporteAdapter

@SuppressLint("SetTextI18n")
@Suppress("DEPRECATION")
class SincronizarActivity  : BaseActivity() {

    companion object {
        private lateinit var ctx: Context
        var TAG = "SincronizarActivity"
    }

    private lateinit var mesesSpinner: Spinner
    private lateinit var reporteLotesForm: TextView
    private lateinit var recyclerViewMejoras: RecyclerView
    private lateinit var recyclerViewCartas: RecyclerView
    private lateinit var adapterMejoras: ReporteAdapter
    private lateinit var adapterCartas: ReporteAdapter
    /**
     * Backing lists for the two adapters; loadListData clears and refills them on every month
     * change.
     */
    private val itemsMejoras = ArrayList<String>()
    private val itemsCartas = ArrayList<String>()

    private lateinit var meses: Array<String>
    /**
     * Indexed by spinner position, so position 3 gives "03"; position 0 gives "00".
     */
    private val mesesNumber: List<String> = listOf("00","01","02","03","04","05","06","07","08","09","10","11","12")

    /*
    * ACTIVITY LIFE CYCLE
    * ON CREATE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sincronizar)
        ctx = this
        startActivityMethods()
    }


    private fun startActivityMethods() {
        getViewElements()
        setViewListener()
        // Runs once at creation and counts across the whole table, so changing the month does not
        // update these totals.
        countEntregadosPendientes()
    }

    private fun loadListData(searchMonth:String) {
        Log.wtf(TAG, "loadListData()")

        // Obtener datos de la tabla lotes_form con mejora_id != 0
        val dbHelper = AdminSQLiteOpenHelper(this@SincronizarActivity, Vars.DBname, null, Vars.DBversion)
        val db = dbHelper.writableDatabase
        itemsMejoras.clear()
        // The subquery picks form_ids that have a row with mejora_id != 0 dated in the chosen
        // month. The outer query counts every row of those forms and groups them by the characters
        // after the year and month. For "20240315", year is "2024", month is "03" and fecha is
        // "15". Rows are sorted by that day text, descending.
        val queryMejoras = "SELECT substr(fecha_entrega,1,4) year, substr(fecha_entrega,5,2) month, substr(fecha_entrega,7,8) fecha, count(*) mejoras\n" +
                "FROM lotes_form\n" +
                "WHERE form_id IN(SELECT form_id\n" +
                "FROM lotes_form\n" +
                "WHERE mejora_id != 0\n" +
                "AND substr(fecha_entrega,1,6) = ?\n" +
                ")\n" +
                "GROUP BY substr(fecha_entrega,7,8)\n" +
                "ORDER BY fecha DESC"
        // The bound argument is the year followed by the month code, e.g. "2024" + "03" =
        // "202403". It is compared with the first six characters of fecha_entrega.
        val cursorMejoras = db.rawQuery(queryMejoras, arrayOf(Vars.currentYear + searchMonth))
        while (cursorMejoras.moveToNext()) {
            // Each grouped row becomes a line such as "2024/03/15 | 4"; the columns are read by
            // their SQL aliases.
            val fecha = cursorMejoras.getString(cursorMejoras.getColumnIndex("year")) + "/" + cursorMejoras.getString(cursorMejoras.getColumnIndex("month")) + "/" + cursorMejoras.getString(cursorMejoras.getColumnIndex("fecha")) + " | " + cursorMejoras.getString(cursorMejoras.getColumnIndex("mejoras"))
            itemsMejoras.add(fecha)
            Log.wtf(TAG,fecha)
        }

        // Obtener datos de la tabla lotes_form con entregado_a != ""
        itemsCartas.clear()
        // Same shape as the improvements query, filtered on entregado_a != ''. Rows where
        // entregado_a is NULL never pass this comparison in SQL, so they are not selected.
        val queryCartas = "SELECT substr(fecha_entrega,1,4) year, substr(fecha_entrega,5,2) month, substr(fecha_entrega,7,8) fecha, count(*) cartas\n" +
                "FROM lotes_form\n" +
                "WHERE form_id IN(SELECT form_id\n" +
                "FROM lotes_form\n" +
                "WHERE entregado_a != ''\n" +
                "AND substr(fecha_entrega,1,6) = ?\n" +
                ")\n" +
                "GROUP BY substr(fecha_entrega,7,8)\n" +
                "ORDER BY fecha DESC"

        val cursorCartas = db.rawQuery(queryCartas, arrayOf(Vars.currentYear + searchMonth))
        while (cursorCartas.moveToNext()) {
            val fecha = cursorCartas.getString(cursorCartas.getColumnIndex("year")) + "/" + cursorCartas.getString(cursorCartas.getColumnIndex("month")) + "/" + cursorCartas.getString(cursorCartas.getColumnIndex("fecha")) + " | " + cursorCartas.getString(cursorCartas.getColumnIndex("cartas"))
            itemsCartas.add(fecha)
            Log.wtf(TAG,fecha)
        }

        //closing cursor
        cursorMejoras.close()
        cursorCartas.close()
        db.close()

    }

    /**
     * recyclerView approach
     */
    fun setUpRecyclerView(searchMonth:String) {
        Log.w(TAG, "setUpRecyclerView()")
        // The lists must be filled before the adapters below are built around them.
        loadListData(searchMonth)
        // RecyclerView para Mejoras
        adapterMejoras = ReporteAdapter(itemsMejoras)
        recyclerViewMejoras.layoutManager = LinearLayoutManager(this)
        recyclerViewMejoras.adapter = adapterMejoras

        // RecyclerView para Cartas
        adapterCartas = ReporteAdapter(itemsCartas)
        recyclerViewCartas.layoutManager = LinearLayoutManager(this)
        recyclerViewCartas.adapter = adapterCartas
    }


    private fun getViewElements() {
        mesesSpinner = findViewById(R.id.mesesSpinner)
        recyclerViewMejoras = findViewById(R.id.reporte_mejoras_recycler_view)
        recyclerViewCartas = findViewById(R.id.reporte_cartas_recycler_view)
        reporteLotesForm = findViewById(R.id.reporte_lotes_form)
        loadSpinner()
    }

    private fun loadSpinner() {
        this.meses = resources.getStringArray(R.array.meses)
        val spinnerAdapter = ArrayAdapter(this@SincronizarActivity, R.layout.spinner_textview, this@SincronizarActivity.meses)
        mesesSpinner.adapter = spinnerAdapter
        // Vars.currentMonth is parsed as a number, so "03" selects position 3, which maps back to
        // "03". A non-numeric value throws here.
        mesesSpinner.setSelection(Vars.currentMonth.toInt())
    }

    /**
     * viewElements listener
     */
    private fun setViewListener() {
        mesesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Shows the month code that is about to be queried.
                Toast.makeText(this@SincronizarActivity, mesesNumber[position], Toast.LENGTH_SHORT).show()
                setUpRecyclerView(mesesNumber[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }


    /**
     * Counts rows with enviado = 1 as sent and enviado = 0 as pending. Rows with any other value,
     * or NULL, appear in neither count.
     */
    private fun countEntregadosPendientes() {
        val dbHelper = AdminSQLiteOpenHelper(this@SincronizarActivity, Vars.DBname, null, Vars.DBversion)
        val db = dbHelper.writableDatabase
        // Kept as "0" if a cursor yields no row. count(*) returns one row, so each loop below runs
        // once.
        var enviadosCount = "0"
        var pendientesCount = "0"
        val queryEnviados = "SELECT count(*) enviados\n" +
                "FROM lotes_form\n" +
                "WHERE enviado = 1"
        val cursorEnviados = db.rawQuery(queryEnviados, null)
        while (cursorEnviados.moveToNext()) {
            enviadosCount = cursorEnviados.getString(cursorEnviados.getColumnIndex("enviados"))
            Log.wtf(TAG, enviadosCount)
        }
        val queryPendientes = "SELECT count(*) pendientes\n" +
                "FROM lotes_form\n" +
                "WHERE enviado = 0"
        val cursorPendientes = db.rawQuery(queryPendientes, null)
        while (cursorPendientes.moveToNext()) {
            pendientesCount = cursorPendientes.getString(cursorPendientes.getColumnIndex("pendientes"))
            Log.wtf(TAG, pendientesCount)
        }
        cursorEnviados.close()
        cursorPendientes.close()
        db.close()
        // Produces text such as "Enviados: 12 | Pendientes: 3".
        reporteLotesForm.text = "Enviados: $enviadosCount | Pendientes: $pendientesCount"
    }


}
