/*
 * Holds a reply with a list of error messages and one MaquinariaFraccion; both start empty rather
 * than null.
 */
package py.com.idesa.docufotos.sections.vehicles.travels.gsons

class FraccionResponse
{
    var errors : ArrayList<String> = ArrayList() // lista vacia
    var fraccion : MaquinariaFraccion = MaquinariaFraccion()

    override fun toString(): String {
        return "FraccionResponse(errros=$errors, fraccion=$fraccion)"
    }
}
