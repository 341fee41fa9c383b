// Stand-in for what the removed Kotlin Android Extensions plugin generated for
// `import kotlinx.android.synthetic.main.activity_load_fuel.*` in
// src/main/java/.../sections/vehicles/checks/LoadFuelActivity.kt: one property per view of layout
// activity_load_fuel that the file uses, looked up by the same id.
package kotlinx.android.synthetic.main.activity_load_fuel

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import py.com.idesa.docufotos.R

val Activity.travelsHeaderChapa: TextView get() = findViewById<TextView>(R.id.travelsHeaderChapa)!!
val Activity.movTypeTitle: TextView get() = findViewById<TextView>(R.id.movTypeTitle)!!
val Activity.movMaqCabeceraContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.movMaqCabeceraContainer)!!
val Activity.movMaqCabKm: TextView get() = findViewById<TextView>(R.id.movMaqCabKm)!!
val Activity.inputFuelKm: EditText get() = findViewById<EditText>(R.id.inputFuelKm)!!
val Activity.btnKmAdd: Button get() = findViewById<Button>(R.id.btnKmAdd)!!
val Activity.btnKmSub: Button get() = findViewById<Button>(R.id.btnKmSub)!!
val Activity.btnFuelAddPhoto: ImageView get() = findViewById<ImageView>(R.id.btnFuelAddPhoto)!!
val Activity.btnLoadFuelSubmit: Button get() = findViewById<Button>(R.id.btnLoadFuelSubmit)!!
val Activity.inputCheckCantidad: EditText get() = findViewById<EditText>(R.id.inputCheckCantidad)!!
val Activity.inputCheckObs: EditText get() = findViewById<EditText>(R.id.inputCheckObs)!!
