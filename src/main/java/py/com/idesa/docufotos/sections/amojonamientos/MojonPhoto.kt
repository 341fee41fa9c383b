package py.com.idesa.docufotos.sections.amojonamientos

/**
 * Written from its caller AmojonamientoClienteNuevoActivity.
 * Base64 of the last photo taken or picked for a new-client request; empty means none yet.
 */
object MojonPhoto {
    var inputImage: String = ""
}
