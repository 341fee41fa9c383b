/*
 * Lists the fractions of the district passed in the "distrito" extra and opens PlanillaActivity
 * for the tapped one. onCreate looks up the RecyclerView, then loadRecyclerView reads matching
 * rows into two parallel lists of names and ids and wires up the adapter and tap listener. A tap
 * shows a non-cancelable "Preparando" dialog while the next screen starts, and onStop dismisses it
 * once this activity is no longer visible.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.planilla.PlanillaFraccionesAdapter

class PlanillaFraccionesActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var distrito: String
    private lateinit var dialog: AlertDialog
    private val TAG = "PlanillaFraccionesActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_planilla_fracciones)

        // A missing extra becomes the text "null" through toString and is used as is for both the
        // title and the query.
        this.distrito = intent.getStringExtra("distrito").toString()
        supportActionBar?.title = distrito

        startActivityMethods()
    }

    private fun startActivityMethods(){

        getViewElements()
        loadRecyclerView()
    }

    private fun getViewElements(){

        recyclerView = findViewById<RecyclerView>(R.id.planillaFracciones)
    }

    /**
     * Needs getViewElements to have set recyclerView first. A district with no fractions leaves
     * both lists empty and the list blank.
     */
    private fun loadRecyclerView(){

        val dbHelper = AdminSQLiteOpenHelper( this, name = Vars.DBname, null, version = Vars.DBversion)
        val db = dbHelper.readableDatabase

        recyclerView.layoutManager = LinearLayoutManager(this)

        val args = arrayOf(this.distrito)

        val cursor = db.rawQuery("select * from fracciones where distrito = ?", args)

        // Names and ids are added in the same loop, so a tap position picks matching entries from
        // both.
        val fraccionNombres = ArrayList<String>( )
        val fraccionIds = ArrayList<String>( )

        while (cursor.moveToNext()){
            fraccionNombres.add(cursor.getString(cursor.getColumnIndex("nombre")))
            fraccionIds    .add(cursor.getString(cursor.getColumnIndex("fraccion_id")))
        }

        cursor.close()
        db.close()
        val adapter = PlanillaFraccionesAdapter(fraccionNombres,fraccionIds)
        recyclerView.adapter = adapter

        recyclerView.addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(recyclerView, intArrayOf(R.id.planillaCardChild),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onClick(view: View, position: Int) {

                        // A new dialog is built on every tap and replaces the field, so onStop
                        // only sees the latest one; setCancelable(false) stops the user from
                        // dismissing it with back.
                        val builder = AlertDialog.Builder(this@PlanillaFraccionesActivity)
                        builder.setTitle("Listando lotes")
                        builder.setMessage("Preparando ...")
                        builder.setCancelable(false)
                        dialog = builder.create()

                        dialog.show()
                        val intent = Intent(this@PlanillaFraccionesActivity, PlanillaActivity::class.java)

                        intent.putExtra("fraccion_id", fraccionIds[position])
                        intent.putExtra("fraccion_nombre", fraccionNombres[position])
                        intent.putExtra("distrito", distrito)
                        // These three extras are what PlanillaActivity reads for its query and
                        // title.
                        startActivity(intent)
                    }

                    override fun onBlockClick(view: View, position: Int) {}

                    override fun onBackupClick(view: View, position: Int) {}

                    override fun onLongClick(view: View, position: Int) {}

                }))

    }

    override fun onStop() {
        super.onStop()
        Log.wtf(TAG, "onStop()")
        // If no item was tapped, dialog was never assigned and reading it throws; the catch logs
        // that instead of crashing.
        try {
            if (dialog.isShowing){
                dialog.dismiss()
            }
        } catch (e: Exception) {
            Log.wtf(TAG, e.localizedMessage)
        }
    }
}
