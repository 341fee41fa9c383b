/*
 * Holds a reply's error strings and its Amojonamiento rows; both lists start empty.
 */
package py.com.idesa.docufotos.sections.operaciones.gsons

class AmojonamientosResponse{
    var errors: ArrayList<String> = ArrayList()
    var mojones: ArrayList<Amojonamiento> = ArrayList()

    override fun toString(): String {
        return "AmojonamientosResponse(errors=$errors, amojonamientos=$mojones)"
    }
}
