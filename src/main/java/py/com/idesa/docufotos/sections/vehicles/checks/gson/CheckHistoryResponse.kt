/*
 * Holds error messages, check items and check options in lists that start empty, so none begins
 * null.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.gson

class CheckHistoryResponse {
    var errors: ArrayList<String> = ArrayList()
    var checks: ArrayList<CheckItem> = ArrayList()
    var options: ArrayList<CheckOption> = ArrayList()
    override fun toString(): String {
        return "CheckHistoryResponse(errors=$errors, checks=$checks, options=$options)"
    }
}
