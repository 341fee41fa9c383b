/*
 * Carries error messages and one Travel; errors is lateinit, so toString throws until errors has
 * been assigned.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class NewTravelResponse
{
    lateinit var errors: Array<String>
    var travel: Travel = Travel()

    override fun toString(): String {
        return "NewTravelResponse(errors=${errors.contentToString()}, travel=$travel)"
    }
}
