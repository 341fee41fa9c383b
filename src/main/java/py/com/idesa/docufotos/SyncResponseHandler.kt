/*
 * Pushes locally stored records that are still unsent to the server, and runs as a Fuel response
 * callback once a request comes back with HTTP 200. Against one writable SQLite handle kept in
 * ForegroundService.db, it walks the gisobj, lotes_form, mojones, travels and checks tables
 * (checks twice), then amojonamientos, in that order. It builds one POST per selected row and
 * passes the row's id and the open helper to a separate update handler. Apart from GIS objects
 * that have no photos, which are marked sent here, changing a row's enviado flag is left to those
 * handlers. ForegroundService.ctx must already be set. ForegroundService.db, gisobj and gisphotos
 * are shared fields that this code overwrites.
 */
package py.com.idesa.docufotos

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.result.Result
import com.google.gson.Gson

import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.PostAmojonamientos
import py.com.idesa.docufotos.model.RegistrarGisGsonModel
import py.com.idesa.docufotos.model.RegistrarLoteGsonModel

/**
 * A singleton that implements Fuel's (Request, Response, Result) callback type, so it can be
 * passed straight to responseString; it keeps no state of its own and works only through
 * ForegroundService and SharedApp.
 */
object SyncResponseHandler : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(req: Request, res: Response, result: Result<String, FuelError>) {
        // Only an exact 200 starts the sync. Any other status, redirects included, falls to the
        // else branch, which only logs.
        if (res.statusCode == 200) {
            // A new helper is built on every callback, and its writable database replaces whatever
            // handle ForegroundService.db held before. Every query below runs on that handle.
            val admin = AdminSQLiteOpenHelper(ForegroundService.ctx, Vars.DBname, null, Vars.DBversion)
            ForegroundService.db = admin.writableDatabase

            //--------------------------------------------------------- SINCRONIZAR GIS
            ForegroundService.gisobj = ForegroundService.db.rawQuery("select * from gisobj where enviado = ?", arrayOf("0"))

            // Rows come from gisobj where enviado is "0". The cursor is stored in the shared
            // gisobj field, so anything else reading that field during this loop sees this query.
            if (ForegroundService.gisobj.count > 0) {
                ForegroundService.gisobj.use {
                    Log.w("FService","sincronizando ... GIS")
                    while (ForegroundService.gisobj.moveToNext()) {
                        Log.w("FService","PROCESANDO...")
                        // Columns are looked up by name; if a column is missing, getColumnIndex
                        // returns -1 and getString on that index throws, which ends the whole
                        // callback.
                        var gisid = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("gis_id"))
                        var latlng = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("latlng"))
                        var capa_id = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("capa_id"))
                        var fecha = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("fecha"))
                        var hora = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("hora"))
                        var descripcion = ForegroundService.gisobj.getString(ForegroundService.gisobj.getColumnIndex("gis_desc"))

                        //----------------------------------------------- photos
                        ForegroundService.gisphotos = ForegroundService.db.rawQuery("select * from gisphoto where gis_id = ?", arrayOf(gisid))

                        // A GIS object is posted only if it has at least one row in gisphoto;
                        // otherwise the else branch marks it sent without any request.
                        if (ForegroundService.gisphotos.count > 0) {
                            // The photo names are joined with a comma before each one, so the
                            // result starts with a comma: photos "a.jpg" and "b.jpg" give
                            // ",a.jpg,b.jpg".
                            var photos = ""
                            ForegroundService.gisphotos.use {
                                while (ForegroundService.gisphotos.moveToNext()) {
                                    photos +=
                                        "," + ForegroundService.gisphotos.getString(ForegroundService.gisphotos.getColumnIndex("photo"))
                                }
                            }

                            ForegroundService.gisphotos.close()

                            // The model carries the session token from SharedApp.prefs along with
                            // the row's fields, and Gson serialises it into the JSON body.
                            var gisObject = RegistrarGisGsonModel()
                            gisObject.token = SharedApp.prefs.token
                            gisObject.latlng = latlng
                            gisObject.capa_id = capa_id
                            gisObject.fecha = fecha
                            gisObject.hora = hora
                            gisObject.imagen = photos
                            gisObject.descripcion = descripcion

                            var json:String = Gson().toJson(gisObject)

                            // The request is asynchronous. GisUpdateHandler gets the helper and
                            // gisid, and the reply for this row is handled there, not in this
                            // loop.
                            Fuel.post(API.registrarGis())
                                .jsonBody(json)
                                .responseString(GisUpdateHandler(admin, gisid))
                        }
                        else{
                            // A GIS object with no photos is never sent. Its enviado is set to 1
                            // at once, so later runs skip it.
                            Log.w("FService","UPDATING ...")
                            val values = ContentValues()
                            values.put("enviado", 1)
                            // The handle is reopened from the same helper if it is no longer open
                            // before the update runs.
                            if (!ForegroundService.db.isOpen()) {
                                ForegroundService.db = admin.writableDatabase
                            }
                            ForegroundService.db.update("gisobj", values, "gis_id = ?", arrayOf(gisid))
                        }
                        // In the no-photo branch the photo cursor was never passed to use, so it
                        // is closed here. For rows with photos this check finds it already closed.
                        if (!ForegroundService.gisphotos.isClosed()) ForegroundService.gisphotos.close()
                    }

                }
            }

            // Closes the GIS cursor on every path, including the case where count was 0 and use
            // never ran.
            ForegroundService.gisobj.close()

            ////--------------------------------------------------------- SINCRONIZAR COBRANZAS
            var cs: Cursor = ForegroundService.db.rawQuery(
                "select * from lotes_form where enviado = ? limit 1", arrayOf("0")
            )

            // Because the query has limit 1, at most one lotes_form row is posted per callback.
            // Other unsent rows wait for later invocations.
            if (cs.getCount() > 0) {
                cs.use {
                    Log.w("FService", "sincronizando ... cobranzas")

                    while (cs.moveToNext()) {
                        val form_id: String = cs.getString(cs.getColumnIndex("form_id"))
                        val lote_n: String = cs.getString(cs.getColumnIndex("lote_n"))
                        val fraccion_id: String = cs.getString(cs.getColumnIndex("fraccion_id"))
                        val manzana_n: String = cs.getString(cs.getColumnIndex("manzana_n"))
                        val lotnlib: String = cs.getString(cs.getColumnIndex("lotnlib"))
                        // mejora_id is read as an Int, while every other column here is read as a
                        // String.
                        val tipo_mejora: Int = cs.getInt(cs.getColumnIndex("mejora_id"))
                        val entregadoA: String = cs.getString(cs.getColumnIndex("entregado_a"))
                        val observacion: String = cs.getString(cs.getColumnIndex("observacion"))
                        val fecha_mejora: String = cs.getString(cs.getColumnIndex("fecha_entrega"))
                        val enviado: String = cs.getString(cs.getColumnIndex("enviado"))
                        val imagen: String = cs.getString(cs.getColumnIndex("imagen"))
                        val latlng: String = cs.getString(cs.getColumnIndex("latlng"))
                        // Removes the wrapper text from the stored coordinate string; "lat/lng:
                        // (-25.3,-57.6)" becomes "-25.3,-57.6" after both replaces.
                        val latlng2 = latlng.replace("lat/lng: (", "")
                        val latlng_ = latlng2.replace(")", "")
                        val editado: String = cs.getString(cs.getColumnIndex("editado"))
                        // Builds the combined key from fraccion_id, manzana_n and lote_n joined by
                        // hyphens; fraccion "3", manzana "12", lote "7" give "3-12-7".
                        val fml = "$fraccion_id-$manzana_n-$lote_n"

                        var formObject = RegistrarLoteGsonModel()
                        formObject.token = SharedApp.prefs.token
                        formObject.entregado = entregadoA
                        formObject.lotnlib = lotnlib
                        formObject.latlng = latlng_
                        formObject.fml = fml
                        formObject.descripcion = observacion
                        formObject.tipo_mejora = tipo_mejora
                        formObject.fecha_mejora = fecha_mejora
                        formObject.editado = editado
                        formObject.imagen = imagen

                        var json:String = Gson().toJson(formObject)

                        // The form goes as a JSON body. FormUpdateHandler gets form_id so the
                        // reply can be matched to this row.
                        Fuel.post(API.registrarLote())
                            .jsonBody(json)
                            .responseString(FormUpdateHandler(admin, form_id))
                    }
                }
            }
            cs.close()

            // Mojones also use limit 1, so this pass posts at most one unsent row per callback.
            var mo: Cursor = ForegroundService.db.rawQuery(
                "select * from mojones where enviado = ? limit 1", arrayOf("0")
            )

            //--------------------------------------------------------- SINCRONIZAR MOJONES
            if (mo.getCount() > 0) {
                mo.use {
                    Log.w("FService", "sincronizando ... mojones")
                    while (mo.moveToNext()) {
                        val mojon_id = mo.getString(mo.getColumnIndex("mojon_id"))
                        val fml = mo.getString(mo.getColumnIndex("fml"))
                        val latlng = mo.getString(mo.getColumnIndex("latlng"))
                        val fecha = mo.getString(mo.getColumnIndex("fecha"))
                        val hora: String = mo.getString(mo.getColumnIndex("hora"))
                        val imagen_0 = mo.getString(mo.getColumnIndex("imagen_0"))
                        val imagen_1 = mo.getString(mo.getColumnIndex("imagen_1"))
                        val imagen_2 = mo.getString(mo.getColumnIndex("imagen_2"))
                        val imagen_3 = mo.getString(mo.getColumnIndex("imagen_3"))
                        val imagen_4 = mo.getString(mo.getColumnIndex("imagen_4"))
                        val realizado = mo.getString(mo.getColumnIndex("realizado"))
                        val obs = mo.getString(mo.getColumnIndex("obs"))
                        val enviado = mo.getString(mo.getColumnIndex("enviado"))
                        // The transaction id joins mojon_id, the stored username and fecha with no
                        // separator, so "5", "op" and "F" give "5opF". It is written to shared
                        // preferences and overwritten for each row.
                        SharedApp.prefs.transid = mojon_id + SharedApp.prefs.username + fecha

                        val params:List<Pair<String,Any>> = listOf(
                            "token" to SharedApp.prefs.token,
                            "transid" to SharedApp.prefs.transid,
                            "fml" to fml,
                            "latlng" to latlng,
                            "fecha" to fecha,
                            "hora" to hora,
                            "imagen_0" to imagen_0,
                            "imagen_1" to imagen_1,
                            "imagen_2" to imagen_2,
                            "imagen_3" to imagen_3,
                            "imagen_4" to imagen_4,
                            "realizado" to realizado,
                            "obs" to obs
                        )

                        // Unlike the GIS and form passes, this row goes as Fuel request parameters
                        // instead of a JSON body, and MojonUpdateHandler receives mojon_id.
                        Fuel.post(API.registrarMojon(),params)
                            .responseString(MojonUpdateHandler(admin, mojon_id))
                    }
                }
            }
            mo.close()

            //--------------------------------------------------------- SINCRONIZAR TRAVELS
            var tr: Cursor = ForegroundService.db.rawQuery(
                "select * from travels where enviado = ? order by _id asc", arrayOf("0")
            )

            // Travels have no limit: every unsent row is posted in ascending _id order, one
            // request per row.
            if (tr.getCount() > 0) {
                tr.use {
                    Log.w("FService", "sincronizando ... travels")

                    while (tr.moveToNext()) {
                        val idt = tr.getString(tr.getColumnIndex("_id"))
                        val destino = tr.getString(tr.getColumnIndex("destino"))
                        val nmovil = tr.getString(tr.getColumnIndex("nmovil"))
                        val km_ini = tr.getString(tr.getColumnIndex("km_ini"))
                        val km_fin: String = tr.getString(tr.getColumnIndex("km_fin"))
                        val fecha_ini = tr.getString(tr.getColumnIndex("fecha_ini"))
                        val fecha_fin = tr.getString(tr.getColumnIndex("fecha_fin"))
                        val obs = tr.getString(tr.getColumnIndex("obs"))
                        val photo = tr.getString(tr.getColumnIndex("photo"))
                        val enviado = tr.getString(tr.getColumnIndex("enviado"))

                            val params:List<Pair<String,Any>> = listOf(
                                "token" to SharedApp.prefs.token,
                                "destino" to destino,
                                "nmovil" to nmovil,
                                "km_ini" to km_ini,
                                "km_fin" to km_fin,
                                "fecha_ini" to fecha_ini,
                                "fecha_fin" to fecha_fin,
                                "obs" to obs,
                                "photo" to photo
                            )

                            // The local _id is not among the parameters sent; it is passed only to
                            // TravelUpdateHandler.
                            Fuel.post(API.registrarViaje(),params)
                                .responseString(TravelUpdateHandler(admin, idt))

                    }
                }
            }
            tr.close()

            //--------------------------------------------------------- SINCRONIZAR CHECKS
            tr = ForegroundService.db.rawQuery(
                "select * from checks where check_id = 1 and enviado = ? order by _id asc",
                arrayOf("2")
            )

            // This pass selects checks rows whose check_id is 1 and whose enviado is "2", not "0",
            // so these rows are picked up only once they hold the value 2.
            if (tr.count > 0) {
                tr.use {
                    Log.w("FService", "sincronizando ... checks")

                    while (tr.moveToNext()) {
                        val idt = tr.getString(tr.getColumnIndex("_id"))
                        val nmovil = tr.getString(tr.getColumnIndex("nmovil"))
                        val obs = tr.getString(tr.getColumnIndex("obs"))
                        val check_id = tr.getString(tr.getColumnIndex("check_id"))
                        val cantidad = tr.getString(tr.getColumnIndex("cantidad"))
                        val km: String = tr.getString(tr.getColumnIndex("km"))
                        // check_type and enviado are read here, but only the fields listed in
                        // params are sent.
                        val check_type = tr.getString(tr.getColumnIndex("recarga"))
                        val photo = tr.getString(tr.getColumnIndex("photo"))
                        val enviado = tr.getString(tr.getColumnIndex("enviado"))

                        val params:List<Pair<String,Any>> = listOf(
                            "token" to SharedApp.prefs.token,
                            "NMOVIL" to nmovil,
                            "IDMOVCHECK" to check_id,
                            "OBS" to obs,
                            "CANTIDAD" to cantidad,
                            "KM" to km,
                            "PHOTO" to photo
                        )

                        // Parameter names in this request are upper case (NMOVIL, IDMOVCHECK and
                        // so on), unlike the lower-case names in the other passes, apart from
                        // token.
                        Fuel.post(API.registrarCheck(),params)
                            .responseString(CheckUpdateHandler(admin, idt))
                    }
                }
            }
            tr.close()

            //--------------------------------------------------------- SINCRONIZAR MANTENIMIENTOS
            tr = ForegroundService.db.rawQuery(
                "select * from checks where (recarga = 'Mantenimiento' or recarga = 'Recarga') and enviado = ? order by _id asc",
                arrayOf("2")
            )

            // Second pass over checks: rows whose recarga is Mantenimiento or Recarga, again with
            // enviado "2", each posted in _id order.
            if (tr.count > 0) {
                tr.use {
                    Log.w("FService", "sincronizando ... checks mantenimiento")

                    while (tr.moveToNext()) {
                        val idt = tr.getString(tr.getColumnIndex("_id"))
                        val nmovil = tr.getString(tr.getColumnIndex("nmovil"))
                        val obs = tr.getString(tr.getColumnIndex("obs"))
                        val cantidad = tr.getString(tr.getColumnIndex("cantidad"))
                        val km: String = tr.getString(tr.getColumnIndex("km"))
                        val check_type = tr.getString(tr.getColumnIndex("recarga"))
                        val checks = tr.getString(tr.getColumnIndex("checks"))
                        val enviado = tr.getString(tr.getColumnIndex("enviado"))

                        // "[1, 2, 3]" -> [1, 2, 3], "[]" -> []
                        val checksParsed = checks.replace("\\[|\\]| ".toRegex(), "").split(",")
                            .filter { it.isNotEmpty() }.map{ Integer.parseInt(it)}

                        // If checks holds a non-numeric entry, Integer.parseInt throws before this
                        // point, which ends the callback, and later tables are not synced. The
                        // parsed list itself is passed as one parameter value.
                        val params:List<Pair<String,Any>> = listOf(
                            "token" to SharedApp.prefs.token,
                            "NMOVIL" to nmovil,
                            "KM" to km,
                            "CANTIDAD" to cantidad,
                            "CHECK_TYPE" to check_type,
                            "checks" to checksParsed,
                            "OBS" to obs
                        )

                        // This pass posts to the same registrarCheck endpoint as the previous one
                        // but uses CheckMaintenanceUpdateHandler, so replies are handled apart
                        // from the plain check pass.
                        Fuel.post(API.registrarCheck(),params)
                            .responseString(CheckMaintenanceUpdateHandler(admin, idt))
                    }
                }
            }
            tr.close()

            //--------------------------------------------------------- SINCRONIZAR AMOJONAMIENTOS
            var am: Cursor = ForegroundService.db.rawQuery(
                "select * from amojonamientos where enviado = ?", arrayOf("0")
            )

            // Every unsent amojonamientos row is posted, with no limit. The row's id column, not
            // _id, goes to the handler.
            if (am.getCount() > 0) {
                am.use {
                    Log.w("FService", "sincronizando ... amojonamiento")
                    while (am.moveToNext()) {
                        val id = am.getString(am.getColumnIndex("id"))
                        val fml = am.getString(am.getColumnIndex("fml"))
                        val documento = am.getString(am.getColumnIndex("documento"))
                        val mojones = am.getString(am.getColumnIndex("mojones"))
                        val latlng = am.getString(am.getColumnIndex("latlng"))
                        val imagenes = am.getString(am.getColumnIndex("imagenes"))

                        var amojonamientosJson = PostAmojonamientos()
                        amojonamientosJson.token = SharedApp.prefs.token
                        amojonamientosJson.fml = fml
                        amojonamientosJson.documento = documento
                        amojonamientosJson.mojones = mojones
                        amojonamientosJson.latlng = latlng
                        // Logs the model before imagenes is set, so the logged text leaves out the
                        // image data.
                        Log.wtf("FService latlng", amojonamientosJson.toString())
                        // The stored column holds bare base64, and the data URL prefix for a PNG
                        // is added here before serialising.
                        amojonamientosJson.imagenes = "data:image/png;base64,$imagenes"

                        var json = Gson().toJson(amojonamientosJson)
                        Log.w("FService resource", API.solicitarAmojonamiento())
                        Fuel.post(API.solicitarAmojonamiento())
                            .jsonBody(json)
                            .responseString(AmojonamientoUpdateHandler(admin, id))
                    }
                }
            }
            am.close()

            // The database is closed once all requests are queued. Their replies arrive later, and
            // each handler receives the helper rather than this handle.
            ForegroundService.db.close()
        }
        else{
            // On a non-200 reply nothing is read or posted; only the response message is logged.
            Log.e("FService rspnsMessage", res.responseMessage)
        }

    }
}
