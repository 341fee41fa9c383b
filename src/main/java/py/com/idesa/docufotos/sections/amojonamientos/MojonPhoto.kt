package py.com.idesa.docufotos.sections.amojonamientos

/**
 * Base64 of the last photo taken or picked for a new-client request; empty means none yet.
 */
object MojonPhoto {
    var inputImage: String = ""
}
