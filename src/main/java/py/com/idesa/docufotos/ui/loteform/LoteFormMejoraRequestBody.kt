/*
 * Payload PostForm serializes when an improvement has a photo but no delivery.
 */
package py.com.idesa.docufotos.ui.loteform

data class LoteFormMejoraRequestBody(
    val token: String,
    val fml: String,
    val imagen:String?,
    val tipo_mejora:Int,
    val descripcion:String,
    val latlng:String, val editado:String)
