/*
 * Holds one vehicle record: identifying and descriptive fields, the owner, the share fields, the
 * SHARED and MINE flags and a list of Travel entries. Every field starts as zero, empty text,
 * false or an empty list, so a record built without some keys keeps those defaults.
 */
package py.com.idesa.docufotos.sections.vehicles._gsons

import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel

class Vehicle {
    var NMOVIL = 0
    var NCHAPA = ""
    var DESMOV = ""

    var TIPO_MOV = 0
    var OWNER = ""          // Dueño del Vehiculo

    var SHARE_ID = 0
    var SHARED_TO = ""      // A Quien fue compartido
    var SHARED_NMOVIL = 0   // El NMOVIL del VEHICULO ajeno del propietario
    var SHARED_AT = ""

    var KMHM = 0
    var SHARED = false
    var MINE = false

    var TRAVELS = arrayListOf<Travel>()

    override fun toString(): String {
        return "Vehicle(NMOVIL=$NMOVIL, NCHAPA='$NCHAPA', DESMOV='$DESMOV', TIPO_MOV=$TIPO_MOV, OWNER_ID='$OWNER', SHARE_ID=$SHARE_ID, SHARED_TO='$SHARED_TO', SHARED_NMOVIL=$SHARED_NMOVIL, SHARED_AT='$SHARED_AT', KMHM=$KMHM, SHARED=$SHARED, MINE=$MINE, TRAVELS=$TRAVELS)"
    }


}
