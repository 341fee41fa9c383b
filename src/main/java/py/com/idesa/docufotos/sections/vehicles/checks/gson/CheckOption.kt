/*
 * Holds one check option with its id, name, timetocheck value and checked flag, each with a
 * default.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.gson

class CheckOption {
    var id: Int = 0
    var nombre: String = ""
    var timetocheck: Int = 0
    var checked: Boolean = false
    override fun toString(): String {
        return "CheckOption(id=$id, nombre='$nombre', timetocheck=$timetocheck, checked=$checked)"
    }
}
