/*
 * Holds the pending photo as Base64 text; empty means no photo.
 */
package py.com.idesa.docufotos.sections.gis

object GisAux {
    var inputImage : String = ""
}
