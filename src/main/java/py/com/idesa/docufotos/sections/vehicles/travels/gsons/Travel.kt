/*
 * Holds one trip record as plain mutable fields: ID, DESTINO, KM_INI and KM_FIN with TOTAL_KM,
 * FECHA_INI and FECHA_FIN with TOTAL_TIEMPO, OBS, STARTED and PHOTO. Nothing here computes
 * TOTAL_KM or TOTAL_TIEMPO; they are stored as given.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class Travel
{
    var ID : Int = 0
    var DESTINO : String = ""
    var KM_INI : Int = 0
    var KM_FIN : Int = 0
    var TOTAL_KM : Int = 0
    var FECHA_INI : String = ""
    var FECHA_FIN : String = ""
    var TOTAL_TIEMPO : String = ""
    var OBS : String = ""
    var STARTED : Boolean = false
    var PHOTO : String = ""

    override fun toString(): String {
        return "Travel(ID=$ID, DESTINO='$DESTINO', KM_INI=$KM_INI, KM_FIN=$KM_FIN, TOTAL_KM=$TOTAL_KM, FECHA_INI='$FECHA_INI', FECHA_FIN='$FECHA_FIN', TOTAL_TIEMPO='$TOTAL_TIEMPO', OBS='$OBS', STARTED=$STARTED, PHOTO='$PHOTO')"
    }
}
