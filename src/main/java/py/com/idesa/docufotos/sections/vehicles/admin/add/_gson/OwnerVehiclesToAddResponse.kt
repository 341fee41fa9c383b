/*
 * Reply shape for vehicles to add: server errors plus vehicles, both starting as empty lists.
 */
package py.com.idesa.docufotos.sections.vehicles.admin.add._gson

import java.util.ArrayList

class OwnerVehiclesToAddResponse {
    var errors: ArrayList<String> =  ArrayList()
    var vehicles: ArrayList<VehicleToAddToOwner> =  ArrayList()
    override fun toString(): String {
        return "OwnerVehiclesToAdd(errors=$errors, vehicles=$vehicles)"
    }


}
