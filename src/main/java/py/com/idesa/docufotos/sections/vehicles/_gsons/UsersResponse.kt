/*
 * Holds error strings and User records; both lists are lateinit, so reading one never assigned
 * throws.
 */
package py.com.idesa.docufotos.sections.vehicles._gsons

class UsersResponse {
    lateinit var errors: ArrayList<String>
    lateinit var users: ArrayList<User>
    override fun toString(): String {
        return "UsersResponse(errors=$errors, users=$users)"
    }

}
