/*
 * Callback for a GIS object request. A 201 reply sets enviado to 1 in gisobj for rows whose gis_id
 * equals gisId, and any other status is only logged. It works on the shared ForegroundService db,
 * reopening it through admin if closed and closing it after the update.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class GisUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val gisId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        // A 200 reply goes to the else branch, since only 201 leads to the update.
        if (response.statusCode == 201) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            registro.put("enviado", 1)
            try {
                if (!db.isOpen) db = admin.writableDatabase
                db.update("gisobj", registro, "gis_id = ?", arrayOf(gisId))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "actualizado...")
        } else {
            Log.wtf("FService GIS statusCode", response.statusCode.toString())
            Log.wtf("FService GIS responseMessage", response.responseMessage)
        }
    }
}
