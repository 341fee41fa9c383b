/*
 * Callback for a form request. It logs the status and body, then on a 200 reply marks every
 * lotes_form row belonging to formId as sent. Other statuses are only logged. Like the other
 * handlers, it reuses ForegroundService's shared db, reopening it through admin if closed and
 * closing it once the update ends.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import py.com.idesa.docufotos.ForegroundService.Companion.db

internal class FormUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val formId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        Log.d("FService statusCode", "${response.statusCode}")
        // component1() gives the body on success and null on failure, so a failed request logs
        // null here.
        Log.d("FService result", "${result.component1()}")
        if (response.statusCode == 200) {
            //Preparar el registro
            val registro = ContentValues()
            registro.put("enviado", 1)
            //Actualizar el registro en la BD
            try {
                if (!db.isOpen) db = admin.writableDatabase
                // use closes db when the block ends, even if update throws. The exception then
                // reaches the catch below.
                db.use {
                    //Cambio todos los registros que corresponden a "form_id"
                    db.update("lotes_form", registro, "form_id = ?", arrayOf(formId))
                    db.close()
                }
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "actualizado...")
        } else {
            Log.wtf("FService COBRANZA statusCode", response.statusCode.toString())
            Log.wtf("FService COBRANZA responseMessage", response.responseMessage)
        }
    }
}
