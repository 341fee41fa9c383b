/*
 * Mutable record whose String fields start empty. The Int tipo_mejora starts at 0.
 */
package py.com.idesa.docufotos.model

class RegistrarLoteGsonModel{
    var tipo_mejora:Int = 0
    var token:String = ""
    var entregado:String = ""
    var lotnlib:String = ""
    var latlng:String = ""
    var fml:String = ""
    var descripcion:String = ""
    var fecha_mejora:String = ""
    var imagen:String = ""
    /**
     * editado is a String here, while LotesForm stores editado as an Int.
     */
    var editado:String = ""
}
