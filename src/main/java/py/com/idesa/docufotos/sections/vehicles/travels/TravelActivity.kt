/*
 * Shows one travel of the selected vehicle and lets the user start or finish it with an odometer
 * or hour-meter reading and an optional photo. onCreate takes the travel from Vars; checkIfMaq
 * then sets the unit words that the labels and dialogs use, loadViewContent fills the views and
 * loads the photo, and setListeners wires the buttons only while FECHA_FIN is blank. Starting
 * posts to the server through playTravelRequest. Finishing first tries to close the open local
 * database row and falls back to stopTravelRequest only when no row matched. Photos taken or
 * picked are scaled, Base64-encoded into the shared Vars.tmpImage and shown, and that string is
 * sent with the next start or stop.
 */
package py.com.idesa.docufotos.sections.vehicles.travels

import android.Manifest
import android.content.ContentValues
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
import android.widget.Button
import android.widget.EditText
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
import java.util.Base64
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_travel.*

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles._gsons.VehiclesResponse
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel
import py.com.idesa.docufotos.utils.BitmapUtils
import py.com.idesa.docufotos.utils.DateHelper

class TravelActivity : AppCompatActivity() {

    private val logTag = "TravelActivity"
    /**
     * Set from Vars.travel in onCreate before anything else runs; every later method reads this
     * travel's ID, KM_INI, STARTED and dates from it.
     */
    private lateinit var travel: Travel
    /**
     * Holds whichever dialog was shown last: the km dialog, the source chooser or a progress
     * dialog. The request callbacks dismiss whatever it holds when their response arrives.
     */
    private lateinit var alertDialog:AlertDialog
    /**
     * Largest difference between the entered reading and KM_INI that finishes a travel without
     * asking for confirmation. It is 700 for road vehicles, and showKmDialog lowers it to 14 for
     * machines; nothing raises it back while the activity lives.
     */
    private var maxToAdd = 700

    /**
     * Both unit words are lateinit and set only by checkIfMaq, so any use before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var unidadMedida:String
    private lateinit var unidadMedidaMide:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel)

        travel = Vars.travel
        // travel must be assigned first, because all three setup steps read it.
        startActivityMethods()
    }

    private fun startActivityMethods() {
        checkIfMaq() //segun sea el tipo de movimiento habilita texto y sus unidades de medida en kilometro o horometro
        // Runs after checkIfMaq, because the total line it builds uses unidadMedidaMide.
        loadViewContent()
        setListeners()
    }

    private fun setListeners() {
        // A blank FECHA_FIN means the travel is not finished yet. For a finished travel the photo
        // has no click handler and the start/finish button is hidden.
        if(travel.FECHA_FIN.isBlank()){
            //viaje empezo, habilita el viaje para terminario
            travelPhoto.setOnClickListener {
                // The camera path needs both camera and storage permission. When they are granted
                // through requestPermission, onRequestPermissionsResult reopens the chooser.
                if (checkPersmission()) seleccionarOrigen() else requestPermission()
            }
            btnTravelPlay.setOnClickListener {
                showKmDialog()
            }
        }else{
            //es un viaje culminado, no se puede terminar
            btnTravelPlay.visibility = View.GONE
        }
    }

    /**
     * Builds the reading dialog, prefilled with the vehicle's stored KMHM. Its confirm button
     * depends on state: TERMINAR checks the travel distance and closes the travel, while INICIAR
     * sends the start request. The dialog cannot be dismissed by tapping outside it.
     */
    private fun showKmDialog() {
        val mDialogView = layoutInflater.inflate(R.layout.travel_km_popup, null)
        val mbuilder = AlertDialog.Builder(this)
        if(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA){
            mbuilder.setTitle("Horómetro actual")
        }else{
            mbuilder.setTitle("Kilometraje actual")
        }
        val obs = mDialogView.findViewById<EditText>(R.id.travelObsInput)
        val inputKm = mDialogView.findViewById<EditText>(R.id.travelKmInput)
        val btnMas = mDialogView.findViewById<Button>(R.id.btnKMMas)
        val btnMenos = mDialogView.findViewById<Button>(R.id.btnKMMenos)
        inputKm.setText(Vars.vehicle.KMHM.toString())
        // An emptied field counts as the vehicle's stored KMHM.
        btnMas.setOnClickListener {  inputKm.setText(((inputKm.text.toString().toIntOrNull() ?: Vars.vehicle.KMHM)+1).toString()) }
        btnMenos.setOnClickListener {
            // Minus only lowers the value while the result stays at or above the stored KMHM.
            // Example: with KMHM 5000, a field of 5001 becomes 5000, but a field of 5000 would
            // give 4999, so it is refused with a toast.
            if(((inputKm.text.toString().toIntOrNull() ?: Vars.vehicle.KMHM)-1) >= Vars.vehicle.KMHM){
                inputKm.setText((inputKm.text.toString().toInt()-1).toString())
            }else{
                Toast.makeText(this, "no puede ser un valor inferior al actual", Toast.LENGTH_SHORT).show()
            }
        }
        if(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
            inputKm.hint = "horómetro"
            // Machines count hours, so the confirmation limit drops to 14.
            maxToAdd = 14
        }
        mbuilder.setView(mDialogView)
        mbuilder.setCancelable(false)
        // TERMINAR appears only when this travel is the one recorded as current and it is marked
        // STARTED. Every other case offers INICIAR.
        if(Vars.currentTravel.ID == travel.ID && travel.STARTED){
            // si el numero de viaje ya esta en progreso coloca el boton terminar
            mbuilder.setPositiveButton("TERMINAR"){ dialog, _ ->
                if(inputKm.text.toString().trim().isEmpty()){
                    Toast.makeText(this,"Debes indicar el $unidadMedida actual",Toast.LENGTH_SHORT).show()
                }else{
                    val inputInt = inputKm.text.toString().toInt()
                    val travelInt = travel.KM_INI
                    // Example: KM_INI 12000 with input 12800 gives 800, which is above 700, so a
                    // confirmation is asked. Input 12500 gives 500 and closes directly. For a
                    // machine, KM_INI 300 with input 320 gives 20, which is above 14, so
                    // confirmation is asked.
                    if(inputInt.minus(travelInt) > maxToAdd){
                        val avisoAlert = AlertDialog.Builder(this)
                        //cartel que avisa si el valor ingresado supera lo permitido
                        avisoAlert.setTitle("$unidadMedida mayor a $maxToAdd $unidadMedidaMide")
                        avisoAlert.setMessage("¿Está seguro de sumar ${Integer.parseInt(inputKm.text.toString())-travel.KM_INI} $unidadMedidaMide?")
                        // Yes finishes with the text as typed.
                        avisoAlert.setPositiveButton("Si") { _, _ ->
                            stopTravelLocal(inputKm.text.toString(), obs.text.toString())
                        }
                        // No rebuilds the reading dialog from scratch, so the field returns to the
                        // stored KMHM and the observation text is lost.
                        avisoAlert.setNegativeButton("No") { _, _ ->
                            showKmDialog()
                        }

                        val alert = avisoAlert.create()
                        alert.setCanceledOnTouchOutside(false)
                        alert.show()
                    }else{
                        dialog.dismiss()
                        stopTravelLocal(inputKm.text.toString(), obs.text.toString())
                    }
                }
            }
        }else{
            mbuilder.setPositiveButton("INICIAR"){dialog, _ ->
                if(inputKm.text.toString().trim().isEmpty()){
                    Toast.makeText(this,"Debes indicar el $unidadMedida actual",Toast.LENGTH_SHORT).show()
                }else{
                    dialog.dismiss()
                    // Only the reading is passed; the photo goes along through Vars.tmpImage.
                    playTravelRequest(inputKm.text.toString())
                }
            }
        }
        mbuilder.setNegativeButton("Cancelar"){ dialog, _ ->
            dialog.dismiss()
        }
        // Kept in the field so later code can dismiss it.
        alertDialog = mbuilder.create()
        alertDialog.show()
    }

    /**
     * Sets the unit word for messages, the plural unit for totals, and the start and end titles,
     * choosing hour-meter wording for machines and kilometre wording otherwise.
     */
    private fun checkIfMaq() {
        //segun sea el tipo de movimiento habilita texto en kilometro o horometro segun sea el caso
        if(Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA){
            unidadMedida = "horómetro"
            unidadMedidaMide = "horas"
            km_ini_title.text = "Horómetro inicio"
            km_fin_title.text = "Horómetro fin"
        }else{
            unidadMedida = "kilometraje"
            unidadMedidaMide = "kilómetros"
            km_ini_title.text = "Km inicial"
            km_fin_title.text = "Km final"
        }
    }

    private fun loadViewContent() {
        Log.w(logTag,travel.toString())
        // A non-empty PHOTO is treated as a Base64 image already held in the travel. Otherwise the
        // image is fetched from the server by travel ID.
        if(travel.PHOTO.isNotEmpty()){
            Log.d(logTag,"travel_photo_local(${travel.PHOTO})")
            getImageLocal(travel.PHOTO)
        }else{
            Log.d(logTag,"travel_photo_url(${travel.PHOTO})")
            getImage("${API.hostName}/photo/travels/${travel.ID}.png")
        }

        Vars.setMovMaqCabecera(
            this,
            travelsHeaderChapa,
            movTypeTitle,
            movMaqCabeceraContainer,
            movMaqCabKm
        )
        travelViewDestinoId.text = "#${travel.ID}"
        travelViewDestino.text = travel.DESTINO.uppercase(Locale.getDefault())
        travelViewFehcaIni.text = travel.FECHA_INI
        travelViewFehcaFin.text = travel.FECHA_FIN
        travelViewKmIni.text = travel.KM_INI.toString()
        travelViewKmFin.text = travel.KM_FIN.toString()
        // The time total is hidden when the travel has none.
        if(travel.TOTAL_TIEMPO.isEmpty()) travelTotalTiempo.visibility = View.GONE
        else travelTotalTiempo.text = "Total: ${travel.TOTAL_TIEMPO}"
        // The distance total shows only when positive, followed by the plural unit word chosen in
        // checkIfMaq.
        if(travel.TOTAL_KM > 0) travelTotalKmHm.text = "Total: ${travel.TOTAL_KM} $unidadMedidaMide"
        else travelTotalKmHm.visibility = View.GONE
        travelViewObs.text = travel.OBS

        // The label follows STARTED, while the dialog's own button follows the current-travel
        // check in showKmDialog.
        btnTravelPlay.text = if(travel.STARTED) "TERMINAR" else "EMPEZAR"
    }

    /**
     * The server answers with the image as Base64 text rather than raw image bytes. The body is
     * decoded and put into the photo view through runOnUiThread. Any status other than 200 shows
     * the code and message.
     */
    private fun getImage(url: String) {
        Toast.makeText(this, "cargando imagen", Toast.LENGTH_LONG).show()
        Log.d(logTag,"stopTravelRequest($url)")
        Fuel.get(url).responseString { _, response, result ->
            Log.w(logTag, "response.statusCode: ${response.statusCode}")
            if (response.statusCode == 200) {
                runOnUiThread {
                    Log.w(logTag, "result.get(): ${result.component1()}")
                    // A blank body leaves the current image in place.
                    if(result.component1().orEmpty().trim().isNotEmpty()){
                        try {
                            //get bitmap from base64
                            var imageByteArray  ="".toByteArray()
                            // java.util.Base64 exists only from API 26 (O), so older devices use
                            // android.util.Base64 instead.
                            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                                imageByteArray = Base64.getDecoder().decode(result.get().trim())
                            }else{
                                imageByteArray = android.util.Base64.decode(result.get().trim(), android.util.Base64.NO_WRAP)
                            }
                            // decodeByteArray returns null when the bytes are not a known image
                            // format, and the view then shows no bitmap.
                            val bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                            travelPhoto.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.e(logTag, e.localizedMessage)
                        }
                    }
                }
            }else{
                runOnUiThread {
                    Toast.makeText(this, "Error: ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e(logTag, "${response.statusCode} ${response.responseMessage}")
                }
            }
        }
    }

    /**
     * Same decoding as getImage, applied to a string already in memory. A blank string leaves the
     * view as it is, and a decoding exception is shown as a toast.
     */
    private fun getImageLocal(photo: String) {
        Toast.makeText(this, "cargando imagen local", Toast.LENGTH_LONG).show()
        try {
            //get bitmap from base64
            if(photo.trim().isNotEmpty()){
                var imageByteArray  ="".toByteArray()
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    imageByteArray = Base64.getDecoder().decode(photo.trim())
                }else{
                    imageByteArray = android.util.Base64.decode(photo.trim(), android.util.Base64.NO_WRAP)
                }
                val bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                travelPhoto.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
            Log.e(logTag, e.localizedMessage)
        }
    }

    /**
     * Closes the travel in the local database with started=0 and enviado=0, then finishes the
     * activity; the sync sends it later. A travel with no open local row goes to stopTravelRequest.
     */
    private fun stopTravelLocal(inputKm:String, obs:String){
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        val registro =  ContentValues()
        registro.put("km_fin",inputKm)
        registro.put("obs",obs)
        registro.put("fecha_fin",DateHelper.currentTimestamp())
        registro.put("started",0)
        // A photo taken or picked in this session replaces the stored one; otherwise the travel
        // keeps its existing PHOTO.
        registro.put("photo",Vars.tmpImage.ifEmpty { travel.PHOTO })
        registro.put("enviado",0)
        // Only this vehicle's row of this travel is closed, and only while it is still open. A
        // travel started on the server has no such row: the server closes it.
        if (db.update("travels",registro,"_id = ? and nmovil = ? and km_fin is null and fecha_fin is null",arrayOf(travel.ID.toString(), Vars.vehicle.NMOVIL.toString())) == 0)
            // Returns here before any shared state changes, so Vars.tmpImage is still set when
            // stopTravelRequest sends it.
            return stopTravelRequest(inputKm, obs)
        // Cleared so the same photo is not attached to the next travel.
        Vars.tmpImage = ""
        // The finished travel leaves the running list, so the travels screen stops showing it.
        Vars.travels.removeAll { it.ID == travel.ID }
        // With an empty Travel as current, the ID check in showKmDialog no longer matches this
        // travel.
        Vars.currentTravel = Travel()
        Vars.vehiclesWasUpdated = true
        // actualiza el kilometraje actual del vehiculo cargado en la db local
        updateKmLocal(inputKm.toInt(),Vars.vehicle.NMOVIL)
        // The local path finishes without any network call.
        finish()
    }

    /**
     * Writes the new reading to the vehicle's row in moviles and copies it into Vars.vehicle.KMHM.
     * The next reading dialog is prefilled with it, and its minus button uses it as the floor.
     */
    private fun updateKmLocal(inputKm:Int, nmovil:Int){
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase

        val registro =  ContentValues()
        registro.put("kmhm",inputKm)
        // nmovil is an Int and is placed straight into the where clause, with no selection
        // arguments.
        db.update("moviles",registro,"nmovil = $nmovil",null)

        Vars.vehicle.KMHM = inputKm
    }

    /**
     * Server fallback for finishing a travel. It shows a progress dialog that cannot be cancelled,
     * then posts the form. On a 200 response it parses the body as VehiclesResponse and, when
     * errors is empty, stores the data through Vars.setVehiclesDatas and closes the activity.
     */
    private fun stopTravelRequest(inputKm: String, obs: String) {
        val url = "${API.hostName}/vehicles/travel/stop/"
        Log.d(logTag,"stopTravelRequest($url)")

        val mbuilder = AlertDialog.Builder(this)
        mbuilder.setTitle("Parar viaje")
        mbuilder.setMessage("Solicitando ...")
        mbuilder.setCancelable(false)
        alertDialog = mbuilder.create()
        alertDialog.show()

        val parametros = listOf(
            "token" to SharedApp.prefs.token,
            "km_fin" to inputKm,
            "OBS" to obs,
            "travel_id" to travel.ID,
            "fecha_fin" to DateHelper.currentTimestamp(),
            "photo" to Vars.tmpImage
        )
        // The token is left out of the log line.
        Log.d(logTag,parametros.filter { it.first != "token" }.toString())

        Fuel.post( url, parametros).responseString { _, response, result ->
            alertDialog.dismiss()
            Log.w(logTag, "response.statusCode: ${response.statusCode}")
            if (response.statusCode == 200) {
                runOnUiThread {
                    Log.w(logTag, "result.get(): ${result.component1()}")
                    try {
                        //convierte el request en type model
                        val vehiculosGson = Gson().fromJson(result.get(), VehiclesResponse::class.java)
                        // A 200 response can still carry errors in its body. The activity then
                        // stays open with the errors in a toast.
                        if(vehiculosGson.errors.size > 0) {
                            Toast.makeText(this, vehiculosGson.errors.toString(), Toast.LENGTH_SHORT).show()
                        }else{
                            Vars.setVehiclesDatas(vehiculosGson)
                            finish()
                        }

                    } catch (e: Exception) {
                        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(logTag, e.localizedMessage)
                    }
                }
            }else{
                runOnUiThread {
                    Toast.makeText(
                        this,
                        "Error: ${response.statusCode} ${response.responseMessage}",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(logTag, "${response.statusCode} ${response.responseMessage}")
                }
            }
        }
    }

    /**
     * Starts the travel on the server with the entered reading and the current timestamp. On
     * success it follows the same parse, store and finish steps as stopTravelRequest.
     */
    private fun playTravelRequest(inputKm: String){
        val url = "${API.hostName}/vehicles/travel/play/"
        Log.d(logTag,"stopTravelRequest($url)")

        val mbuilder = AlertDialog.Builder(this)
        mbuilder.setTitle("Iniciando viaje")
        // The message changes when a photo is attached, because the Base64 string then travels in
        // the same form post.
        if(Vars.tmpImage.isEmpty()){
            mbuilder.setMessage("procesando ...")
        }else{
            mbuilder.setMessage("enviando imagen, esto puede tardar un poco ...")
        }
        mbuilder.setCancelable(false)
        alertDialog = mbuilder.create()
        alertDialog.show()

        val parametros = listOf(
            "token" to SharedApp.prefs.token,
            "travel_id" to travel.ID,
            "km_ini" to inputKm,
            "fecha_ini" to DateHelper.currentTimestamp(),
            "photo" to Vars.tmpImage
        )
        Log.w(logTag,parametros.filter { it.first != "token" }.toString())
        Fuel.post( url, parametros).responseString { _, response, result ->
            alertDialog.dismiss()
            Log.w(logTag, "response.statusCode: ${response.statusCode}")
            if (response.statusCode == 200) {
                runOnUiThread {
                    Log.w(logTag, "result.get(): ${result.component1()}")
                    try {
                        //convierte el request en type model
                        val vehiculosGson = Gson().fromJson(result.get(), VehiclesResponse::class.java)
                        if(vehiculosGson.errors.size > 0) {
                            Toast.makeText(this, vehiculosGson.errors.toString(), Toast.LENGTH_SHORT).show()
                            Log.e(logTag, vehiculosGson.errors.toString())
                        }else{
                            Vars.setVehiclesDatas(vehiculosGson)
                            finish()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(logTag, e.localizedMessage)
                    }
                }
            }else{
                Toast.makeText(this, "Error: ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                Log.e(logTag, "${response.statusCode} ${response.responseMessage}")
            }
        }
    }

    /**
     * Lets the user choose the photo source. Camera is the negative button and Gallery the
     * positive one. On API 23 and later, Gallery first asks for storage read permission under
     * PERMISSION_CODE.
     */
    private fun seleccionarOrigen(){
        val mbuilder = AlertDialog.Builder(this)
        mbuilder.setTitle("Seleccionar origen")
        mbuilder.setNegativeButton("Cámara"){_,_->
            if (checkPersmission()) takePicture() else requestPermission()
        }
        mbuilder.setPositiveButton("Galería"){_,_->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    //permission denied
                    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    //show popup to request runtime permission
                    requestPermissions(permissions,
                        PERMISSION_CODE
                    )
                }else{
                    //permission already granted
                    pickImageFromGallery()
                }
            }
            else{
                //system OS is < Marshmallow
                pickImageFromGallery()
            }
        }
        alertDialog = mbuilder.create()
        alertDialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both request codes reopen the chooser on success instead of going on to the camera or
        // gallery, so the user taps the source again.
        when (requestCode) {
            PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            PERMISSION_REQUEST_CODE -> {
                // Reads both entries in the order requestPermission asked for them: storage first,
                // then camera.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * These request codes tie each startActivityForResult and requestPermissions call to its
     * branch in onActivityResult and onRequestPermissionsResult.
     */
    companion object {
        private var alertDialog: AlertDialog? = null
        const val tag = "FormActivity"
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val IMAGE_PICK_CODE = 1000
        //Permission code
        private const val PERMISSION_CODE = 1001
        private const val REQUEST_PERMISSION_LOCATION = 10
        private const val PERMISSION_REQUEST_CODE = 101
        /**
         * Kept in the companion, so the capture path lives as long as the process and not only as
         * long as this activity instance. createFile sets it, and the camera branch of
         * onActivityResult reads it.
         */
        private var mCurrentPhotoPath: String? = null
    }

    /**
     * Creates the target file first and hands the camera a FileProvider content URI, so the camera
     * writes the full-size photo there. The authority string has to match a provider declared in
     * the manifest.
     */
    private fun takePicture(){
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File? = createFile()
        val photoURI: Uri = FileProvider.getUriForFile(
            this,
            "py.com.idesa.docufotos.provider",
            photoFile!!
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * Both branches end the same way: a bitmap about 750 px wide is Base64-encoded into
     * Vars.tmpImage and shown. Nothing is sent until the travel is started or finished.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            val uri = data!!.data
            try {
                // The new height is computed in integers, as height * 750 / width, which keeps the
                // aspect ratio at a width of 750. Example: 3000x4000 gives 750x1000, 4000x3000
                // gives 750x562.
                val originBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                // escala la imagen a 750 px de ancho y la guarda en base64
                val bitmap = Bitmap.createScaledBitmap(
                    originBitmap,
                    750,
                    originBitmap.height * 750 / originBitmap.width,
                    false
                )
                val byteArray = BitmapUtils.convertBitmapToByteArray(bitmap)
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    // java.util.Base64's encoder adds no line breaks. android.util.Base64.DEFAULT
                    // breaks lines every 76 characters.
                    Vars.tmpImage =  Base64.getEncoder().encodeToString(byteArray)
                }else{
                    Vars.tmpImage =  android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
                }
                travelPhoto.setImageBitmap(bitmap)
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Decodes the file the camera wrote at the path saved by createFile.
            val originBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
            val compressedBitmap = BitmapUtils.compressBitmap(originBitmap, 20)
            // Same 750-wide scaling as the gallery path, applied before rotating. Example:
            // 4000x3000 becomes 750x562, then 562x750 after the rotation below.
            val scaledBitmap = Bitmap.createScaledBitmap(
                compressedBitmap,
                750,
                compressedBitmap.height * 750 / compressedBitmap.width,
                false
            )

            // Every captured photo is turned 90 degrees clockwise, so its width and height swap.
            val matrix = Matrix().apply {
                postRotate(90F)
            }
            // The true flag applies filtering while the rotated copy is built.
            val bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)

            val byteArray = BitmapUtils.convertBitmapToByteArray(bitmap)
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                Vars.tmpImage =  Base64.getEncoder().encodeToString(byteArray)
            }else{
                Vars.tmpImage =  android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
            }
            travelPhoto.setImageBitmap(bitmap)
        }
    }

    /**
     * Returns true only when both camera and storage read permission are granted.
     */
    private fun checkPersmission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED}

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Builds a file in the app's external Pictures directory. createTempFile adds a unique part
     * after the timestamp prefix, so two photos taken in the same second get different names.
     */
    private fun createFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imgFile: File = File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg", storageDir
        )
        // Save a file: path to decode the captured photo later
        mCurrentPhotoPath = imgFile.absolutePath
        return imgFile
    }

    /**
     * The picked image comes back to onActivityResult under IMAGE_PICK_CODE, with its URI in the
     * result's data.
     */
    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

}
