/*
 * Collects up to four document photos for one person, taken with the camera or picked from the
 * gallery, and sends them with home and work map coordinates to a REST endpoint. onCreate reads
 * the person's document number, name and croquis JSON from the launching intent, binds the views
 * and listeners, then parses the coordinates into Vars and preloads any photos already held in
 * Vars. Each photo button records its slot in cualFoto before opening the source chooser, and
 * onActivityResult reads that slot to place the image. Saving builds a JSON string from the four
 * Base64 slots and the coordinates, probes the server, and only then posts.
 */
package py.com.idesa.docufotos.sections.ventas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.utils.BitmapUtils

/**
 * Screen that gathers the four images and the location data for one contact; its state lives
 * partly in its own fields and partly in the shared Vars object, so values set on other screens,
 * such as the croquis map, show up here.
 */
class VentasFotosActivity : AppCompatActivity() {

    /**
     * Log tag used by every Log call in this activity.
     */
    val tag = "VentasFotosAct"

    private lateinit var btnCiFront: ImageButton
    private lateinit var btnCiBack: ImageButton
    private lateinit var btnBoletaServicio: ImageButton
    private lateinit var btnScore: ImageButton
    private lateinit var btnVentasGuardar: Button
    /**
     * Slot keys: cualFoto is compared against these four strings to decide which button and which
     * Base64 field receive a new image.
     */
    private var picCiFront: String = "picCiFront"
    private var picCiBack: String = "picCiBack"
    private var picBoletaServicio: String = "picBoletaServicio"
    private var picScore: String = "picScore"
    /**
     * Set by a photo button's click listener before the chooser opens, and read in
     * onActivityResult, so it must be assigned before any image result arrives.
     */
    private lateinit var cualFoto: String
    /**
     * Base64 image per slot; an empty string means no image, and empty slots are left out of the
     * request body when saving.
     */
    private var inputImgPicCiFront:String = ""
    private var inputImgPicCiBack:String = ""
    private var inputImgPicBoletaServicio:String = ""
    private var inputImgPicScore:String = ""
    /**
     * Filled from intent extras in onCreate; if an extra is missing, toString() on the null value
     * gives the text "null".
     */
    private lateinit var ci:String
    private lateinit var nombre:String
    private lateinit var croquis:String

    /**
     * Shared by the source chooser and the sending progress dialog; each call replaces the
     * previous one.
     */
    private lateinit var dialog: AlertDialog


    /**-------------- Code for fetching image from camera --------------**/
    private val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Absolute path of the temp file given to the camera, set in createFile and decoded when the
     * capture result comes back.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Request code for the combined storage and camera permission request; the gallery-only
     * request uses PERMISSION_CODE instead.
     */
    private val PERMISSION_REQUEST_CODE = 101
    /**-----------------------------------------------------------------**/




    /**-------------- Code for fetching image from gallery --------------**/
    companion object{
        //image pick code
        private const val IMAGE_PICK_CODE = 1000;
        //Permission code
        private const val PERMISSION_CODE = 1001;
    }
    /**-----------------------------------------------------------------**/



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before startActivityMethods, because getViewElements looks up
        // views in it.
        setContentView(R.layout.activity_ventasfotos2)
        Log.w(tag, "onCreate()")

        //  ----------------------- Obtener CI llamante ----------------------
        ci = intent.getStringExtra("ci").toString()
        //  -------------------------------------------------------------------
        nombre = intent.getStringExtra("nombre").toString()
        // Expected to be a JSON object with "domicilio" and "laboral" arrays of two numbers each,
        // as read in proccessExtraData.
        croquis = intent.getStringExtra("croquis").toString()


        // start all methods
        startActivityMethods()
    }


    /**
     * Keeps the menu so that checkIsLocationCharged can later change the icon of its first item to
     * show that a location is loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ventas_fotos, menu)
        _menu = menu

        // Here the icon turns red only when a home location exists and its latitude is not 0.0,
        // which is the value proccessExtraData stores when the croquis has no usable home pair.
        if(Vars.croquisLatLngD != null ) {
            /**
             * Determinar si se usa la ubicacion o no
             */
            if (Vars.croquisLatLngD!!.latitude != 0.0) {
                _menu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.ic_location_red)
            }
        }

        Log.w(tag, "onCreateOptionsMenu()")
        return true
    }

    /**
     * The map button opens CroquisMenuActivity; coordinates set there go through Vars and are
     * picked up again in onResume.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.btn_gocroquismap -> {
                val intent = Intent(this, CroquisMenuActivity::class.java)
                startActivity(intent)
                true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Null until onCreateOptionsMenu runs; onResume can run before that, which is the case the
     * null branch below logs.
     */
    private var _menu: Menu? = null

    override fun onResume() {
        super.onResume()

        Log.w(tag, "onResume()")

        // Rechecks on every return to this screen, so a location chosen on the croquis screen
        // updates the menu icon.
        checkIsLocationCharged()

    }

    /**
     * Marks the first menu item red whenever Vars.croquisLatLngD is set, with no latitude check;
     * it never turns the icon back once a location is removed.
     */
    private fun checkIsLocationCharged() {

        Log.d(tag, "checkIsLocationCharged()")

        if (_menu != null) {

            if(Vars.croquisLatLngD == null) {

                Log.wtf(tag, "croquisLatLngD")

            } else {

                _menu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.ic_location_red)
            }

        } else {

            Log.wtf(tag, "->->-> menu is null <-<-<-")

        }

    }

    /**
     * View binding must come first, because proccessExtraData writes into contacto_data and the
     * photo buttons.
     */
    private fun startActivityMethods() {

        // get all views from UI
        getViewElements()

        // process data given by previous Activity/Screen
        proccessExtraData()

    }

    /**
     * Shows the contact name passed in the intent.
     */
    private lateinit var contacto_data: TextView

    /**
     * Turns the croquis JSON into LatLng values in Vars and preloads previously held photos into
     * the buttons and Base64 slots, so a later save sends them again.
     */
    private fun proccessExtraData() {

        contacto_data.text = nombre

        val gson = Gson()
        // Parsed before the emptiness check below; an empty croquis string only skips the
        // coordinate blocks that follow.
        var json_croquis = gson.fromJson(croquis, JsonObject::class.java)
        var lat = 0.0
        var lng = 0.0

        if (croquis.isNotEmpty()) {
            val domicilioNodes = json_croquis.getAsJsonArray("domicilio")

            // Only an array of exactly two entries is read as latitude then longitude; any other
            // size leaves 0.0 for both, so LatLng(0.0, 0.0) is still stored.
            if (domicilioNodes.count() == 2) {
                lat = domicilioNodes[0].asDouble
                lng = domicilioNodes[1].asDouble
            }
            // A location is stored whenever croquis is non-empty, even with both values 0.0.
            Vars.croquisLatLngD = LatLng(lat, lng)
            Log.wtf("$tag croquisLatLngD", Vars.croquisLatLngD.toString())
        }
        if (croquis.isNotEmpty()) {
            val laboralNodes = json_croquis.getAsJsonArray("laboral")

            // Reset so that a missing work pair does not inherit the home coordinates read just
            // above.
            lat = 0.0
            lng = 0.0

            if (laboralNodes.count() == 2) {
                lat = laboralNodes[0].asDouble
                lng = laboralNodes[1].asDouble
            }
            // Same rule as the home location: a work array of two entries gives real values,
            // anything else gives (0.0, 0.0).
            Vars.croquisLatLngL = LatLng(lat, lng)

            Log.wtf("$tag croquisLatLngL", Vars.croquisLatLngL.toString())
        }

        // Called here because parsing may just have set Vars.croquisLatLngD; at this point in
        // onCreate the menu is usually not yet created, so this mostly logs the null case.
        checkIsLocationCharged()

        // A stored photo fills both the Base64 slot and the button preview; java.util.Base64
        // exists only from API 26 (O), so older devices decode with android.util.Base64.
        if (Vars.contactoFoto1.isNotEmpty() ) {
            inputImgPicCiFront = Vars.contactoFoto1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val imageBytes = Base64.getDecoder().decode(Vars.contactoFoto1)
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                btnCiFront.setImageBitmap(decodedImage)
            } else {
                // NO_WRAP matches the encoding used in onActivityResult, which writes no line
                // breaks.
                val decodedByte: ByteArray = android.util.Base64.decode(Vars.contactoFoto1 , android.util.Base64.NO_WRAP)
                val bpm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                btnCiFront.setImageBitmap(bpm)
            }
        }

        // Same preload for the back of the document, from Vars.contactoFoto2.
        if (Vars.contactoFoto2.isNotEmpty() ) {
            inputImgPicCiBack = Vars.contactoFoto2
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val imageBytes = Base64.getDecoder().decode(Vars.contactoFoto2)
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                btnCiBack.setImageBitmap(decodedImage)
            } else {
                val decodedByte: ByteArray = android.util.Base64.decode(Vars.contactoFoto2 , android.util.Base64.NO_WRAP)
                val bpm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                btnCiBack.setImageBitmap(bpm)
            }
        }

        // Same preload for the service bill, from Vars.contactoFoto3.
        if (Vars.contactoFoto3.isNotEmpty() ) {
            inputImgPicBoletaServicio = Vars.contactoFoto3
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val imageBytes = Base64.getDecoder().decode(Vars.contactoFoto3)
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                btnBoletaServicio.setImageBitmap(decodedImage)
            } else {
                val decodedByte: ByteArray = android.util.Base64.decode(Vars.contactoFoto3 , android.util.Base64.NO_WRAP)
                val bpm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                btnBoletaServicio.setImageBitmap(bpm)
            }
        }

        // Same preload for the score image, from Vars.contactoFoto4.
        if (Vars.contactoFoto4.isNotEmpty() ) {
            inputImgPicScore = Vars.contactoFoto4
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val imageBytes = Base64.getDecoder().decode(Vars.contactoFoto4)
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                btnScore.setImageBitmap(decodedImage)
            } else {
                val decodedByte: ByteArray = android.util.Base64.decode(Vars.contactoFoto4 , android.util.Base64.NO_WRAP)
                val bpm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                btnScore.setImageBitmap(bpm)
            }
        }
    }



    /**
     * Binds the views, then attaches listeners; setListeners needs the buttons already bound.
     */
    private fun getViewElements () {

        contacto_data = findViewById(R.id.contacto_data)

        btnCiFront = findViewById(R.id.btnCiFront)
        btnCiBack = findViewById(R.id.btnCiBack)
        btnBoletaServicio = findViewById(R.id.btnBoletaServicio)
        btnScore = findViewById(R.id.btnScore)
        btnVentasGuardar = findViewById(R.id.btnVentasGuardar)

        setListeners()

    }

    /**
     * Each photo button stores its slot key in cualFoto and opens the same source chooser, so one
     * result handler serves all four buttons.
     */
    private fun setListeners () {

        btnCiFront.setOnClickListener {
            cualFoto = picCiFront
            seleccionarOrigen()
        }

        btnCiBack.setOnClickListener {
            cualFoto = picCiBack
            seleccionarOrigen()
        }

        btnBoletaServicio.setOnClickListener {
            cualFoto = picBoletaServicio
            seleccionarOrigen()
        }

        btnScore.setOnClickListener {
            cualFoto = picScore
            seleccionarOrigen()
        }

        // Builds the request body from the current slots and Vars, then sends it only after a
        // reachability check passes.
        btnVentasGuardar.setOnClickListener {

            // Saving is refused only when all four images are empty and no home location is set; a
            // work location alone does not allow a save.
            if(inputImgPicBoletaServicio.isEmpty() && inputImgPicCiBack.isEmpty() && inputImgPicCiFront.isEmpty() && inputImgPicScore.isEmpty() && Vars.croquisLatLngD == null) {
                Toast.makeText(this, "No hay datos para guardar", Toast.LENGTH_LONG).show()
            } else {



                // Two parallel lists in slot order: type code n goes with the nth image. With only
                // the front and the score set, tipo becomes "1,4" and imagen becomes
                // "<front>,<score>".
                val listTipoImagen = mutableListOf<String>()
                val listImageContent:MutableList<String> = mutableListOf()
                if(inputImgPicCiFront.isNotEmpty()) {
                    listImageContent.add(inputImgPicCiFront)
                    listTipoImagen.add("1")
                }
                if(inputImgPicCiBack.isNotEmpty()) {
                    listImageContent.add(inputImgPicCiBack)
                    listTipoImagen.add("2")
                }
                if(inputImgPicBoletaServicio.isNotEmpty()) {
                    listImageContent.add(inputImgPicBoletaServicio)
                    listTipoImagen.add("3")
                }
                if(inputImgPicScore.isNotEmpty()) {
                    listImageContent.add(inputImgPicScore)
                    listTipoImagen.add("4")
                }


                // An empty JSON array is sent for a location that is not set.
                var strCrodomicilio = "[]"
                var strCrolaboral = "[]"

                if (Vars.croquisLatLngD != null) {

                    // Depends on the LatLng toString form "lat/lng: (a,b)": with LatLng(1.5, 2.5)
                    // this gives "1.5,2.5", split into "1.5" and "2.5", then written as
                    // ["1.5","2.5"], strings rather than numbers.
                    strCrodomicilio =
                        Vars.croquisLatLngD.toString().replace("lat/lng: (","").replace(")","")

                    var dlatRefined = strCrodomicilio.split(",")[0]
                    var dlongRefined = strCrodomicilio.split(",")[1]

                    strCrodomicilio = "[\""+ dlatRefined +"\",\""+ dlongRefined +"\"]"

                }

                // Same conversion for the work location, from Vars.croquisLatLngL.
                if (Vars.croquisLatLngL != null) {

                    strCrolaboral =
                        Vars.croquisLatLngL.toString().replace("lat/lng: (","").replace(")","")

                    var llatRefined = strCrolaboral.split(",")[0]
                    var llongRefined = strCrolaboral.split(",")[1]

                    strCrolaboral = "[\""+ llatRefined +"\",\""+ llongRefined +"\"]"

                }

                // Date and hour come from Vars and are sent as given, not read from the image
                // files.
                val dateImgCap = Vars.currentDate
                val timeImgCap = Vars.currentHour

                // With both locations set this yields, for example,
                // {"domicilio":["1.5","2.5"],"laboral":["3.5","4.5"]}.
                val crojsonRefined = "{\"domicilio\":"+ strCrodomicilio +"," +
                        "\"laboral\":"+ strCrolaboral +"}"

                // The Base64 alphabet has no comma, so the joined image string can be split back
                // into single images in the same order as the type codes.
                val listTypeImageRefined = listTipoImagen.joinToString(",")
                val listImageRefined = listImageContent.joinToString(",")


                // The stored token is sent inside the JSON body rather than as a header.
                val token = SharedApp.prefs.getToken()
                // The body is built by plain string joining; none of the values are escaped.
                val data = "{\"documento\":\""+ ci +"\", " +
                        "\"fecha_imagen\":\""+ dateImgCap +"\", " +
                        "\"hora_imagen\":\""+ timeImgCap +"\", " +
                        "\"cro_latlng\":"+ crojsonRefined +", " +
                        "\"tipo\":\""+ listTypeImageRefined +"\", " +
                        "\"imagen\":\""+ listImageRefined +"\", " +
                        "\"token\":\""+ token +"\" }"



                // This is a reachability probe with a 1000 ms timeout. Only a 200 response leads
                // to the real post. Any other status or a timeout shows Vars.testErrorMessage.
                Fuel.get(API.testingRestConnection())
                    .timeout(1000)
                    .responseString { req, res, str ->

                        if (res.statusCode == 200) {
                            // Runs from the probe's response callback; the second argument is
                            // always 0 here.
                            postingData(data, 0)
                        } else {
                            runOnUiThread { Toast.makeText(this, Vars.testErrorMessage, Toast.LENGTH_LONG).show() }
                        }

                    }


            }

        }

    }

    /**
     * Shows a blocking progress dialog, posts the body as JSON, and reports success only on HTTP
     * 201; any other status shows the shared error message.
     */
    internal fun postingData(bodyJson: String, lastId: Long) {

        // loading intro message
        runOnUiThread {
            // Dialog creation is wrapped in runOnUiThread because this method is called from a
            // network callback.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Enviando datos")
            builder.setMessage("Esperar ...")
            builder.setCancelable(false)
            dialog = builder.create()
            dialog.show()
        }

        // The dismiss in the callback relies on the dialog field already holding the progress
        // dialog created above.
        Fuel.post(API.setContactoData()).jsonBody(bodyJson)
            .responseString { request, response, result ->

                dialog.dismiss()

                // Only 201 counts as saved; a 200 or any other code falls through to the error
                // toast.
                if (response.statusCode == 201) {

                    runOnUiThread {
                        Toast.makeText(this, "Guardado", Toast.LENGTH_LONG).show()
                    }

                } else {

                    runOnUiThread {
                        Toast.makeText(this, Vars.testErrorMessage, Toast.LENGTH_LONG).show()
                    }

                }

            }


    }

    /**
     * Chooser for the image source; the camera path needs both camera and storage permission, and
     * the gallery path needs only storage permission.
     */
    private fun seleccionarOrigen() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")
        // With permission missing, the picture is taken later from onRequestPermissionsResult if
        // the request is granted.
        builder.setNegativeButton("Cámara" ) {dialog, which ->
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }
        // Runtime permissions exist only from API 23 (M); older versions open the gallery straight
        // away.
        builder.setPositiveButton("Galería" ) {dialog, which ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    //permission denied
                    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE);
                    //show popup to request runtime permission
                    requestPermissions(permissions, PERMISSION_CODE);
                }
                else{
                    //permission already granted
                    pickImageFromGallery();
                }
            }
            else{
                //system OS is < Marshmallow
                pickImageFromGallery();
            }
        }
        // Stored in the shared dialog field, which postingData later reuses.
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Resumes the action that was waiting on permission: the gallery for PERMISSION_CODE, the
     * camera for PERMISSION_REQUEST_CODE.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            PERMISSION_CODE -> {
                // An empty result array, which happens when the request is interrupted, counts as
                // denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //permission from popup granted
                    pickImageFromGallery()
                }
                else{
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            // The camera request asks for storage then camera, so both index 0 and index 1 must be
            // granted.
            PERMISSION_REQUEST_CODE -> if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePicture()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The camera writes the full-size image into the file from createFile, and the result handler
     * decodes it from mCurrentPhotoPath.
     */
    private fun takePicture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create the File where the photo should go
        val photoFile = createFile()
        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws.
        val photoURI: Uri = FileProvider.getUriForFile(this, "py.com.idesa.docufotos.provider", photoFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // The result returns with REQUEST_IMAGE_CAPTURE; with EXTRA_OUTPUT set, the image is read
        // from the file rather than from the result intent.
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
    }


    /**
     * Both branches compress the image, show it on the button picked by cualFoto, scale it to a
     * fixed width and store it as Base64; gallery images are 600 px wide and camera images 750 px.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // IMAGE_PICK_CODE marks a gallery result; cancelled results match neither branch and leave
        // the slots unchanged.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {

            val uri: Uri? = data!!.data

            try {
                val bitmap: Bitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, uri)

                // The compressed bitmap is the one shown on the button; the scaled copy made below
                // is what gets sent.
                val bitmapCompressed = BitmapUtils.compressBitmap(bitmap, Vars.bitmapQuality)

                // Only the gallery branch saves the compressed image through BitmapUtils.
                BitmapUtils.saveImage(bitmapCompressed, this)

                // If cualFoto matches none of the four keys, no preview changes and no slot is
                // written.
                if (cualFoto == picCiFront) {
                    btnCiFront.setImageBitmap(bitmapCompressed)
                } else if (cualFoto == picCiBack) {
                    btnCiBack.setImageBitmap(bitmapCompressed)
                } else if (cualFoto == picBoletaServicio) {
                    btnBoletaServicio.setImageBitmap(bitmapCompressed)
                } else if (cualFoto == picScore) {
                    btnScore.setImageBitmap(bitmapCompressed)
                }

                // Integer percent of the target width: a 1200×1600 image gives scale 50 and a
                // 600×800 result; a 1300-wide image gives 46, so height 1000 becomes 460 instead
                // of about 461.
                val scale = 600 * 100 / bitmapCompressed.getWidth()
                val scaled = Bitmap.createScaledBitmap(bitmapCompressed, 600, bitmapCompressed.getHeight() * scale / 100, false)

                // The byte array is Base64-encoded without line breaks, with the same API split as
                // in proccessExtraData, and stored in the slot for cualFoto.
                val byteArrayImg = BitmapUtils.convertBitmapToByteArray(scaled)
                when (cualFoto) {
                    picCiFront -> {
                        inputImgPicCiFront = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Base64.getEncoder().encodeToString(byteArrayImg)
                        } else {
                            android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                        }
                    }
                    picCiBack -> {
                        inputImgPicCiBack = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Base64.getEncoder().encodeToString(byteArrayImg)
                        } else {
                            android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                        }
                    }
                    picBoletaServicio -> {
                        inputImgPicBoletaServicio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Base64.getEncoder().encodeToString(byteArrayImg)
                        } else {
                            android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                        }
                    }
                    picScore -> {
                        inputImgPicScore = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Base64.getEncoder().encodeToString(byteArrayImg)
                        } else {
                            android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                        }
                    }
                }


            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // The file was written by the camera to the path stored in createFile.
            val bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)

            // Same handling as the gallery branch but without saving a copy, and scaled to 750 px
            // wide.
            val bitmapCompressed = BitmapUtils.compressBitmap(bitmap, Vars.bitmapQuality)

            if (cualFoto == picCiFront) {
                btnCiFront.setImageBitmap(bitmapCompressed)
            } else if (cualFoto == picCiBack) {
                btnCiBack.setImageBitmap(bitmapCompressed)
            } else if (cualFoto == picBoletaServicio) {
                btnBoletaServicio.setImageBitmap(bitmapCompressed)
            } else if (cualFoto == picScore) {
                btnScore.setImageBitmap(bitmapCompressed)
            }

            // A 3000×4000 photo gives scale 25 and a 750×1000 result; integer division truncates
            // the percent the same way as in the gallery branch.
            val scale = 750 * 100 / bitmapCompressed.getWidth()
            val scaled = Bitmap.createScaledBitmap(bitmapCompressed, 750, bitmapCompressed.getHeight() * scale / 100, false)

            val byteArrayImg = BitmapUtils.convertBitmapToByteArray(scaled)
            when (cualFoto) {
                picCiFront -> {
                    inputImgPicCiFront = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(byteArrayImg)
                    } else {
                        android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                    }
                }
                picCiBack -> {
                    inputImgPicCiBack = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(byteArrayImg)
                    } else {
                        android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                    }
                }
                picBoletaServicio -> {
                    inputImgPicBoletaServicio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(byteArrayImg)
                    } else {
                        android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                    }
                }
                picScore -> {
                    inputImgPicScore = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(byteArrayImg)
                    } else {
                        android.util.Base64.encodeToString(byteArrayImg, android.util.Base64.NO_WRAP)
                    }
                }
            }

        }
    }

    /**
     * True only when both camera and storage permission are already granted; either one missing
     * sends the camera path through requestPermission.
     */
    private fun checkPersmission(): Boolean {
        return if (ContextCompat.checkSelfPermission (
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            return false
        }
    }

    /** Request camera and storage permissions  */
    private fun requestPermission() {
        // The order storage then camera is what the index checks in onRequestPermissionsResult
        // rely on.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            PERMISSION_REQUEST_CODE
        )

    }

    /** Create a temporary image file in the app's pictures directory  */
    private fun createFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // App-specific external pictures directory; createTempFile adds a unique part between the
        // "JPEG_<timestamp>_" prefix and the .jpg suffix.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // Remember the path to decode the captured photo later
            mCurrentPhotoPath = absolutePath
        }
    }

    /**
     * The result comes back in onActivityResult with IMAGE_PICK_CODE, and the selected image's Uri
     * is in the data of the returned intent.
     */
    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

}
