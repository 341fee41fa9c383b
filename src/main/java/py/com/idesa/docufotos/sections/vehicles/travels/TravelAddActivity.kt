/*
 * Builds the screen for adding a travel (a "viaje" for a vehicle, a "trabajo" for a machine) and
 * saves it either to the local SQLite table or to the server. onCreate runs a fixed setup chain:
 * it sets labels by vehicle type, fills the header and the starting km/hour-meter, adapts the form
 * for the add-only case, then wires the listeners. On submit, soloAgregar picks the path: a local
 * insert marked for sending, or a Fuel form POST whose Gson-parsed reply refreshes the shared Vars
 * data. An optional photo from the camera or gallery is scaled, Base64-encoded into Vars.tmpImage
 * and sent as the "photo" field by either save path.
 */
package py.com.idesa.docufotos.sections.vehicles.travels

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.FraccionResponse
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse
import py.com.idesa.docufotos.utils.BitmapUtils
import py.com.idesa.docufotos.utils.DateHelper

class TravelAddActivity : AppCompatActivity() {
    /**
     * Unit word shown in messages ("horómetro" or "kilómetro"); set by checkIfIsMaq, which must
     * run before anything reads it, or the lateinit access throws.
     */
    private lateinit var unidadMedida : String
    /**
     * Action word ("trabajo" or "viaje") put into toasts and submit-button labels; like
     * unidadMedida, it is only assigned in checkIfIsMaq.
     */
    private lateinit var tipoAccion : String
    /**
     * Holds the most recently created dialog: the fraction prompt, the photo-source chooser or the
     * sending-progress dialog.
     */
    private lateinit var dialog: AlertDialog

    /**
     * Initializes the activity and sets up the UI components
     *
     * @param savedInstanceState The saved state of the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel_add)
        startActivityMethods()
    }

    /**
     * Sets up the activity's initial state
     */
    private fun startActivityMethods(){

        // The auto-start checkbox is hidden from the start, so its checked state can only change
        // in code (checkShared) or through its listener.
        findViewById<CheckBox>(R.id.inputNewTravelAutoStart).visibility = View.GONE
        // checkIfIsMaq runs first because checkShared uses tipoAccion in the button label.
        checkIfIsMaq()
        setElementsValues()
        checkShared()
        startListeners()
    }

    /**
     * Sets up the UI elements with initial values
     */
    private fun setElementsValues(){
        Vars.setMovMaqCabecera(this, findViewById<TextView>(R.id.travelsHeaderChapa),
            findViewById<TextView>(R.id.movTypeTitle),
            findViewById<LinearLayout>(R.id.movMaqCabeceraContainer),
            findViewById<TextView>(R.id.movMaqCabKm)
            )
        // Pre-fills the starting value with the vehicle's current KMHM, which btnKmSub then treats
        // as the lower bound.
        findViewById<EditText>(R.id.inputNewTravelKmInicial).setText("${Vars.vehicle.KMHM}")
    }

    /**
     * Checks if the current machine is a vehicle or not
     */
    private fun checkIfIsMaq(){
        // Machines count hours on a hour-meter and log work; every other vehicle type counts
        // kilometres and logs trips.
        if(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA){
            unidadMedida = "horómetro"
            tipoAccion = "trabajo"

        }else{
            unidadMedida = "kilómetro"
            tipoAccion = "viaje"
            // Only machines get a destination-type spinner; other vehicles type the destination by
            // hand.
            findViewById<Spinner>(R.id.destino_tipo_spinner).visibility = View.GONE
        }
        // The hint and spinner setup need a view lookup, so they are kept apart from the plain
        // field assignments above.
        if(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA){
            findViewById<EditText>(R.id.inputNewTravelKmInicial).hint = "Horómetro inicial"
            loadSpinner()
        }
    }

    /**
     * Loads the spinner with the maquinas_tipo_destino array and sets up the onItemSelectedListener.
     * When a destination type is selected, it shows a dialog to indicate the fracción ID and
     * fetches its description from the API.
     */
    private fun loadSpinner() {
        // The spinner items come from a string-array resource, and selection is matched on the
        // item text, not on its position.
        val items = resources.getStringArray(R.array.maquinas_tipo_destino)
        val arrayAdapter = ArrayAdapter(this, R.layout.destino_tipo, items)
        findViewById<Spinner>(R.id.destino_tipo_spinner).adapter = arrayAdapter
        findViewById<Spinner>(R.id.destino_tipo_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Only the exact texts "Reserva" and "Fracción" are handled; "Reserva" and any
                // other item leave the destination field as it is.
                when (items[position]) {
                    "Reserva" -> {

                    }
                    "Fracción" -> {
                        val builder = AlertDialog.Builder(this@TravelAddActivity)
                        builder.setTitle("Indicar fracción")
                        val inflater = layoutInflater
                        // Inflated without a parent because the dialog builder supplies the
                        // container through setView.
                        val vista = inflater.inflate(R.layout.part_fraccion, null)
                        val inputFraccionId = vista.findViewById<EditText>(R.id.inputFraccionId)
                        builder.setView(vista)

                        // Cancelling puts the spinner back on its first item, so picking
                        // "Fracción" again fires a new selection event.
                        builder.setNegativeButton("Cancelar"
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            findViewById<Spinner>(R.id.destino_tipo_spinner).setSelection(0)
                        }
                        // The typed fraction ID is passed as raw text; getFraccionDesc sends it as
                        // the FRANFRA field and fills the destination from the reply.
                        builder.setPositiveButton("OBTENER DATOS"
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            getFraccionDesc(inputFraccionId.text.toString())
                        }

                        // Stored in the activity's field. postAddTravel dismisses whatever was
                        // last assigned here.
                        dialog = builder.create()
                        dialog.show()
                    }


                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }
    }

    /**
     * Checks if the shared status of the vehicle and the current travel ID, and unchecks the
     * auto-start checkbox if either condition is met. Also hides the kilometer container
     * and sets the button text accordingly.
     *
     */
    // && binds tighter than ||, so this reads (SHARED && MINE) || a travel is already in progress:
    // a travel added then is not started.
    private val soloAgregar get() = Vars.vehicle.SHARED && Vars.vehicle.MINE || Vars.currentTravel.ID > 0

    private fun checkShared(){
        // Either case of soloAgregar hides the km input and labels the button "AGREGAR".
        if(soloAgregar){
            findViewById<CheckBox>(R.id.inputNewTravelAutoStart).isChecked = false
            findViewById<LinearLayout>(R.id.kmContainer).visibility = View.GONE
            findViewById<Button>(R.id.btnTravelAddSubmit).text = "AGREGAR NUEVO $tipoAccion"
        }
    }

    /**
     * Sets click listeners for buttons, checkboxes, and image picker to handle user interactions.
     *
     */
    private fun startListeners(){
        findViewById<Button>(R.id.btnKmAdd).setOnClickListener(){
            // An emptied field counts as the vehicle's KMHM. There is no upper limit on
            // incrementing.
            val km = ( (findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString().toIntOrNull() ?: Vars.vehicle.KMHM)+1 )
            findViewById<EditText>(R.id.inputNewTravelKmInicial).setText("${km}")
        }
        findViewById<Button>(R.id.btnKmSub).setOnClickListener(){
            // Decrement with a floor at the vehicle's current KMHM. Example: KMHM 1200 with the
            // field at 1200 gives 1199 < 1200, so a toast shows and the field keeps its value. At
            // 1201 it becomes 1200. An empty field always fails, since KMHM-1 is below KMHM.
            val km = ( (findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString().toIntOrNull() ?: Vars.vehicle.KMHM)-1 )
            if(km < Vars.vehicle.KMHM){
                Toast.makeText(this,
                    "no puede ser un valor inferior al actual", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            findViewById<EditText>(R.id.inputNewTravelKmInicial).setText("${km}")
        }
        // Auto-start is refused for a lent vehicle or while another travel is running. Both
        // refusals force the box back to unchecked and explain why with a toast.
        findViewById<CheckBox>(R.id.inputNewTravelAutoStart).setOnCheckedChangeListener { buttonView, isChecked ->
            val vehiculoPrestado =  (Vars.vehicle.SHARED && Vars.vehicle.MINE)
            if(vehiculoPrestado){
                findViewById<CheckBox>(R.id.inputNewTravelAutoStart).isChecked = false
                Toast.makeText(this,
                    "No se puede iniciar ${tipoAccion}. Vehículo prestado.", Toast.LENGTH_SHORT).show()
            }else if(Vars.currentTravel.ID > 0){
                findViewById<CheckBox>(R.id.inputNewTravelAutoStart).isChecked = false
                Toast.makeText(this,
                    "Primero deber terminar el ${tipoAccion} en curso.", Toast.LENGTH_SHORT).show()
            }else{
                // When allowed, checking shows the starting-value input and relabels the button
                // "INICIAR"; unchecking hides the input and goes back to "AGREGAR".
                runOnUiThread {
                    if(isChecked){
                        findViewById<EditText>(R.id.inputNewTravelKmInicial).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnTravelAddSubmit).text = "INICIAR NUEVO $tipoAccion"
                    }else{
                        findViewById<EditText>(R.id.inputNewTravelKmInicial).visibility = View.GONE
                        findViewById<Button>(R.id.btnTravelAddSubmit).text = "AGREGAR NUEVO $tipoAccion"
                    }
                }
            }
        }
        // Both camera and storage permission must already be granted before the source chooser
        // opens; otherwise both are requested and onRequestPermissionsResult reopens the chooser
        // on success.
        findViewById<ImageView>(R.id.btnFuelAddPhoto).setOnClickListener(){
            if (checkPersmission()){
                seleccionarOrigen()
            } else{
                requestPermission()
            }
        }
        findViewById<Button>(R.id.btnTravelAddSubmit).setOnClickListener(){
            val autoStart = findViewById<CheckBox>(R.id.inputNewTravelAutoStart).isChecked
            // The starting km/hour-meter value and the destination are always required. A travel
            // that can start is saved here as started; while the vehicle is lent out or another
            // travel is in progress (soloAgregar) it is added on the server, not started.
            if(findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString().trim().length == 0){
                Toast.makeText(this,
                    "Debes indicar el $unidadMedida inicial", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(findViewById<EditText>(R.id.inputNewTravelDestino).text.toString().trim().length == 0){
                Toast.makeText(this,
                    "Debes indicar un destino o etiqueta para este $tipoAccion", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(soloAgregar) postAddTravel() else postAddTravelLocal()
        }
    }

    /**
     * Saves a new travel locally in the database and updates the km local data.
     *
     */
    private fun postAddTravelLocal(){
        // Saves the travel offline as already started, with the starting value, the current
        // timestamp and any photo held in Vars.tmpImage.
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase
        val reg = ContentValues()

        // Values are stored as text taken straight from the form fields, except the started flag.
        reg.put("nmovil", Vars.vehicle.NMOVIL.toString())
        reg.put("destino", findViewById<EditText>(R.id.inputNewTravelDestino).text.toString())
        reg.put("km_ini", findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString())
        reg.put("fecha_ini", DateHelper.currentTimestamp())
        reg.put("obs", findViewById<EditText>(R.id.inputNewTravelObs).text.toString())
        reg.put("started", 1)
        reg.put("photo", Vars.tmpImage)
        // The value 2 marks the row as still to be sent to the server.
        reg.put("enviado", 2) // debe enviarse
        // A failed insert is not checked here; the screen goes on to update the km and close
        // either way.
        bd.insert("travels", null, reg)
        bd.close()
        // The typed starting value becomes the vehicle's new KMHM both in the moviles table and in
        // memory. toInt assumes the field holds digits only, since the submit check only rejects
        // blank text.
        updateKmLocal(findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString().toInt(), Vars.vehicle.NMOVIL)
        Vars.vehicle.KMHM = findViewById<EditText>(R.id.inputNewTravelKmInicial).text.toString().toInt()
        // The photo is cleared after use so the next form starts without it.
        Vars.tmpImage = ""
        finish()
    }

    /**
     * Updates the km local data in the database for a vehicle.
     *
     * @param { Int } inputKm The new km value to be updated.
     * @param { Int } nmovil The ID of the vehicle.
     */
    private fun updateKmLocal(inputKm: Int, nmovil: Int){
        // Writes the new km/hour-meter value to every moviles row whose nmovil equals the given
        // ID, then mirrors it in Vars.vehicle.
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase
        val reg = ContentValues()
        reg.put("kmhm", inputKm)
        // actualizamos el km del móvil
        bd.update("moviles", reg, "nmovil = $nmovil", null)
        bd.close()
        Vars.vehicle.KMHM = inputKm
    }

    /**
     * Post request to add travel to server.
     *
     * @param None
     * @return None
     */
    private fun postAddTravel(){
        // Sends the travel to the server as form fields under a non-cancelable progress dialog.
        // The dialog text warns of a longer wait when a photo is attached.
        val endpoint = "/vehicles/travels/add/"
        val url = "${API.hostName}$endpoint"
        Log.d("FormActivity", "postAddTravel($url)")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Enviando solucitud")
        if(Vars.tmpImage.length == 0){
            builder.setMessage("esperando ...")
        }else{
            builder.setMessage("enviando imagen, esto puede tardar un poco ...")
        }
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        // The plain add sends no starting value or start time. Only the auto-start variant below
        // adds km_ini and fecha_ini.
        var params = listOf(
            "token" to SharedApp.prefs.token,
            "nmovil" to Vars.vehicle.NMOVIL.toString(),
            "destino" to "${findViewById<EditText>(R.id.inputNewTravelDestino).text}",
            "obs" to "${findViewById<EditText>(R.id.inputNewTravelObs).text}",
            "photo" to Vars.tmpImage,
        )

        if(findViewById<CheckBox>(R.id.inputNewTravelAutoStart).isChecked){
            params = listOf(
                "token" to SharedApp.prefs.token,
                "nmovil" to Vars.vehicle.NMOVIL.toString(),
                "destino" to "${findViewById<EditText>(R.id.inputNewTravelDestino).text}",
                "km_ini" to "${findViewById<EditText>(R.id.inputNewTravelKmInicial).text}",
                "fecha_ini" to DateHelper.currentTimestamp(),
                "obs" to "${findViewById<EditText>(R.id.inputNewTravelObs).text}",
                "photo" to Vars.tmpImage,
            )
        }
        Log.d("FormActivity", "${params}")
        // The progress dialog is dismissed on every reply, before the status is checked. UI work
        // is then posted to the main thread.
        Fuel.post(url, params).responseString {request, response, result ->
            dialog.dismiss()
            Log.w("FormActivity", "response.statusCode: ${response.statusCode}")
            if(response.statusCode == 200){
                runOnUiThread {
                    Log.w("FormActivity", "result.get(): ${result.component1()}")
                    try {
                        // The body is parsed as VehiclesResponse. A parse failure, or a failure
                        // reading the result, lands in the catch and only shows a toast, leaving
                        // the form open.
                        val output = Gson().fromJson(result.get(), VehiclesResponse::class.java)
                        if(output.errors.size > 0){
                            Toast
                                .makeText(this, output.errors.toString(), Toast.LENGTH_LONG)
                                .show()
                            Log.e("FormActivity", output.errors.toString())
                            // Each server error is compared to an exact message. On the no-access
                            // message the task is cleared and SplashActivity starts with
                            // EXIT=true, while finishAffinity closes this activity and the ones
                            // below it.
                            output.errors.forEach {error ->
                                if (error == "Actualmente no tienes acceso a este móvil.") {
                                    val intent = Intent(applicationContext, SplashActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("EXIT", true);
                                    startActivity(intent);
                                    finishAffinity()
                                }
                            }
                        }else{
                            // On success the server reply replaces the shared vehicle data before
                            // this screen closes, so the list it returns to sees the new travel.
                            Vars.setVehiclesDatas(output)
                            // se fetcheo correctamente los datos
                            finish()
                        }
                    }catch (e: Exception){
                        Toast
                            .makeText(this, e.localizedMessage, Toast.LENGTH_SHORT)
                            .show()
                        Log.e("FormActivity", e.localizedMessage)
                    }
                }
            }else{
                // Non-200 replies show the status code and message and keep the form open for
                // another try.
                runOnUiThread {
                    Toast.makeText(this, "${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e("FormActivity", "${response.statusCode} ${response.responseMessage}")
                }
            }
        }
    }

    /**
     * Fetches fraccion description from the server based on the provided fraccion ID.
     *
     * @param fraccionId The ID of the fraccion to fetch description for.
     * @return None
     */
    internal fun getFraccionDesc(fraccionId: String){
        // Looks up a fraction by ID and, on success, writes "FRANFRA | FRADESC" into the
        // destination field. Example: ID 12 with description "Norte" gives "12 | Norte".
        val endpoint = "/vehicle/fraccion/"
        val url = "${API.hostName}$endpoint"
        Log.d("FormActivity", "getFraccionDesc($url)")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Consultando Fracción")
        builder.setMessage("consultando...")
        builder.setCancelable(false)
        // This local val shadows the dialog field, so a fraction lookup never replaces the
        // dialog that loadSpinner or seleccionarOrigen stored there.
        var dialog = builder.create()
        dialog.show()

        // The body is the session token plus the raw fraction ID, with no validation, so an empty
        // ID is sent as-is.
        val params = listOf(
            "token" to SharedApp.prefs.token,
            "FRANFRA" to fraccionId,
        )
        Log.d("FormActivity", "${params}")
        // Every failure path (server errors, parse failure, non-200) resets the spinner to its
        // first item, so a half-finished fraction choice does not stay selected.
        Fuel.post(url, params).responseString {request, response, result ->
            dialog.dismiss()
            Log.w("FormActivity", "response.statusCode: ${response.statusCode}")
            if(response.statusCode == 200){
                runOnUiThread {
                    Log.w("FormActivity", "result.get(): ${result.component1()}")
                    try {
                        val output = Gson().fromJson(result.get(), FraccionResponse::class.java)
                        if(output.errors.size > 0){
                            Toast
                                .makeText(this, output.errors.toString(), Toast.LENGTH_LONG)
                                .show()
                            Log.e("FormActivity", output.errors.toString())
                            findViewById<Spinner>(R.id.destino_tipo_spinner).setSelection(0)
                        }else{
                            findViewById<EditText>(R.id.inputNewTravelDestino).setText("${output.fraccion.FRANFRA} | ${output.fraccion.FRADESC}")
                        }
                    }catch (e: Exception){
                        Toast
                            .makeText(this, e.localizedMessage, Toast.LENGTH_SHORT)
                            .show()
                        Log.e("FormActivity", e.localizedMessage)
                        findViewById<Spinner>(R.id.destino_tipo_spinner).setSelection(0)
                    }
                }
            }else{
                runOnUiThread {
                    Toast.makeText(this, "${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e("FormActivity", "${response.statusCode} ${response.responseMessage}")
                    findViewById<Spinner>(R.id.destino_tipo_spinner).setSelection(0)
                }
            }
        }
    }

    /**
     * Offers the two photo sources. Both end in onActivityResult, which stores the processed image
     * in Vars.tmpImage.
     */
    private fun seleccionarOrigen(){

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")
        // The camera path checks both permissions again, because this dialog can also be reached
        // from onRequestPermissionsResult.
        builder.setNegativeButton("Cámara"
        ) { dialogInterface: DialogInterface?, i: Int ->
            if (checkPersmission()){
                takePicture()
            } else{
                requestPermission()
            }
        }
        // Runtime permission checks only exist from API 23 (M); below that, the gallery opens
        // directly.
        builder.setPositiveButton("Galería"
        ) { dialogInterface: DialogInterface?, i: Int ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                    // Requested under PERMISSION_CODE, so a grant reopens this chooser rather than
                    // going straight to the gallery.
                    requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_CODE)

                } else {

                    pickImageFromGallery()
                }

            } else {
                pickImageFromGallery()
            }
        }

        dialog = builder.create()
        dialog.show()

    }

    /**
     * Both request codes lead back to seleccionarOrigen on a grant; any denial only shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        when (requestCode) {

            // This request asks for storage then camera, so index 0 is storage and index 1 is
            // camera, and both must be granted.
            PERMISSION_REQUEST_CODE ->
                // check whether camera permission is granted or not
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // permission granted
                    seleccionarOrigen()
                } else {
                    // permission not granted
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }

            // This code covers only the single storage request made from the gallery button.
            PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission from popup granted
                    seleccionarOrigen()
                } else {
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Hands the camera a content URI for a new file, so the full-size photo goes to that file
     * instead of coming back in the result intent.
     */
    private fun takePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // createFile also records the file path in mCurrentPhotoPath, which onActivityResult reads
        // to decode the capture.
        val photoFile = createFile()
        // getUriForFile needs an authority that matches a FileProvider declared by the app, and a
        // file inside one of its configured paths.
        val photoURI = FileProvider.getUriForFile(this,
            "py.com.idesa.docufotos.provider",
            photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code tells which flow returned. Results other than RESULT_OK, such as a
        // cancelled picker or camera, change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            val imageUri: Uri? = data!!.data
            try {
                // Only IOException is caught here, so other failures from decoding or scaling are
                // not handled by this block.
                val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
                // scale to a width of 750 keeping the aspect ratio
                val reCompressedBitmap = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * 750) / bitmap.width, false)
                // Example: a 1080x1920 gallery image scales to 750 wide and 1920*750/1080 = 1333
                // high, using integer division.
                val imageBytes: ByteArray = BitmapUtils.convertBitmapToByteArray(reCompressedBitmap)
                // java.util.Base64 exists only from API 26 (O). Older devices use the Android
                // encoder, whose DEFAULT flag adds line breaks.
                Vars.tmpImage = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    java.util.Base64.getEncoder().encodeToString(imageBytes)
                } else {
                    android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
                }
                findViewById<ImageView>(R.id.btnFuelAddPhoto).setImageBitmap(reCompressedBitmap)

            }
            catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Decodes the file the camera wrote to, using the path saved by createFile.
            var bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
            // Quality 20 is applied before scaling. The fixed 90° rotation below is always applied
            // and no EXIF orientation is read. Example: a 4000x3000 capture becomes 750x562, then
            // 562x750.
            bitmap = BitmapUtils.compressBitmap(bitmap, 20)
            bitmap = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * 750) / bitmap.width, false)
            val matrix = Matrix()
            matrix.postRotate(90F)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            val imageBytes: ByteArray = BitmapUtils.convertBitmapToByteArray(bitmap)
            Vars.tmpImage = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                java.util.Base64.getEncoder().encodeToString(imageBytes)
            } else {
                android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
            }
            findViewById<ImageView>(R.id.btnFuelAddPhoto).setImageBitmap(bitmap)
        }

    }

    /**
     * Returns true only when both CAMERA and READ_EXTERNAL_STORAGE are granted; either one missing
     * yields false.
     */
    private fun checkPersmission(): Boolean{
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED){
            return true
        } else {
            return false
        }
    }

    /**
     * Asks for both permissions in one request under PERMISSION_REQUEST_CODE. The result order
     * matches this array, and onRequestPermissionsResult relies on that order.
     */
    private fun requestPermission(){
        // this method is used to request
        // the permission for camera.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ), PERMISSION_REQUEST_CODE
        )
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp, then a random part added by
     * createTempFile. The random part keeps two captures in the same second from colliding.
     */
    private fun createFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The app-specific pictures directory needs no storage permission. If it is null,
        // createTempFile falls back to the system temp directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save the file path to decode the photo in onActivityResult
            mCurrentPhotoPath = absolutePath
        }
    }

    /**
     * ACTION_PICK with an image MIME type returns the chosen image's URI in the result data, which
     * onActivityResult reads under IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery(){
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)

    }


    /**
     * The request codes are all different, so the permission and activity callbacks can tell each
     * flow apart.
     */
    companion object{
        // permission_code constant to req permission
        private const val PERMISSION_REQUEST_CODE = 101
        // activity result code for camera
        private const val REQUEST_IMAGE_CAPTURE = 1

        private const val PERMISSION_CODE = 1001

        private const val IMAGE_PICK_CODE = 1000

        /**
         * Kept in the companion object, so the path is shared across instances of this activity
         * and persists as long as the process lives.
         */
        private var mCurrentPhotoPath: String? = null

        const val tag = "FormActivity"
        private val REQUEST_PERMISSION_LOCATION = 10
    }
}
