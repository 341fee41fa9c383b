/*
 * Hosts two buttons, each starting another activity with a plain Intent and no extras. No result
 * is expected, so this screen stays beneath the started one and reappears on back.
 */
package py.com.idesa.docufotos.sections.amojonamientos

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import py.com.idesa.docufotos.R

/**
 * Section hub: one button for a request of an existing client, one for a new client.
 */
class MainAmojonamientoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_amojonamiento)

        // Both listeners are attached once here, so every tap starts a new instance of its target
        // screen.
        setListeners()
    }

    private fun setListeners() {
        findViewById<Button>(R.id.btnGoAmojonamientoCliente).setOnClickListener {
            startActivity(Intent(this, AmojonamientoClienteActivity::class.java))
        }

        findViewById<Button>(R.id.btnGoAmojonamientoClienteNuevo).setOnClickListener {
            startActivity(Intent(this, AmojonamientoClienteNuevoActivity::class.java))
        }
    }
}
