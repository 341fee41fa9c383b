/*
 * Mutable record of seven String fields. All start empty and are set one by one after the object
 * is created.
 */
package py.com.idesa.docufotos.model

class RegistrarGisGsonModel{
    var token:String = ""
    var latlng:String = ""
    var capa_id:String = ""
    var fecha:String = ""
    var hora:String = ""
    var imagen:String = ""
    var descripcion:String = ""
}
