/*
 * Payload PostForm serializes when one form records both a delivery and an improvement with photo.
 */
package py.com.idesa.docufotos.ui.loteform

data class LoteFormRequestBody(
    val token: String,
    val fml: String,
    val imagen:String?,
    val tipo_mejora:Int,
    val descripcion:String,
    val entregado: String,
    val lotnlib: String,
    val latlng:String, val editado:String)
