/*
 * Data holder for an owner's vehicle list reply, carrying error messages alongside the vehicles.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.owner._gson

import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnerVehicle

class OwnerVehiclesResponse {

    var errors : ArrayList<String> = arrayListOf<String>()
    var vehicles : ArrayList<OwnerVehicle> = arrayListOf<OwnerVehicle>()

}
