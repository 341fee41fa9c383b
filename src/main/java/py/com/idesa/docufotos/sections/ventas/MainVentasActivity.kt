/*
 * Looks up a contact by the ID number typed into the screen and opens VentasFotosActivity with
 * that contact's data. A click on the button, or the keyboard's Done action, first sends a
 * one-second probe to the server. Only when the probe returns HTTP 200 does getttingData run on
 * the UI thread. getttingData shows a blocking dialog and requests the contact with the session
 * token. It then resets and fills the four photo slots in Vars before starting the next screen.
 * The options menu shows the stored username and offers logout.
 */
package py.com.idesa.docufotos.sections.ventas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Locale

import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars

class MainVentasActivity : AppCompatActivity() {
    val tag = "MainVentasAct"

    /**
     * Both views are lateinit and are bound in startViewElements, so startMethods must bind them
     * before setListeners touches them.
     */
    private lateinit var btnConsultarCi: Button
    private lateinit var inputCi: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_ventas)

        startMethods()
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        // Locale.US keeps the uppercasing of the username the same whatever the device locale is.
        menu.add("» ${SharedApp.prefs.username.uppercase(Locale.US)} «")
        menuInflater.inflate(R.menu.ventas_menu,menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        if(item.itemId == R.id.btnLogOut){
            // Clearing the prefs drops the stored username and token. The activity then finishes
            // so Back cannot return to this screen.
            SharedApp.prefs.reset()
            startActivity(Intent(this, SplashActivity::class.java))
            ForegroundService.stopService(this)
            finish()

            return true
        }


        return  super.onOptionsItemSelected(item)
    }

    private fun startMethods() {
        startViewElements()
        setListeners()
    }

    private fun startViewElements() {
        btnConsultarCi = findViewById(R.id.btn_consultarCi)
        inputCi = findViewById(R.id.inputCi)
    }


    private fun setListeners() {
        Log.w(tag, "setListeners()")


        btnConsultarCi.setOnClickListener{
            if(inputCi.text.isNotEmpty()){
                // The probe's status decides everything: only 200 leads on to the contact query,
                // and any other status leaves the screen unchanged.
                Log.w(tag + " testLink", API.testingRestConnection())

                // Check that the server is reachable before querying the contact
                Fuel.get(API.testingRestConnection()).timeout(1000).responseString { request, response, result ->
                    Log.w(tag + " testConn", response.statusCode.toString())

                    if(response.statusCode == 200){
                        runOnUiThread{
                            getttingData()
                        }
                    }
                }
            }
            else{
                Toast.makeText(this, "Debe ingresar un número de cédula", Toast.LENGTH_LONG).show()
            }

        }

        // Sending Done through performClick gives the keyboard the same empty-field check and
        // probe as the button. Returning true consumes the action.
        inputCi.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                btnConsultarCi.performClick()
                true
            } else {
                false
            }

        }

    }



    fun getttingData() {
        Log.w(tag, "getttingData()")
        Log.w(tag + " Api", API.getContactos(inputCi.text.toString(), SharedApp.prefs.token))

        val builder = AlertDialog.Builder(this)
        builder.setTitle("C.I. Contacto")
        builder.setMessage("Consultando...")
        builder.setCancelable(false)

        // The dialog cannot be cancelled, so it stays up until the request callback dismisses it.
        val dialog: AlertDialog = builder.show()

        Log.w(tag, API.getContactos(inputCi.text.toString(), SharedApp.prefs.token))
        Fuel.get(API.getContactos(inputCi.text.toString(), SharedApp.prefs.token))
            .timeout(5000)
            .responseString { request, response, result ->

                Log.wtf(tag + " getttingData()", response.statusCode.toString())

                // The dialog is dismissed whatever the status, so a failed lookup does not leave
                // the screen blocked.
                runOnUiThread {
                    dialog.dismiss()
                }

                if (response.statusCode == 200) {
                    // The body is expected to hold a "data" array. Only its first element is read,
                    // for DOCUMENTO, NOMBRE, the CROQUIS object and the FOTOS array.
                    val getData = Gson().fromJson(result.get(), JsonObject::class.java)

                    val getDataObjectApi = getData.getAsJsonArray("data")

                    val jsonObjectInGetDataObjectApi: JsonObject = getDataObjectApi.get(0).asJsonObject
                    val getNumeroDocumentoApi: String = jsonObjectInGetDataObjectApi.get("DOCUMENTO").asString
                    val getNombreApi: String = jsonObjectInGetDataObjectApi.get("NOMBRE").asString
                    val getCroquisObjectInJsonObjectInGetDataObjectApi: JsonObject = jsonObjectInGetDataObjectApi.getAsJsonObject("CROQUIS")

                    val getFotoInJsonObjectInGetDataObjectApi: JsonArray = jsonObjectInGetDataObjectApi.getAsJsonArray("FOTOS")

                    // Clearing all four slots first stops photos of a previously viewed contact
                    // from surviving when this contact lacks that type.
                    Vars.contactoFoto1 = ""
                    Vars.contactoFoto2 = ""
                    Vars.contactoFoto3 = ""
                    Vars.contactoFoto4 = ""

                    // Each photo's TIPO selects which contact photo slot it fills
                    for (foto in getFotoInJsonObjectInGetDataObjectApi) {
                        val fotoAPI = foto.asJsonObject
                        val tipoFoto = fotoAPI.get("TIPO").asInt

                        // TIPO picks the slot: a photo with TIPO 3 fills contactoFoto3. Other
                        // values are ignored, and if two photos share a TIPO the later one wins.
                        when(tipoFoto){
                            1 -> {
                                Vars.contactoFoto1 = fotoAPI.get("IMAGEN").asString
                            }
                            2 -> {
                                Vars.contactoFoto2 = fotoAPI.get("IMAGEN").asString
                            }
                            3 -> {
                                Vars.contactoFoto3 = fotoAPI.get("IMAGEN").asString
                            }
                            4 -> {
                                Vars.contactoFoto4 = fotoAPI.get("IMAGEN").asString
                            }
                        }
                    }

                    val intent = Intent(this, VentasFotosActivity::class.java)
                    intent.putExtra("ci", getNumeroDocumentoApi)
                    intent.putExtra("nombre", getNombreApi)
                    // The sketch object travels as JSON text, since a JsonObject is not itself an
                    // intent extra.
                    intent.putExtra("croquis", getCroquisObjectInJsonObjectInGetDataObjectApi.toString())
                    startActivity(intent)



                } else {
                    // Any non-200 reply is reported as contact not found, and the toast is posted
                    // to the UI thread.
                    runOnUiThread{
                        Toast.makeText(this, "Contacto no encontrado.", Toast.LENGTH_LONG).show()
                    }

                }
            }

    }


}
