// Stand-in for what the removed Kotlin Android Extensions plugin generated for
// `import kotlinx.android.synthetic.main.activity_travels.*` in
// src/main/java/.../sections/vehicles/travels/TravelsMainActivity.kt: one property per view of layout
// activity_travels that the file uses, looked up by the same id.
package kotlinx.android.synthetic.main.activity_travels

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

val Activity.btnAddTravel: Button get() = findViewById<Button>(R.id.btnAddTravel)!!
val Activity.travelsHeaderChapa: TextView get() = findViewById<TextView>(R.id.travelsHeaderChapa)!!
val Activity.movTypeTitle: TextView get() = findViewById<TextView>(R.id.movTypeTitle)!!
val Activity.movMaqCabeceraContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.movMaqCabeceraContainer)!!
val Activity.movMaqCabKm: TextView get() = findViewById<TextView>(R.id.movMaqCabKm)!!
val Activity.travelsListView: RecyclerView get() = findViewById<RecyclerView>(R.id.travelsListView)!!
