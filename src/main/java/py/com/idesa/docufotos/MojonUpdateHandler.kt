/*
 * Callback for a mojón request. A 201 reply sets enviado to 1 in mojones for rows whose mojon_id
 * equals mojonId, and any other status is only logged. It uses the shared ForegroundService db,
 * reopening it through admin when closed and closing it after the update.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class MojonUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val mojonId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        if (response.statusCode == 201) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            registro.put("enviado", 1)
            try {
                // Another handler may have closed the shared handle, so it is reopened before use.
                // A failure to open is caught and logged the same way as a failed update.
                if (!db.isOpen) db = admin.writableDatabase
                db.update("mojones", registro, "mojon_id = ?", arrayOf(mojonId))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "mojón actualizado...")
        } else {
            Log.wtf("FService MOJON statusCode", response.statusCode.toString())
            Log.wtf("FService MOJON responseMessage", response.responseMessage)
        }
    }
}
