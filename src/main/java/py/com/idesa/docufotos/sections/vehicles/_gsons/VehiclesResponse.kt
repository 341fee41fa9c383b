/*
 * Bundles error strings, one current Travel and the vehicles list; each starts as a new default
 * value until it is overwritten.
 */
package py.com.idesa.docufotos.sections.vehicles._gsons

import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel

class VehiclesResponse {
    var errors = arrayListOf<String>()
    var current = Travel()
    var vehicles = arrayListOf<Vehicle>()

    override fun toString(): String {
        return "VehiclesResponse(errors=$errors, current=$current, vehicles=$vehicles)"
    }
}
