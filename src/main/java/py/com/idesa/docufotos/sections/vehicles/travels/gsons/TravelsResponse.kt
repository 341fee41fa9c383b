/*
 * Holds error messages, the current Travel and a list of travels; toString labels that list as
 * vehicles.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class TravelsResponse
{
    var errors : ArrayList<String> = ArrayList() // lista vacia
    var current : Travel = Travel()
    var travels : ArrayList<Travel> = ArrayList() // lista vacia

    override fun toString(): String {
        return "TravelsResponse(errors=$errors, current=$current, vehicles=$travels)"
    }
}
