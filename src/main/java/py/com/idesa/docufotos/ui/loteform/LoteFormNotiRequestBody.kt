/*
 * Payload PostForm serializes for a delivery alone, without any improvement fields.
 */
package py.com.idesa.docufotos.ui.loteform

data class LoteFormNotiRequestBody(
    val token: String,
    val fml: String,
    val entregado: String,
    val lotnlib: String,
    val latlng:String, val editado:String)
