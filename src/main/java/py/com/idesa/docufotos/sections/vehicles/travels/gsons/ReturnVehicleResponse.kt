/*
 * Holds only a list of error messages, empty until filled.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class ReturnVehicleResponse
{
    var errors: ArrayList<String> = ArrayList()

    override fun toString(): String {
        return "ReturnVehicleResponse(errors=$errors)"
    }
}
