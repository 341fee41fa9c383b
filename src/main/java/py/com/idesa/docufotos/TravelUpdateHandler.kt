/*
 * Callback for a travel request. On a 200 reply it parses the body as VehiclesResponse. If there
 * are no errors, it marks the travels row with _id travelId as sent and clears the stored error
 * message. If there are errors, it saves their text to SharedApp.prefs.msg_error and leaves
 * enviado unset. Non-200 replies are only logged. Writes use the shared ForegroundService db,
 * reopened through admin when closed.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import py.com.idesa.docufotos.ForegroundService.Companion.db
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse

internal class TravelUpdateHandler(
    private val admin: AdminSQLiteOpenHelper,
    private val travelId: String,
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
        Log.d("FService resultTravel", response.toString())
        if (response.statusCode == 200) {
            //Actualizar el registro en la BD
            val registro = ContentValues()
            val gson = Gson()
            // A body that can't be read as VehiclesResponse leaves the row unsent for the next pass.
            val respuesta = runCatching { gson.fromJson(result.get(), VehiclesResponse::class.java) }.getOrNull()
            if (respuesta == null) {
                Log.wtf("FService TRAVEL body", result.component1())
                return
            }
            // For example, a single error entry stores its toString() in msg_error and puts
            // nothing into registro.
            if (respuesta.errors.size > 0) {
                Log.wtf("FService TRAVEL errors", respuesta.errors.toString())
                SharedApp.prefs.msg_error =
                    respuesta.errors.toString()

            } else {
                registro.put("enviado", 1)
                SharedApp.prefs.msg_error = ""
            }
            try {
                if (!db.isOpen) db = admin.writableDatabase
                // When errors were reported, registro is empty, so this update sets no column.
                db.update("travels", registro, "_id = ?", arrayOf(travelId))
                db.close()
            } catch (ex: Exception) {
                Log.wtf("FService localizedMessage", ex.localizedMessage)
                Log.wtf("FService message", ex.message)
                ex.stackTrace
            }
            Log.w("FService", "travel actualizado...")
        } else {
            Log.wtf("FService TRAVEL statusCode", response.statusCode.toString())
            Log.wtf("FService TRAVEL responseMessage", response.responseMessage)
        }
    }
}
