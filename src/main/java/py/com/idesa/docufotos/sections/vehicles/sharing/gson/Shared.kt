/*
 * Holds one share record as Gson fills it; the defaults stay for fields missing from the JSON.
 */
package py.com.idesa.docufotos.sections.vehicles.sharing.gson

class Shared {
    var id : Int = 0
    var shared_to : String = ""
    var finished : Boolean = false
    var created_at : String = ""
    var updated_at : String = ""

    override fun toString(): String {
        return "Shared(id=$id, shared_to='$shared_to', finished=$finished, created_at='$created_at', updated_at='$updated_at')"
    }
}
