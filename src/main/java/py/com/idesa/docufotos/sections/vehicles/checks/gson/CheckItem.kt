/*
 * Holds one check record in mutable fields that default to zero, false or an empty string, and
 * prints every field through toString.
 */
package py.com.idesa.docufotos.sections.vehicles.checks.gson

class CheckItem {
    var id: Int = 0
    var nombre: String = ""
    var obs: String = ""
    var id_nmovil: String = ""
    var usr: String = ""
    var idmovcheck: Int = 0
    var km: Int = 0
    var timetocheck: Int = 0
    var cantidad: Int = 0
    var recarga: Boolean = false
    var rendimiento: Double = 0.0
    var created_at: String = ""
    var photo: String = ""
    /**
     * String fields are wrapped in single quotes, so an empty one prints as ''.
     */
    override fun toString(): String {
        return "CheckItem(id=$id, nombre='$nombre', obs='$obs', id_nmovil='$id_nmovil', usr='$usr', idmovcheck=$idmovcheck, km=$km, timetocheck=$timetocheck, cantidad=$cantidad, recarga=$recarga, rendimiento=$rendimiento, created_at='$created_at', photo='$photo')"
    }
}
