/*
 * Callback for an amojonamiento request. On a 201 reply it marks the matching row in
 * amojonamientos as sent by setting enviado to 1. On any other status it only logs the code and
 * message. It writes through ForegroundService's shared db, which it reopens through admin when
 * closed and closes again after the update.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class AmojonamientoUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val id: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        // Only 201 counts as success here. A 200 or any other code leaves enviado unchanged.
        if (response.statusCode == 201) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            registro.put("enviado", 1)
            try {
                if (!db.isOpen) db = admin.writableDatabase
                db.update("amojonamientos", registro, "id = ?", arrayOf(id))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "pedido de amojonamiento actualizado...")
        } else {
            Log.wtf("FService MOJON statusCode", response.statusCode.toString())
            Log.wtf("FService MOJON responseMessage", response.responseMessage)
        }
    }
}
