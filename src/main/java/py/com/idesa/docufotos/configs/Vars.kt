/*
 * Keeps app-wide mutable state in one singleton that screens read and overwrite: the vehicle list
 * and selected vehicle, travels, owners, users, check data, sketch coordinates and photo paths,
 * plus constants and date strings. setVehiclesDatas swaps in a server response and re-selects the
 * current vehicle by its NMOVIL, so Vars.vehicle must already hold the chosen vehicle before the
 * call. setMovMaqCabecera then fills the header views from that vehicle. The date properties
 * format the clock afresh on every read.
 */
package py.com.idesa.docufotos.configs

import android.app.Activity
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.operaciones.gsons.Amojonamiento
import py.com.idesa.docufotos.sections.vehicles._gsons.User
import py.com.idesa.docufotos.sections.vehicles._gsons.Vehicle
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse
import py.com.idesa.docufotos.sections.vehicles.admin._gson.Owner
import py.com.idesa.docufotos.sections.vehicles.admin._gson.OwnerVehicle
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckItem
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckOption
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel

object Vars {
    var amojonamientos: ArrayList<Amojonamiento> = ArrayList()
    var tmpImage: String = ""

    // Travel
    var currentTravel: Travel = Travel()
    var travel: Travel = Travel()
    var amojonamiento: Amojonamiento = Amojonamiento()

    var travels: ArrayList<Travel> = ArrayList()

    // Refreshes the vehicle list and, for the currently selected vehicle, its travels and photo
    fun setVehiclesDatas(vehiclesResponse: VehiclesResponse) {
        Log.d("Vars", travel.toString())
        vehicles = vehiclesResponse.vehicles
        currentTravel = vehiclesResponse.current
        // Matching is by NMOVIL against the previously selected vehicle; if nothing matches,
        // travels, vehicle and the photo URL keep their old values, and if several match the last
        // one wins.
        vehicles.forEachIndexed { i, vehicle ->
            if (vehicle.NMOVIL == Vars.vehicle.NMOVIL) {
                travels = vehicles[i].TRAVELS
                // Replaces the stale selected object with the fresh copy from the response, so
                // later reads see updated fields such as KMHM and TRAVELS.
                Vars.vehicle = vehicle
                // The photo URL comes from the response's current travel, not from the matched
                // vehicle, and is stored only when a match was found.
                SharedApp.prefs.photo_url = currentTravel.PHOTO
            }
        }
        // Set after every refresh, matched or not; tmpImage is cleared at the same time.
        vehiclesWasUpdated = true
        tmpImage=""
    }

    fun setMovMaqCabecera(
        ctx: Activity,
        travelsHeaderChapa: TextView,
        movTypeTitle: TextView,
        movMaqCabeceraContainer: LinearLayout,
        movMaqCabKm: TextView
    ) {
        var medidaTipo: String = ""
        var movPrestado: String = ""
        // Machines use "horómetro" and the machine colours; any other TIPO_MOV uses "kilometraje"
        // and the vehicle colours, each picking its Mine or NotMine shade from vehicle.MINE.
        if (vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
            ctx.runOnUiThread {
                medidaTipo = "horómetro"
                if (vehicle.MINE) movMaqCabeceraContainer.setBackgroundColor(
                    ctx.resources.getColor(
                        R.color.colorMaqMine
                    )
                )
                else movMaqCabeceraContainer.setBackgroundColor(
                    ctx.resources.getColor(
                        R.color.colorMaqNotMine
                    )
                )
            }
        } else {
            ctx.runOnUiThread {
                medidaTipo = "kilometraje"
                if (vehicle.MINE) movMaqCabeceraContainer.setBackgroundColor(
                    ctx.resources.getColor(
                        R.color.colorMovMine
                    )
                )
                else movMaqCabeceraContainer.setBackgroundColor(
                    ctx.resources.getColor(
                        R.color.colorMovNotMine
                    )
                )
            }
        }
        // The loan suffix depends on ownership: owned and shared gives "PRESTADO A" plus
        // SHARED_TO, not owned but shared gives "PRESTADO DE" plus OWNER, and unshared leaves it
        // empty.
        if (vehicle.MINE) {
            if (vehicle.SHARED)
                movPrestado = "\n( PRESTADO A ${vehicle.SHARED_TO} )"
        } else {
            if (vehicle.SHARED)
                movPrestado = "\n( PRESTADO DE ${vehicle.OWNER} )"
        }
        // For example, a machine with NMOVIL 12 shows "MAQUINA #12", while any other type shows
        // "MOVIL #12".
        movTypeTitle.text =
            "${if (vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) "MAQUINA #" else "MOVIL #"}${vehicle.NMOVIL}"
        travelsHeaderChapa.text = "${vehicle.DESMOV} $movPrestado"
        movMaqCabKm.text = "Último ${medidaTipo}: ${vehicle.KMHM}"
    }

    /**
     * A token counts as saved only when it differs from EMPTY_VALUE; if reading the preferences
     * throws ExceptionInInitializerError, the token is treated as empty and the result is false.
     */
    fun isSavedToken(): Boolean {
        var tmp: String?
        try {
            tmp = SharedApp.prefs.token
        } catch (e: ExceptionInInitializerError) {
            e.stackTrace
            tmp = EMPTY_VALUE
        }
        return tmp != EMPTY_VALUE
    }

    var saved: Boolean = false
    var vehiclesWasUpdated: Boolean = false
    var ownerVehicles: ArrayList<OwnerVehicle> = ArrayList()
    var owner: String = ""
    var owners: ArrayList<Owner> = ArrayList()
    var selectedCheckOptions: ArrayList<Int> = ArrayList()
    var shareUser: User = User()
    var users: ArrayList<User> = ArrayList()
    var currentCheckItem: CheckItem = CheckItem()
    var check_history: ArrayList<CheckItem> = ArrayList()
    var check_options: ArrayList<CheckOption> = ArrayList()
    var traveled: ArrayList<Travel> = ArrayList()
    var vehicle: Vehicle = Vehicle()
    var vehicles: ArrayList<Vehicle> = ArrayList()
    val EMPTY_VALUE: String = ""
    val DBversion: Int = 60
    val DBname: String = "idesa"
    val bitmapQuality: Int = 20

    //Croquis
    var croquisLatLngL: LatLng? = null
    /**
     * Both sketch points stay null until a screen sets them, so readers must handle null.
     */
    var croquisLatLngD: LatLng? = null

    var contactoFoto1 = ""
    var contactoFoto2 = ""
    var contactoFoto3 = ""
    var contactoFoto4 = ""

    var currentFraccionId = ""

    val testErrorMessage: String = "Problema con la conexión a internet"
    val defaultTipoMejora: String = "Seleccionar mejora"
    val selectDestinatarioMessage: String = "Seleccionar destinatario"
    val defaultCapaGis: String = "Seleccionar capa GIS"

    //Date
    val currentYear: String get() = SimpleDateFormat("yyyy", Locale.US).format(Date())
    /**
     * Each getter builds a new formatter with Locale.US on every access, so the value reflects the
     * moment of the read and uses ASCII digits, e.g. currentDate gives eight digits in yyyyMMdd
     * form.
     */
    val currentMonth: String get() = SimpleDateFormat("MM", Locale.US).format(Date())
    val currentYearMonth: String get() = SimpleDateFormat("yyyyMM", Locale.US).format(Date())
    val currentDate: String get() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
    val currentDay: String get() = SimpleDateFormat("dd", Locale.US).format(Date())
    /**
     * HH is the 24-hour clock, so the result runs from 00:00:00 to 23:59:59.
     */
    val currentHour: String get() = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())

}
