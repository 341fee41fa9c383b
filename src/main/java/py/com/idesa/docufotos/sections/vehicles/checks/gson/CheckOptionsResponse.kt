/*
 * Pairs a list of error messages with a list of check options, both starting empty.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.gson

class CheckOptionsResponse {
    var errors: ArrayList<String> = ArrayList()
    var options: ArrayList<CheckOption> = ArrayList()
    override fun toString(): String {
        return "CheckOptionsResponse(errors=$errors, options=$options)"
    }
}
