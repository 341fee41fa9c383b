/*
 * Holds two compile-time Int type constants, with the values 1 and 3.
 */
package py.com.idesa.docufotos.model

/**
 * Global Constants
 *
 */
object Movil {
    const val TYPE_VEHICLE = 1
    const val TYPE_MAQUINA = 3
}
