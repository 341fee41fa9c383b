/*
 * Pairs a list of error messages with a list of owners, and both start empty.
 */
package py.com.idesa.docufotos.sections.vehicles.admin._gson

class OwnersResponse {
    var errors = java.util.ArrayList<String>()
    var owners = java.util.ArrayList<Owner>()
    override fun toString(): String {
        return "OwnersResponse(errors=$errors, owners=$owners)"
    }
}
