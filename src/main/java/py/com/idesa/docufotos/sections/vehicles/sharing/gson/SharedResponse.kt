/*
 * Holds the parsed reply; a non-empty errors list stops the shared list from being shown.
 */
package py.com.idesa.docufotos.sections.vehicles.sharing.gson

class SharedResponse {
    var errors : ArrayList<String> = ArrayList()
    var shared : ArrayList<Shared> = ArrayList()

    override fun toString(): String {
        return "SharedResponse(errors=$errors, shared=$shared)"
    }
}
