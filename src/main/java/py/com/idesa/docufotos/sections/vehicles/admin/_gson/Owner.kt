/*
 * Holds one owner name, empty until set, printable for logging.
 */
package py.com.idesa.docufotos.sections.vehicles.admin._gson

class Owner {
    var owner: String = ""

    override fun toString(): String {
        return "Owner(owner='$owner')"
    }
}
