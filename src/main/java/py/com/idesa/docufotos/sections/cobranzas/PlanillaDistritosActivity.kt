/*
 * Reads each distinct distrito from the local fracciones table, shows them through
 * CargarDistritosAdapter, and opens PlanillaFraccionesActivity with the tapped distrito as the
 * "distrito" extra.
 */
package py.com.idesa.docufotos.sections.cobranzas

// Opened by MainCobranzasActivity's btn_go_planilla: lists the
// distritos of the downloaded fracciones; a tap opens PlanillaFraccionesActivity for that distrito.

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.sincronizar.CargarDistritosAdapter

class PlanillaDistritosActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_planilla_distritos)

        recyclerView = findViewById<RecyclerView>(R.id.planillaDistritos)
        loadRecyclerView()
    }

    private fun loadRecyclerView(){

        val dbHelper = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = dbHelper.readableDatabase

        recyclerView.layoutManager = LinearLayoutManager(this)

        // Has no ORDER BY, so rows appear in whatever order SQLite returns them; an empty table
        // gives an empty list.
        val cursor = db.rawQuery("select distinct distrito from fracciones", null)

        val distritos = ArrayList<String>()
        while (cursor.moveToNext()){
            distritos.add(cursor.getString(cursor.getColumnIndex("distrito")))
        }

        // Every value is already copied into distritos, so the cursor and database are closed
        // before the adapter is set.
        cursor.close()
        db.close()
        recyclerView.adapter = CargarDistritosAdapter(distritos)

        // The distritos list is the same one the adapter shows, so the reported position indexes
        // it directly. Only taps inside the row's fraccion_item view count.
        recyclerView.addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(recyclerView, intArrayOf(R.id.fraccion_item),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(view: View, position: Int) {
                        val intent = Intent(this@PlanillaDistritosActivity, PlanillaFraccionesActivity::class.java)
                        intent.putExtra("distrito", distritos[position])
                        startActivity(intent)
                    }

                    // The other callbacks do nothing, so long presses on a distrito are ignored.
                    override fun onBlockClick(view: View, position: Int) {}

                    override fun onBackupClick(view: View, position: Int) {}

                    override fun onLongClick(view: View, position: Int) {}

                }))
    }
}
