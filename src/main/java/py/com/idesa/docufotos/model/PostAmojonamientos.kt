/*
 * Mutable bundle of six String fields, each starting empty, that are filled one by one after the
 * object is created.
 */
package py.com.idesa.docufotos.model

class PostAmojonamientos {
    var token: String = ""
    var fml: String = ""
    var documento: String = ""
    var mojones: String = ""
    var imagenes: String = ""
    var latlng: String = ""

    /**
     * Prints every field in quotes, including imagenes in full.
     */
    override fun toString(): String {
        return "PostAmojonamientos(token='$token', fml='$fml', documento='$documento', mojones='$mojones', imagenes='$imagenes', latlng='$latlng')"
    }
}
