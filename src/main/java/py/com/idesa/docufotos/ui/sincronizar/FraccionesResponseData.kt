/*
 * Models one fraction record; all three fields are nullable strings.
 */
package py.com.idesa.docufotos.ui.sincronizar

/**
 * DISDESC has no default, so every constructor call must pass it.
 */
data class FraccionesResponseData(
    var FRANFRA: String? = null,
    var FRADESC: String? = null,
    var DISDESC: String?
)
