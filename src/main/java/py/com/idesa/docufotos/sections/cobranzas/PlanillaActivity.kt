/*
 * Shows one fraction's lots as a list of summary lines, each built from a joined query over lots,
 * delivery forms, improvement types and letters. onCreate builds the list once through
 * createTable, which fills three parallel lists in loadListData and hands two of them to the
 * adapter. A tap opens LoteFormActivity with the entry from the third list at the same position.
 * When this screen resumes with Vars.saved set, onResume reloads the lists, refreshes the adapter
 * and clears the flag.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.DataToForm
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.planilla.PlanillaAdapter

class PlanillaActivity : BaseActivity() {

    /**
     * Filters the lot query in loadListData; set in onCreate from the "fraccion_id" extra.
     */
    private lateinit var fraccion_id: String
    private lateinit var adapter: PlanillaAdapter
    private var TAG = "PlanillaActivityr"
    /**
     * itemsLotes, itemsTipo and formFML are filled row by row in the same loop, so index i in each
     * refers to the same lot, and the click handler relies on this to pick formFML[position].
     */
    private var itemsLotes = ArrayList<String>()
    private var itemsTipo = ArrayList<String>()

    private val formFML = ArrayList<String>()
    /**
     * Set on the first tap and cleared only in onResume, so further taps before the form opens are
     * logged and ignored.
     */
    private var itemClicked = false // evita abrir el formulario dos veces

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.fraccion_id = intent.getStringExtra("fraccion_id").toString()
        supportActionBar?.title = "${intent.getStringExtra("fraccion_id")} - ${intent.getStringExtra("fraccion_nombre")} - ${intent.getStringExtra("distrito")}"
        setContentView(R.layout.activity_planilla)

        // Must follow setContentView, since createTable looks up the RecyclerView in the inflated
        // layout.
        startMethods()
    }

    override fun onResume() {
        super.onResume()
        Log.wtf(TAG, "onResume()")
        itemClicked = false
        // onResume also runs right after onCreate; the list is reloaded only when Vars.saved was
        // set, and clearing it makes the next resume skip the query.
        if (Vars.saved){
            loadListData()
            // loadListData clears and refills the same list objects the adapter was built with,
            // and setItems passes them again before the full refresh.
            adapter.setItems(itemsLotes)
            adapter.setItemsTipo(itemsTipo)
            adapter.notifyDataSetChanged()
            Vars.saved = false
        }
    }

    override fun onStart() {
        super.onStart()
        Log.wtf(TAG, "onStart()")
    }

    private fun startMethods(){
        createTable()
    }

    private fun loadListData(){
        Log.wtf(TAG, "loadListData()")
        // All three lists are cleared together so their positions stay aligned after a reload.
        itemsTipo.clear()
        itemsLotes.clear()
        formFML.clear()
        val dbHelper = AdminSQLiteOpenHelper( this, name = Vars.DBname, null, version = Vars.DBversion)
        val db = dbHelper.writableDatabase

        val args = arrayOf(fraccion_id)
        // All joins are LEFT JOINs, so every lot of the fraction yields a row even without a form,
        // letter or improvement, with those columns null. Rows come ordered by block, then lot
        // number.
        val cursor =
            db.rawQuery("select lt.mejoraid, lt.fraccion_id, lt.manzana_n, lt.lote_n, lt.lotnlib, ct.tipocarta, lf.fecha_entrega, lf.entregado_a, tm.mejoradesc mejora, lf.observacion, lf.imagen\n" +
                    "from lotes lt\n" +
                    "left join lotes_form lf\n" +
                    "on lf.lote_n = lt.lote_n\n" +
                    "and lt.manzana_n = lf.manzana_n\n" +
                    "and lt.fraccion_id = lf.fraccion_id\n" +
                    "LEFT JOIN tipomejoras tm\n" +
                    "on lf.mejora_id = tm.mejora_id\n" +
                    "LEFT JOIN cartas ct \n" +
                    "ON ct.lotnlib = lt.lotnlib \n" +
                    "where lt.fraccion_id = ?\n" +
                    "order by lt.manzana_n, lt.lote_n", args)

        while (cursor.moveToNext()) {

            var concat = ""

            val mejoraId        = cursor.getString(cursor.getColumnIndex("mejoraid"))

            val fraccion_id     = cursor.getString(cursor.getColumnIndex("fraccion_id"))
            val lote_n          = cursor.getString(cursor.getColumnIndex("lote_n"))
            val manzana_n       = cursor.getString(cursor.getColumnIndex("manzana_n"))
            val id = "$fraccion_id-$manzana_n-$lote_n"

            concat              += "$id" // fraccion_id-manzana-lote

            // Stays "-" if reading the column throws; a null tipocarta becomes "null" through
            // toString and is then replaced by "-".
            var entregadoCarta = "-"
            try {
                entregadoCarta = cursor.getString(cursor.getColumnIndex("tipocarta")).toString().replace("null", "-")
            } catch (e: Exception){
            }
            var mejora      = cursor.getString(cursor.getColumnIndex("mejora"))
            var entregadoLote = cursor.getString(cursor.getColumnIndex("entregado_a"))
            val imagen      = cursor.getString(cursor.getColumnIndex("imagen"))

            // True when nobody is recorded as receiving the lot; it later decides whether the
            // check mark is added.
            val vacioOK = entregadoLote.isNullOrEmpty()
            if (vacioOK){
                entregadoLote = "-"
            }

            var obs         = cursor.getString(cursor.getColumnIndex("observacion"))
            obs.let {
                if (obs.isNullOrEmpty()){
                    obs = "-"
                }
            }

            val lotnlib = cursor.getString(cursor.getColumnIndex("lotnlib"))
            var carta = ""
            if (entregadoCarta == "-"){ carta = ""
            } else {
                carta = " | carta: $entregadoCarta"
            }

            val imagenPlanilla = if (imagen.isNullOrEmpty()) "-" else "📸"

            // Without a description from tipomejoras the raw mejoraid is shown, e.g. id 4 gives
            // "(M4)", while null or "0" gives "-".
            if (mejora.isNullOrEmpty()){
                mejora      = if (mejoraId == null || mejoraId == "0"){ "-" } else { "(M$mejoraId)" }
            }

            // Recipient and letter are shown only when a letter exists. Example: lot 12-3-5 with
            // no letter, mejoraid "0", no image and no notes yields "12-3-5 | mejora: - | imagen:
            // - | obs.: -".
            if (entregadoCarta == "-"){
                concat += " | mejora: $mejora | imagen: $imagenPlanilla | obs.: $obs"
            } else {
                concat += " | a: $entregadoLote$carta | mejora: $mejora | imagen: $imagenPlanilla | obs.: $obs"
            }

            // A non-empty entregado_a adds the check mark even when no letter exists and the
            // recipient itself is not printed.
            if (!vacioOK){
                concat = "\u2705 $concat" // icono check aprobado
            }

            val fraccionIdManzanaLote = "${fraccion_id}-${manzana_n}-${lote_n}"
            // This value, not the display text, is what the click handler sends to
            // LoteFormActivity as "fml".
            formFML.add(DataToForm.datas(
                fml = fraccionIdManzanaLote,
                lotnlib = lotnlib,
                tipocarta = entregadoCarta,
            ))
            // The letter type, "-" when absent, goes to the adapter alongside the display line.
            itemsTipo.add(entregadoCarta)
            itemsLotes.add(concat)
            Log.wtf(TAG, concat)
        }

        cursor.close()
        db.close()
    }

    /**
     * Runs once from onCreate; later refreshes go through onResume instead of rebuilding the
     * adapter and listener.
     */
    fun createTable() {
        loadListData()
        adapter = PlanillaAdapter(itemsLotes, itemsTipo)
        findViewById<RecyclerView>(R.id.planillaLotes).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.planillaLotes).adapter = adapter

        findViewById<RecyclerView>(R.id.planillaLotes).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(findViewById<RecyclerView>(R.id.planillaLotes), intArrayOf(R.id.planillaCardChild), object : CustomRecyclerViewItemTouchListener.MyCustomClickListener{
                override fun onClick(view: View, position: Int) {
                    // The flag is set before startActivity, so a second tap during the transition
                    // falls into the else branch.
                    if (!itemClicked){

                    itemClicked = true
                    val intent  = Intent(applicationContext, LoteFormActivity::class.java)

                    val dato = formFML[position]

                    intent.putExtra("fml", dato)

                        startActivity(intent)
                    } else {
                        Log.e(TAG, "itWasClicked")
                    }
                }

                override fun onBlockClick(view: View, position: Int) {
                    Log.v(TAG, "onBlockClick")
                }

                override fun onBackupClick(view: View, position: Int) {
                    Log.v(TAG, "onBackupClick")
                }

                override fun onLongClick(view: View, position: Int) {
                    Log.v(TAG, "onLongClick")
                }
            })
        )
    }

}
