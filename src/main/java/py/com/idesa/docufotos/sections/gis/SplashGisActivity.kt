/*
 * Shows a wait dialog that cannot be cancelled, then downloads the GIS layer list using the saved
 * token. Each downloaded layer is inserted into or updated in the local "capasgis" table before
 * MainGisActivity opens. Fuel delivers the response in a callback, and the JSON parsing and
 * database writes run on the UI thread through runOnUiThread. On any status other than 200, a
 * connection message is shown and MainGisActivity still opens, listing whatever layers are already
 * stored. The dialog is created in getOnlineLayers and dismissed in onDestroy if it is still
 * showing.
 */
package py.com.idesa.docufotos.sections.gis

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import com.google.gson.JsonObject
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars

class SplashGisActivity : BaseActivity() {
    val tag: String = "SplashGisActivity"
    /**
     * The dialog is assigned inside the runOnUiThread block in getOnlineLayers and is read again
     * in onDestroy.
     */
    private lateinit var dialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_gis)
        getOnlineLayers()
    }

    private fun getOnlineLayers() {
        Log.v(tag, "getOnlineLayers()")
        runOnUiThread{
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialog.setTitle("Obteniendo datos")
            alertDialog.setMessage("Esperar ...")
            alertDialog.setCancelable(false)
            dialog = alertDialog.create()
            dialog.show()
        }
        // The request times out after 5000 ms, and any response other than status 200 takes the
        // else branch.
        Fuel.get(API.getCapasGis(SharedApp.prefs.token)).timeout(5000).responseString { _, response, result ->
            Log.w("$tag rslt", result.component1() ?: "")
            Log.w("$tag code", response.statusCode.toString())
            if (response.statusCode == 200) {
                runOnUiThread{
                    val root = Gson().fromJson(result.get(), JsonObject::class.java)
                    val db: SQLiteDatabase = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion).writableDatabase
                    for (item in root.getAsJsonArray("data")) {
                        val data = item.asJsonObject
                        val capa_id = data["CAPA_ID"].toString()
                        // Double quotes left by JsonElement.toString are removed from the
                        // description, so "\"Postes\"" is stored as Postes.
                        val capa_desc = data["CAPA_DESC"].toString().replace("\"","")
                        // Looking up an existing row by capa_id decides between update and insert,
                        // so repeated syncs do not add a second row for the same layer.
                        val cursor: Cursor = db.rawQuery("select * from capasgis where capa_id = ?", arrayOf(capa_id))
                        val values = ContentValues().apply {
                            put("capa_id", capa_id)
                            put("capa_desc", capa_desc)
                        }
                        if (cursor.count > 0) {
                            Log.w(tag, "=--==--==--= actualizando =--==--==--=")
                            db.update("capasgis", values, "capa_id = ?", arrayOf(capa_id))
                        }else{
                            Log.d(tag, "=--==--==--= insertando =--==--==--=")
                            db.insert("capasgis", null, values)
                        }
                        cursor.close()
                    }
                    db.close()
                    // This code already runs on the UI thread, so navigation happens only after
                    // all rows are written and the database is closed.
                    runOnUiThread{
                        startActivity(Intent(this, MainGisActivity::class.java))
                        finish()
                    }
                }
            }else{
                runOnUiThread{
                    Toast.makeText(this, "Problema en la conexión", Toast.LENGTH_LONG).show()
                    startActivity(Intent(this, MainGisActivity::class.java))
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isShowing is checked so that the dialog is dismissed only if it is still displayed when
        // the activity is destroyed.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
