package py.com.idesa.docufotos.configs

import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnerVehicle
import py.com.idesa.docufotos.sections.vehicles.admin.add._gson.VehicleToAddToOwner

/**
 * Admin state of the Vehicles section: the owner being edited, the
 * vehicles that can be assigned to them, the vehicle picked to assign and the one picked to take
 * off.
 */
object Admin {
    var owner: String = ""
    var ownerVehicles: ArrayList<VehicleToAddToOwner> = ArrayList()
    var movil: VehicleToAddToOwner = VehicleToAddToOwner()
    var movilToTakeOff: OwnerVehicle = OwnerVehicle()
}
