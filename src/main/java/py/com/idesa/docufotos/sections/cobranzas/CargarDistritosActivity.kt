/*
 * Shows the distinct district names found in a fracciones JSON passed in by the caller, and hands
 * the chosen one on. The raw JSON string stays in fraccionesExtra so that a tap can forward it
 * unchanged, together with the district, to CargarFraccionesActivity. A blocking "Preparando"
 * dialog is shown on tap and kept in dialog, which onStop dismisses once the next screen covers
 * this one.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.sincronizar.CargarDistritosAdapter
import py.com.idesa.docufotos.ui.sincronizar.FraccionesResponse

class CargarDistritosActivity : BaseActivity() {
    lateinit var fraccionesExtra: String
    private lateinit var admin: AdminSQLiteOpenHelper
    var dialog: AlertDialog? = null
    var TAG = "CargarDistritosActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estirar_datos)
        // A missing extra comes back null, and toString turns it into the text "null" rather than
        // failing here.
        fraccionesExtra = intent.getStringExtra("fracciones").toString()
        admin = AdminSQLiteOpenHelper(
            this, Vars.DBname, null,
            Vars.DBversion
        )
        startActivityProcess()
    }

    private fun startActivityProcess() {
        initListView()
    }

    private fun initListView() {
        val rv = findViewById<RecyclerView>(R.id.distritosRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        val fracciones: FraccionesResponse = Gson().fromJson(
            fraccionesExtra,
            FraccionesResponse::class.java
        )

        val distritosList: ArrayList<String> = arrayListOf()


        // A null data list adds nothing. The contains check keeps first-seen order without
        // repeats: districts A, B, A give [A, B]. A null DISDESC is skipped by let.
        fracciones.data?.forEach {
            Log.wtf(TAG + " it.DISDESC: ", it.DISDESC)
            if (!distritosList.contains(it.DISDESC)) {
                it.DISDESC?.let { distrito -> distritosList.add(distrito) }
            }
        }
        Log.wtf(TAG, distritosList.toString())
        rv.adapter = CargarDistritosAdapter(distritosList)
        // Taps are caught on the R.id.lay views. The position indexes distritosList directly,
        // which lines up because the adapter was built from that same list.
        rv.addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(rv, intArrayOf(
                R.id.lay
            ), object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                override fun onClick(view: View, position: Int) {
                    val selectedDistrito = distritosList[position]
                    Log.wtf(TAG, selectedDistrito)
                    val dialogBuilder = AlertDialog.Builder(this@CargarDistritosActivity)
                    dialogBuilder.setTitle(selectedDistrito)
                    dialogBuilder.setMessage("Preparando ...")
                    // The dialog cannot be cancelled, so it stays up until onStop closes it.
                    dialogBuilder.setCancelable(false)
                    dialog = dialogBuilder.create()
                    dialog!!.show()

                    val intent =
                        Intent(this@CargarDistritosActivity,
                            CargarFraccionesActivity::class.java)
                    intent.putExtra("fracciones", fraccionesExtra)
                    intent.putExtra("distrito", selectedDistrito)
                    startActivity(intent)


                }

                // Long, backup and block clicks are accepted and ignored.
                override fun onLongClick(view: View, position: Int) {

                }


                override fun onBackupClick(view: View, position: Int) {

                }

                override fun onBlockClick(view: View, position: Int) {

                }
            })
        )
    }

    override fun onStop() {
        super.onStop()
        Log.wtf(TAG, "onStop()")
        // dialog is null until the first tap, hence the check before dismissing.
        if (dialog!=null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

    }
}
