/*
 * Mutable record with the same String fields as SaveTrackDataGsonModel plus a token, but without
 * enviado.
 */
package py.com.idesa.docufotos.model

class TrackingGsonModel{

    var token:String = ""
    var user_id:String = ""
    var fecha:String = ""
    var hora:String = ""
    var coordenada:String = ""
}
