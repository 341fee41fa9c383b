/*
 * Holds a list of error strings and a list of vehicles, both starting empty rather than unset.
 */
package py.com.idesa.docufotos.sections.vehicles._gsons

class ShareResponse {
    var errors = arrayListOf<String>()
    var vehicles = arrayListOf<Vehicle>()
    override fun toString(): String {
        return "ShareResponse(errors=$errors, travels=$vehicles)"
    }
}
