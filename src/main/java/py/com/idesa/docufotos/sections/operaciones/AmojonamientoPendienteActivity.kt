/*
 * Lets the user type an FML, checks it through API.getClienteMojonPendiente, and opens
 * MainOperacionesActivity for it when the server answers 202. A click on the consult button checks
 * that the field is not empty. gettingData then shows a blocking dialog while the Fuel request
 * runs. The response callback dismisses the dialog before branching on the status code, and any
 * other outcome is shown in a one-button alert. The options menu also shows the logged-in user and
 * links to AmojonamientosActivity.
 */
package py.com.idesa.docufotos.sections.operaciones

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import com.google.gson.JsonObject
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import java.util.Locale

class AmojonamientoPendienteActivity : AppCompatActivity() {
    private val tag: String = "AmojPendiente"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_amojonamiento_pendiente)

        startActivityMethods()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // user
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")

        menuInflater.inflate(R.menu.amojonamiento_menu, menu)
        return true
    }


    /*
        *
        *    OPTIONS MENU
        *
        */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        return when (item.itemId) {
            R.id.btn_trabajos_realizados -> {
                startActivity(Intent(this, AmojonamientosActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
            *
            *   ACTIVITY METHODS
            *
    */
    private fun startActivityMethods(){

        val botonConsultarFML : Button = findViewById(R.id.btnConsultarFML)
        botonConsultarFML.setOnClickListener {
            // Only an empty field is rejected; whitespace-only input still triggers a request.
            if(findViewById<EditText>(R.id.inputFML).text.isEmpty()){
                Toast.makeText(this, "Debes ingresar un FML", Toast.LENGTH_LONG).show()
            }else{
                gettingData()
            }
        }

    }

    /*

        *
        *   API Calls methods
        *
     */
    private fun gettingData() {
        Log.w(tag, "gettingData()")

        // Non-cancelable, so the user cannot edit the FML or send a second request until the
        // response callback dismisses it.
        val loader = AlertDialog.Builder(this@AmojonamientoPendienteActivity)
            .setTitle("Consultando FML")
            .setMessage("Esperar ...")
            .setCancelable(false)
            .show()

        // The URL is built from the saved token and the FML as typed. After 5000 ms without an
        // answer the request fails and goes to the else branch.
        Fuel.get(API.getClienteMojonPendiente(SharedApp.prefs.token, findViewById<EditText>(R.id.inputFML).text.toString()))
            .timeout(5000)
            .responseString() { _, response, result ->
                runOnUiThread(java.lang.Runnable {
                    // Dismissed first, whatever the outcome, so the loader never stays on screen.
                    loader.dismiss()
                })

                Log.wtf( "$tag gettingData()", response.statusCode.toString() )

                // Only 202 counts as success; any other status, 200 included, goes to the alert.
                when ( response.statusCode ){
                    202 -> {
                        // This branch reads the string fields code and message from the body, but
                        // only logs them; the status alone decides to open the form.
                        val myJson = Gson().fromJson(result.get(), JsonObject::class.java)
                        val code = myJson.get("code").asString
                        Log.w("$tag code", code)

                        val msg = myJson.get("message").asString
                        Log.w("$tag msg", msg)

                        goToForm()

                    }

                    else -> { runOnUiThread(java.lang.Runnable {
                        // Any other status expects a JSON body with a "message" field, which
                        // becomes the alert text. A failed request (an error status, a timeout,
                        // no network) or a body without it shows a connection error.
                        val myJson = result.component1()?.let { Gson().fromJson(it, JsonObject::class.java) }
                        val msg = myJson?.get("message")?.asString ?: "Error en la conexión"
                        alertNoDisponible(msg)
                    })

                    }
                } // when (response.statusCode)

            } // Fuel.get AmojInfo
    }


    private fun goToForm() {

        // The FML is read from the field again rather than passed in; the modal loader kept it
        // unchanged since the request was sent.
        val goToMain = Intent(this, MainOperacionesActivity::class.java)
        goToMain.putExtra("fml", findViewById<EditText>(R.id.inputFML).text.toString())
        startActivity(goToMain)

    }

    private fun alertNoDisponible(msg:String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("¡Atención!")
        builder.setMessage(msg)

        // The button has no action of its own; clicking it just closes the dialog.
        builder.setPositiveButton("Entiendo") { dialogInterface, which -> }

        val alertDialog: AlertDialog = builder.create()
        // With outside touches disabled, the alert closes only through its button or the back key.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()

    }

}
