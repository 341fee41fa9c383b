/*
 * Pairs two text fields, FRANFRA and FRADESC, each starting as an empty string.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class MaquinariaFraccion
{
    var FRANFRA : String = ""
    var FRADESC : String = ""

    override fun toString(): String {
        return "MaquinariaFraccion(FRANFRA='$FRANFRA', FRADESC='$FRADESC')"
    }
}
