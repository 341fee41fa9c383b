/*
 * Plain models for the destinatarios list. Both classes have only default-valued fields, so a
 * field missing from the JSON leaves an empty list or empty strings rather than null.
 */
package py.com.idesa.docufotos.sections.amojonamientos

/**
 * Gson model of the destinatarios list: {"destinatarios": [{"id": ..., "name": ...}]}.
 */
class DestinatariosResult {
    var destinatarios: ArrayList<Destinatario> = ArrayList()

    override fun toString(): String {
        return "DestinatariosResult(destinatarios=$destinatarios)"
    }
}

class Destinatario {
    var id: String = ""
    var name: String = ""

    override fun toString(): String {
        return "Destinatario(id='$id', name='$name')"
    }
}
