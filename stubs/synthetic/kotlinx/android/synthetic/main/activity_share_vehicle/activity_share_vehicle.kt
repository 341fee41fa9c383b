// Stand-in for what the removed Kotlin Android Extensions plugin generated for
// `import kotlinx.android.synthetic.main.activity_share_vehicle.*` in
// src/main/java/.../sections/vehicles/sharing/ShareVehicleActivity.kt: one property per view of layout
// activity_share_vehicle that the file uses, looked up by the same id.
package kotlinx.android.synthetic.main.activity_share_vehicle

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

import py.com.idesa.docufotos.R

val Activity.travelsListView: RecyclerView get() = findViewById<RecyclerView>(R.id.travelsListView)!!
