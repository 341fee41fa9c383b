/*
 * Checks one lot form, builds one of three JSON payload shapes and posts it to the lot
 * registration endpoint with Fuel. The constructor holds every form value, so post() reads only
 * those values plus the stored token. Checks that fail show a toast and return before any network
 * call. When the server's reply has data equal to true, the matching lotes_form row gets enviado
 * set to 1 so it is marked as sent locally; other replies only show a toast.
 */
package py.com.idesa.docufotos.ui.loteform

import android.app.Activity
import android.content.ContentValues
import android.util.Log
import android.widget.Toast

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.JsonObject

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars

class PostForm(
    val ctx: Activity,
    val form_id: Int,
    val fml: String,
    val lotnlib: String,
    val mejora_id: Int,
    val entregado_a: String,
    val observacion: String,
    val fecha_entrega: String,
    val imageBase64: String,
    val latlng:  String,
    val editado: String
) {

    val TAG = "PostForm"


    fun post(){
        // At least one of delivery or photo is required.
        if(entregado_a.isEmpty() && imageBase64.isEmpty()){
            Toast.makeText(ctx, "Debe indicar una entrega o mejora.", Toast.LENGTH_LONG).show()
            return
        }

        // A nonzero mejora_id claims an improvement, which needs a photo.
        if(mejora_id != 0 && imageBase64.isEmpty()){
            Toast.makeText(ctx, "Debe agregar una foto.", Toast.LENGTH_LONG).show()
            return
        }

        // A photo without a type is rejected, so after these checks mejora_id 0 means delivery
        // only, with no image.
        if(mejora_id == 0 && imageBase64.isNotEmpty()){
            Toast.makeText(ctx, "Indicar tipo de mejora.", Toast.LENGTH_LONG).show()
            return
        }


        // Delivery only, improvement only, or both
        val bodyJson = if(mejora_id==0){

            // Only the delivery fields are sent here, because there is no image.
            Gson().toJson(LoteFormNotiRequestBody(
                token = SharedApp.prefs.getToken(),
                fml=fml,
                entregado=entregado_a,
                lotnlib = lotnlib,
                latlng=latlng, editado=editado))
        }else
            if(entregado_a.isEmpty()) {

                // Improvement alone: entregado and lotnlib are left out of the body.
                Gson().toJson(LoteFormMejoraRequestBody(
                    token = SharedApp.prefs.getToken(),
                    fml = fml,
                    imagen=imageBase64,
                    tipo_mejora=mejora_id,
                    descripcion =observacion ,latlng=latlng, editado = editado))
            }else{
                // Both present, for example mejora_id 2 with entregado_a filled, so every field
                // goes into one body.
                Gson().toJson(LoteFormRequestBody(
                    token = SharedApp.prefs.getToken(),
                    fml=fml,
                    imagen=imageBase64,
                    tipo_mejora = mejora_id,
                    descripcion = observacion,
                    entregado = entregado_a,
                    lotnlib = lotnlib,
                    latlng=latlng, editado = editado))

            }



        Log.wtf(TAG, "POSTING")


        // The callback runs once the reply arrives, so post() returns before the server answers.
        Fuel.post(API.registrarLote())
            .jsonBody(bodyJson)
            .responseString { _, _, result ->
                Log.wtf(TAG, result.component1() ?: "")

                when (result) {
                    is Result.Success -> {
                        val respuesta = Gson().fromJson(result.get(), JsonObject::class.java)

                        // data is compared through its JSON text, so a boolean true matches but a
                        // string "true" serializes with quotes and does not.
                        if (!respuesta.get("data").toString().equals("true") ){
                            // runOnUiThread makes sure the toast is shown on the UI thread.
                            ctx.runOnUiThread {
                                Toast.makeText(
                                    ctx, "No se pudo guardar los datos en el servidor.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {

                            // Mark the form as sent in the local database
                            val adminSQLite =  AdminSQLiteOpenHelper(ctx, Vars.DBname, null, Vars.DBversion)
                            val db = adminSQLite.readableDatabase
                            val values= ContentValues()

                            values.put("enviado",1)
                            // Only the row whose form_id matches is flagged; if none matches,
                            // nothing changes.
                            db.update("lotes_form",values,"form_id = ?", arrayOf(form_id.toString()))
                            db.close()

                        }

                    }
                    is Result.Failure -> {
                        val ex = result.error
                        Toast.makeText(ctx, ex.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }

    }
}
