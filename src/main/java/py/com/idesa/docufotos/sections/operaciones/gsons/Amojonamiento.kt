/*
 * Holds one amojonamiento row: ID, the F, M and L parts, request and service dates, OBS and PHOTO;
 * every field starts at 0 or empty.
 */
package py.com.idesa.docufotos.sections.operaciones.gsons

class Amojonamiento {
    var ID: Int = 0
    var F: String = ""
    var M: String = ""
    var L: String = ""
    var FECHA_PEDIDO: String = ""
    var FECHA_SERVICIO: String = ""
    var OBS: String = ""
    var PHOTO: String = ""

    override fun toString(): String {
        return "Amojonamiento(ID=$ID, F='$F', M=$M, L=$L, FECHA_PEDIDO=$FECHA_PEDIDO, FECHA_SERVICIO='$FECHA_SERVICIO', OBS='$OBS', PHOTO='$PHOTO')"
    }
}
