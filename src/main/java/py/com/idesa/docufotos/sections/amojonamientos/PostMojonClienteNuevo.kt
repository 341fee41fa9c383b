/*
 * Mutable holder of eight string fields, each starting as an empty string, whose toString prints
 * every field by name.
 */
package py.com.idesa.docufotos.sections.amojonamientos

class PostMojonClienteNuevo {
    var token: String = ""
    var fml: String = ""
    var ci: String = ""
    var cantidad: String = ""
    var nombre: String = ""
    var apellido: String = ""
    var destinatario: String = ""
    var foto: String = ""

    /**
     * Every field appears in full, token and foto included.
     */
    override fun toString(): String {
        return "PostMojonClienteNuevo(token='$token', fml='$fml', ci='$ci', cantidad='$cantidad', nombre='$nombre', apellido='$apellido', destinatario='$destinatario', foto='$foto')"
    }


}
