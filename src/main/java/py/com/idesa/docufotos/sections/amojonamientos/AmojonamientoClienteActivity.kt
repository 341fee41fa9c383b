/*
 * Looks up a client by FML and cédula, then checks that client's account status, and opens
 * FormActivity when both checks pass. The flow is a chain: the button handler validates the
 * inputs, gettingData queries the client endpoint with the stored token, a 202 reply triggers
 * checkUserDeuda, and an error-free 200 reply leads to goToForm. Each request shows a
 * non-cancelable dialog that is dismissed when the response arrives. The two inputs are never
 * stored: each step reads them again from the EditTexts, so every request uses whatever the fields
 * hold at that moment.
 */
package py.com.idesa.docufotos.sections.amojonamientos

import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse

class AmojonamientoClienteActivity : AppCompatActivity() {

    private val tag = "AmojClient"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amojonamiento_cliente)

        startActivityMethods()
    }


    private fun startActivityMethods() {
        val button: Button = findViewById<Button>(R.id.btnConsultarFML)

        button.setOnClickListener {

            // The FML is checked first, so when both fields are empty only the FML message
            // appears. isEmpty treats whitespace as input, so a single space passes.
            if (findViewById<EditText>(R.id.inputFML).text.isEmpty()) {
                Toast.makeText(
                    this,
                    "Debes ingresar un FML",
                    Toast.LENGTH_LONG
                ).show()
            } else if (findViewById<EditText>(R.id.inputCi).text.isEmpty()) {
                Toast.makeText(
                    this,
                    "Debes ingresar un número de cédula",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                gettingData()
            }
        }
    }

    private fun gettingData() {

        Log.w(tag, "gettingData()")
        Log.w(
            tag + " Api", API.getClienteMojon(
                SharedApp.prefs.token,
                findViewById<EditText>(R.id.inputFML).text.toString(),
                findViewById<EditText>(R.id.inputCi).text.toString()
            )
        )

        val loader = AlertDialog.Builder(this)
        loader.setTitle("C.I. Contacto")
        loader.setMessage("Consultando...")
        loader.setCancelable(false)
        val loaderPresentation = loader.show() //Loader

        Log.w(
            tag, API.getClienteMojon(
                SharedApp.prefs.token,
                findViewById<EditText>(R.id.inputFML).text.toString(),
                findViewById<EditText>(R.id.inputCi).text.toString()
            )
        )

        // The timeout is 5 * 1000 = 5000 ms. The URL is built from the token and the current field
        // values, the same way as in the two log calls above.
        Fuel.get(
            API.getClienteMojon(
                SharedApp.prefs.token,
                findViewById<EditText>(R.id.inputFML).text.toString(),
                findViewById<EditText>(R.id.inputCi).text.toString()
            )
        ).timeout(5 * 1000).responseString { request, response, result ->
            runOnUiThread {
                loaderPresentation.dismiss()
            }

            Log.wtf(tag + " gettingData()", response.statusCode.toString())

            // Only 202 counts as success here. Any other status, including 200, falls through to
            // the error branch.
            if (response.statusCode == 202) {

                // The body is expected to be a JSON object whose "code" and "message" fields can
                // be read as strings.
                val json = Gson().fromJson(result.get(), JsonObject::class.java)

                Log.w(tag + " code", json.get("code").asString)
                Log.w(tag + " msg", json.get("message").asString)

                runOnUiThread {
                    // The account check starts only after the client lookup succeeds, so an
                    // unknown client never reaches the form.
                    checkUserDeuda()
                }
            } else {
                runOnUiThread {
                    // A failed request (an error status, a timeout, no network) has no body to
                    // read: the connection error is shown instead.
                    val json = result.component1()?.let { Gson().fromJson(it, JsonObject::class.java) }
                    // The server's "message" is shown when the error body has one; otherwise the
                    // text is built from the status code and reason phrase.
                    Toast.makeText(
                        this,
                        json?.get("message")?.asString ?: "Ha ocurrido un error en la conexión. " + response.statusCode.toString() + " " + response.responseMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }


    private fun checkUserDeuda() {
        // The account status endpoint is built by appending "/estado/cuenta/" to API.hostName.
        val api = API.hostName + "/estado/cuenta/"
        Log.w(tag, "checkUserDeuda($api)")
        //Loader de peticion.
        val loader = AlertDialog.Builder(
            this
        )
        loader.setTitle("Revisando estado de cuenta ...")
        loader.setMessage("Revisando ...")
        loader.setCancelable(false)

        val loaderPresentation = loader.create()
        loaderPresentation.show() //Loader


        // These pairs are sent as the POST parameters. "tipo" is always "EC", and the cédula is
        // read again from its field.
        val params = listOf(
            "ventas_token" to SharedApp.prefs.token,
            "cedula" to findViewById<EditText>(R.id.inputCi).text.toString(),
            "tipo" to "EC",
        )

        Log.i(tag, params.toString())

        Fuel.post(
            api,
            params
        )
            .responseString { request, response, result ->
                loaderPresentation.dismiss()
                Log.w(tag, "response.statusCode: " + response.statusCode)

                runOnUiThread {
                    // Unlike the client lookup, this step accepts only status 200.
                    if (response.statusCode == 200) {
                        Log.w(tag, "result.get(): " + result.get())

                        val json: VehiclesResponse =
                            Gson().fromJson<VehiclesResponse>(
                                result.get(),
                                VehiclesResponse::class.java
                            )
                        // A non-empty errors list is shown as a short message and the user stays
                        // on this screen. An empty list opens the form.
                        if (json.errors.size > 0) {
                            Toast.makeText(
                                this,
                                json.errors.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                            Log.d(tag, json.errors.toString())
                        } else {
                            goToForm()
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "Ha ocurrido un error en la conexión. " + response.statusCode.toString() + " " + response.responseMessage.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.d(tag, response.statusCode.toString() + " " + response.responseMessage)
                        // A non-200 status closes this screen after the message, so the user must
                        // start over.
                        finish()
                    }
                }
            }
    }

    /**
     * The FML and cédula are passed under the keys "fml" and "ci", read from the fields at this
     * moment. This screen is not finished here, so pressing back returns to it with the inputs
     * still filled in.
     */
    fun goToForm() {
        startActivity(
            Intent(
                this,
                FormActivity::class.java
            )
                .putExtra(
                    "ci",
                    findViewById<EditText>(R.id.inputCi).text.toString()
                )
                .putExtra(
                    "fml",
                    findViewById<EditText>(R.id.inputFML).text.toString()
                )
        )
    }
}
