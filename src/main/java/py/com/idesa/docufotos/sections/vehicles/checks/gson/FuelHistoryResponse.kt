/*
 * Pairs error messages with check items, and has no options list.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.gson

class FuelHistoryResponse {
    var errors: ArrayList<String> = ArrayList()
    var checks: ArrayList<CheckItem> = ArrayList()
}
