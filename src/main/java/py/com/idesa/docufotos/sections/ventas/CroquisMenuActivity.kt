/*
 * Shows two buttons that each open CroquisMapsActivity with the "croquis" extra set to "domicilio"
 * or "laboral"; that value picks which stored point the map edits. onCreate sets the layout first,
 * and then startActivityMethods finds the buttons and attaches the listeners. findViewById needs
 * the layout to be set before it runs.
 */
package py.com.idesa.docufotos.sections.ventas

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import py.com.idesa.docufotos.R

class CroquisMenuActivity : AppCompatActivity()
{
    private lateinit var btnCroquisDomicilio: Button
    private lateinit var btnCroquisLaboral: Button

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_croquis_menu)
        startActivityMethods()
    }

    private fun startActivityMethods() {
        getViewElements()
    }

    private fun getViewElements() {
        btnCroquisDomicilio = findViewById(R.id.btnCroquisDomicilio)
        btnCroquisLaboral = findViewById(R.id.btnCroquisLaboral)
        setListeners()
    }

    private fun setListeners()
    {
        btnCroquisDomicilio.setOnClickListener{
            // The extra text has to match the exact strings CroquisMapsActivity compares against,
            // or the map opens without a marker or a long-press listener.
            startActivity(Intent(this, CroquisMapsActivity::class.java).putExtra("croquis", "domicilio"))
        }
        btnCroquisLaboral.setOnClickListener{
            startActivity(Intent(this, CroquisMapsActivity::class.java).putExtra("croquis", "laboral"))
        }
    }
}
