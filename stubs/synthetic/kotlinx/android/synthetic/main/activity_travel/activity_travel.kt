// Stand-in for what the removed Kotlin Android Extensions plugin generated for
// `import kotlinx.android.synthetic.main.activity_travel.*` in
// src/main/java/.../sections/vehicles/travels/TravelActivity.kt: one property per view of layout
// activity_travel that the file uses, looked up by the same id.
package kotlinx.android.synthetic.main.activity_travel

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import py.com.idesa.docufotos.R

/**
 * Each property looks up its view by id on every read and throws through !! if it is missing,
 * whereas the plugin's code caches views per activity and yields null unchecked.
 */
val Activity.travelPhoto: ImageView get() = findViewById<ImageView>(R.id.travelPhoto)!!
val Activity.btnTravelPlay: Button get() = findViewById<Button>(R.id.btnTravelPlay)!!
val Activity.km_ini_title: TextView get() = findViewById<TextView>(R.id.km_ini_title)!!
val Activity.km_fin_title: TextView get() = findViewById<TextView>(R.id.km_fin_title)!!
val Activity.travelsHeaderChapa: TextView get() = findViewById<TextView>(R.id.travelsHeaderChapa)!!
val Activity.movTypeTitle: TextView get() = findViewById<TextView>(R.id.movTypeTitle)!!
val Activity.movMaqCabeceraContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.movMaqCabeceraContainer)!!
val Activity.movMaqCabKm: TextView get() = findViewById<TextView>(R.id.movMaqCabKm)!!
val Activity.travelViewDestinoId: TextView get() = findViewById<TextView>(R.id.travelViewDestinoId)!!
val Activity.travelViewDestino: TextView get() = findViewById<TextView>(R.id.travelViewDestino)!!
val Activity.travelViewFehcaIni: TextView get() = findViewById<TextView>(R.id.travelViewFehcaIni)!!
val Activity.travelViewFehcaFin: TextView get() = findViewById<TextView>(R.id.travelViewFehcaFin)!!
val Activity.travelViewKmIni: TextView get() = findViewById<TextView>(R.id.travelViewKmIni)!!
val Activity.travelViewKmFin: TextView get() = findViewById<TextView>(R.id.travelViewKmFin)!!
val Activity.travelTotalTiempo: TextView get() = findViewById<TextView>(R.id.travelTotalTiempo)!!
val Activity.travelTotalKmHm: TextView get() = findViewById<TextView>(R.id.travelTotalKmHm)!!
val Activity.travelViewObs: TextView get() = findViewById<TextView>(R.id.travelViewObs)!!
