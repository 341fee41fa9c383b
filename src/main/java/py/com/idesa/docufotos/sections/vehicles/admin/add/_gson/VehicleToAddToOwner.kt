/*
 * One vehicle row with number, description and IS_MINE; the owner screen treats NMOVIL 0 as no
 * vehicle chosen.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.add._gson

class VehicleToAddToOwner {
    var NMOVIL: Int = 0
    var DESMOV: String = ""
    var IS_MINE :Boolean = false


    override fun toString(): String {
        return "VehicleToAddToOwner(NMOVIL=$NMOVIL, DESMOV='$DESMOV', IS_MINE=$IS_MINE)"
    }


}
