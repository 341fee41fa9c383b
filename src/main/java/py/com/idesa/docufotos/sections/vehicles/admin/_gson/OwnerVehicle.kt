/*
 * Holds a vehicle's number and two text fields, which stay zero and empty until they are set.
 */
package py.com.idesa.docufotos.sections.vehicles.admin._gson

class OwnerVehicle {
    var NMOVIL: Int = 0
    var DESMOV: String = ""
    var DESTINO: String = ""

    override fun toString(): String {
        return "OwnerVehicle(NMOVIL=$NMOVIL, DESMOV='$DESMOV', DESTINO='$DESTINO')"
    }
}
