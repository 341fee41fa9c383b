/*
 * Holds one form record as read-only properties. Every property is a String except the Int
 * editado.
 */
package py.com.idesa.docufotos.model

/**
 * All values are set through the constructor and cannot be changed afterwards, so an edited record
 * needs a new instance.
 */
class LotesForm(
    val form_id: String,
    val lote_n: String,
    val fraccion_id: String,
    val manzana_n: String,
    val lotnlib: String,
    val mejora_id: String,
    val entregado_a: String,
    val observacion: String,
    val fecha_entrega: String,
    val enviado: String,
    val tipocarta: String,
    val imagen: String,
    val latlng: String,
    val editado:Int
) {

    /**
     * Lists each property as a "name: value" pair, but prints imagen as a literal "..." so the
     * image text never appears in the result.
     */
    override fun toString(): String {
        return "form_id: $form_id, lote_n: $lote_n," +
                " fraccion_id: $fraccion_id, manzana_n: $manzana_n, lotnlib: $lotnlib," +
                " mejora_id: $mejora_id, entregado_a: $entregado_a," +
                " observacion: $observacion, fecha_entrega: $fecha_entrega," +
                " enviado: $enviado, tipocarta: $tipocarta, imagen: ..., latlng: $latlng," +
                " editado: $editado"
    }

}
