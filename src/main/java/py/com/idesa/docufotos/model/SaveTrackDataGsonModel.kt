/*
 * Mutable record of a coordenada with its fecha, hora and user_id, plus an Int enviado that starts
 * at 0.
 */
package py.com.idesa.docufotos.model

class SaveTrackDataGsonModel {
    var enviado: Int = 0
    var user_id: String = ""
    var fecha: String = ""
    var hora: String = ""
    var coordenada: String = ""
}
