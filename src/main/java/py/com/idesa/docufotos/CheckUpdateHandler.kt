/*
 * Callback for a check request. On a 200 reply it marks the checks row with _id equal to checkId
 * as sent; otherwise it only logs the status code and message. Writes go through the shared
 * ForegroundService db, which is reopened through admin when closed and closed after the update.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class CheckUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val checkId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        if (response.statusCode == 200) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            registro.put("enviado", 1)
            try {
                if (!db.isOpen) db = admin.writableDatabase
                // Rows whose _id equals checkId get enviado = 1. An id with no row changes nothing
                // and logs no error.
                db.update("checks", registro, "_id = ?", arrayOf(checkId))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "check actualizado...")
        } else {
            Log.wtf("FService CHECK statusCode", response.statusCode.toString())
            Log.wtf("FService CHECK responseMessage", response.responseMessage)
        }
    }
}
