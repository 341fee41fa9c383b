/*
 * Collects a user name and password, posts them with API.key as JSON to API.login(), and on
 * success saves the returned token, user id and section list, plus the typed name, in prefs before
 * handing control to SplashActivity. onCreate wires the button and keyboard listeners and asks for
 * READ_PHONE_STATE when it is not granted. The login button checks both fields before postingData
 * runs. A non-cancelable dialog blocks input while the request is pending and is dismissed on the
 * UI thread when the Fuel callback returns. A response whose data field is the JSON literal false
 * means the credentials were rejected.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp.Companion.prefs
import py.com.idesa.docufotos.ui.login.LoginRequesBody
import py.com.idesa.docufotos.ui.login.ResponseJson

class LoginActivity : AppCompatActivity() {

    private val TAG = "LoginActivity"
    /**
     * Request code that tags the READ_PHONE_STATE request made in onCreate.
     */
    private var MY_PERMISSIONS_REQUEST_READ_PHONE_STATE =0
    /**
     * Each postingData call creates a new dialog and the response callback dismisses it; being
     * lateinit, it must not be read before the first login attempt.
     */
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        Log.d(TAG, "onCreate()")
        startActivityProcess()

        // The request only shows the system prompt; the login flow below does not wait for the
        // user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE)
        } else {
            // Permission has already been granted
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun startActivityProcess() {
        setButtonsListeners()
    }

    private fun setButtonsListeners() {

        findViewById<MaterialButton>(R.id.btn_login).setOnClickListener{
            // The user field is checked before the password, so when both are empty only the user
            // message appears.
            if(findViewById<EditText>(R.id.input_user).text.toString().isEmpty()){
                Toast.makeText(this, "Debe ingresar un usuario", Toast.LENGTH_LONG).show()
            } else if (findViewById<EditText>(R.id.input_pass).text.toString().isEmpty())
                Toast.makeText(this, "Debe ingresar una contraseña", Toast.LENGTH_LONG).show()
            else {
                postingData()
            }
        }

        // Done on the password keyboard reuses the button's click handler, so the same empty-field
        // checks apply; returning true consumes the action.
        findViewById<EditText>(R.id.input_pass).setOnEditorActionListener { _, i, _ ->
            if(i == EditorInfo.IME_ACTION_DONE){
                findViewById<MaterialButton>(R.id.btn_login).performClick()
                true
            } else
                false

        }

    }

    private fun postingData(){

        Log.d(TAG, "postingData(${API.login()})")

        val user = findViewById<EditText>(R.id.input_user).text.toString()
        val pass = findViewById<EditText>(R.id.input_pass).text.toString()


        val builder = AlertDialog.Builder(this)
        builder.setTitle("Acceso de usuario")
        builder.setMessage("Procesando credencial...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // Gson serialises LoginRequesBody, so the JSON field names come from that class's
        // properties.
        val loginBody = LoginRequesBody(API.key, user, pass)
        val data = Gson().toJson(loginBody)

        // runOnUiThread keeps the dialog and Toast calls on the main thread, whichever thread
        // delivers the callback.
        Fuel.post(API.login()).jsonBody(data).responseString{ _, _, result ->
            runOnUiThread {
                dialog.dismiss()

                try {
                    // result.get() throws when the request failed, so network errors reach the
                    // outer catch and show as a short Toast. The body is parsed twice: here
                    // loosely to test data, then into ResponseJson.
                    val objResult = Gson().fromJson(result.get(), JsonObject::class.java)

                    val data = objResult.get("data")

                    // A JSON false prints as false, and any other data value is treated as
                    // success; if data is absent, get returns null and toString throws into the
                    // outer catch.
                    if(data.toString() == "false"){
                        runOnUiThread {
                            Toast.makeText(this, "Login incorrecto", Toast.LENGTH_LONG).show()
                        }
                    } else {

                        val loginResponse = Gson().fromJson(result.get(), ResponseJson::class.java)

                        try {
                            // Each pref write has its own try so that one failure does not skip
                            // the rest; a null data yields the text null through toString.
                            prefs.token = loginResponse.data?.token.toString()
                        } catch(ex: Exception){
                            Log.wtf(TAG, ex.localizedMessage)
                        }

                        try {
                            prefs.uid = loginResponse.data?.user_id.toString()
                        } catch(ex: Exception){
                            Log.wtf(TAG, ex.localizedMessage)
                        }

                        try {
                           // If seccion prints as [2, 3], this stores 2, 3, which is the
                           // comma-space form that MainMenuActivity splits on.
                           prefs.permisos = loginResponse.data?.seccion.toString().replace("[", "").replace("]", "")
                        } catch(ex: Exception){
                            Log.wtf(TAG, ex.localizedMessage)
                        }

                        try {
                            // Stores the name as typed, not a server value; MainMenuActivity shows
                            // it upper-cased as a menu title.
                            prefs.username = findViewById<EditText>(R.id.input_user).text.toString()
                        } catch(ex: Exception){
                            Log.wtf(TAG, ex.localizedMessage)
                        }

                        Thread.sleep(1000)

                        // SplashActivity re-runs its start-up checks with the new prefs, and
                        // finish removes login from the back stack.
                        startActivity(Intent(this, SplashActivity::class.java))
                        finish()
                    }

                }catch (ex: Exception){
                    Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
