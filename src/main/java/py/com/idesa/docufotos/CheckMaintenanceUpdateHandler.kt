/*
 * Callback for a maintenance check request. A 200 reply sets enviado to 1 on the checks row whose
 * _id is checkId, and any other status is only logged. It shares ForegroundService's db handle
 * with the other handlers, reopening it through admin if an earlier call left it closed and
 * closing it when done.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class CheckMaintenanceUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val checkId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        // The whole response is logged before the status test, so failed replies show up too.
        Log.d("FService resultMan", response.toString())
        if (response.statusCode == 200) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            registro.put("enviado", 1)
            try {
                // Reopening is needed because each handler closes the shared handle after its own
                // update.
                if (!db.isOpen) db = admin.writableDatabase
                db.update("checks", registro, "_id = ?", arrayOf(checkId))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "check mantenimiento actualizado...")
        } else {
            Log.wtf("FService CHECK MANTENIMIENTO statusCode", response.statusCode.toString())
            Log.wtf("FService CHECK MANTENIMIENTO responseMessage", response.responseMessage)
        }
    }
}
