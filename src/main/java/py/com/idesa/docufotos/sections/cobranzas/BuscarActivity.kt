/*
 * Lets the user find a lote by its fraccion-manzana-lote code and open its form. On start it reads
 * every row of the lotes table into autocomplete suggestions. Picking a suggestion or pressing the
 * search button sends the text to searchFML. searchFML looks the lote up, fetches its type from
 * cartas and starts LoteFormActivity with the data packed by DataToForm.datas. Each database use
 * opens its own helper and closes the database before returning.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.button.MaterialButton

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.DataToForm

class BuscarActivity : BaseActivity() {
    private lateinit var inputSearch: AutoCompleteTextView
    private lateinit var btn_buscar: MaterialButton
    private val TAG = "BuscarActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buscar)
        startActivityMethods()
    }


    private fun startActivityMethods() {
        // Views must be bound first, because initAutoSuggest and addListeners both use the
        // lateinit fields, which would throw if still unset.
        getViewElements()
        initAutoSuggest()
        addListeners()
    }

    private fun getViewElements() {
        inputSearch = findViewById(R.id.search_input)
        btn_buscar = findViewById(R.id.btn_buscar)
    }

    private fun initAutoSuggest() {

        val dbHelper = AdminSQLiteOpenHelper(
            this,
            Vars.DBname, null,
            Vars.DBversion
        )
        val db = dbHelper.readableDatabase
        val c = db.rawQuery("SELECT * FROM lotes", null)
        val fmlList = mutableListOf<String>()
        while (c.moveToNext()) {
            // Builds the code from three columns: a row with fraccion_id 12, manzana_n 3 and
            // lote_n 7 yields "12-3-7", the same shape searchFML splits apart.
            fmlList.add(
                "${c.getString(c.getColumnIndex("fraccion_id"))}-" +
                        "${c.getString(c.getColumnIndex("manzana_n"))}-" +
                        c.getString(c.getColumnIndex("lote_n"))
            )
        }
        c.close()
        db.close()

        val fmlAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_expandable_list_item_1, fmlList
        )
        Log.wtf(TAG, fmlList.toString())
        inputSearch.setAdapter(fmlAdapter)
        // Choosing a suggestion runs the search at once, without the button.
        inputSearch.onItemClickListener =
            AdapterView.OnItemClickListener { _, item, _, _ ->
                val view = item as TextView
                Log.wtf(TAG, view.text.toString())
                searchFML(view.text.toString())
            }

        // Suggestions start appearing after the first typed character.
        inputSearch.threshold = 1
    }

    private fun searchFML(fml:String){
        val dbHelper = AdminSQLiteOpenHelper(
            this,
            Vars.DBname, null,
            Vars.DBversion
        )
        val db = dbHelper.readableDatabase
        // Expected format: fraccion-manzana-lote
        if (fml.split("-").size < 3) {
            Toast.makeText(this,"No hay resultados", Toast.LENGTH_LONG).show()
            db.close()
            return
        }
        val array = arrayOf(
            fml.split("-")[0],
            fml.split("-")[1],
            fml.split("-")[2]
        )

        val c = db.rawQuery("SELECT * FROM lotes where fraccion_id = ? and manzana_n = ? and lote_n = ?", array)
        // Only the first matching row is used.
        if(c.moveToFirst()){
            val lotnlib = c.getString(c.getColumnIndex("lotnlib"))
            val intent = Intent(this, LoteFormActivity::class.java)
            val carta = db.rawQuery("SELECT tipocarta FROM cartas WHERE lotnlib = ?", arrayOf(lotnlib))
            // A lote with no cartas row gets "-" as its type.
            val tipocarta = if (carta.moveToFirst()) carta.getString(0) else "-"
            carta.close()
            intent.putExtra("fml", DataToForm.datas(fml, lotnlib, tipocarta))
            startActivity(intent)
        }else{
            Toast.makeText(this,"No hay resultados", Toast.LENGTH_LONG).show()
        }
        c.close()
        db.close()
    }

    private fun addListeners() {
        btn_buscar.setOnClickListener {
            searchFML(inputSearch.text.toString())
        }
    }
}
