/*
 * Pairs a USUARIO and an N_CLI string; reading either before it is assigned throws.
 */
package py.com.idesa.docufotos.sections.vehicles._gsons

class User {
    lateinit var USUARIO: String
    lateinit var N_CLI: String
    override fun toString(): String {
        return "User(USUARIO='$USUARIO', N_CLI='$N_CLI')"
    }

}
