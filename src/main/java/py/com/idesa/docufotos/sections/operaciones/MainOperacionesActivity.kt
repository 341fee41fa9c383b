/*
 * Collects one boundary-marker record (an FML code, a done count, observations, up to five photos
 * and the location read at start), stores it in the local SQLite table "mojones" and posts it to
 * the server. Photos come either from the camera or from the gallery. The camera writes into a
 * file whose path is kept in mCurrentPhotoPath. onActivityResult scales each photo to 750 px wide,
 * Base64-encodes it and appends it to listFotoAgrimenzorList, which feeds the list view. The save
 * button validates the fields, inserts the row with enviado 0, starts the upload and opens the
 * main menu at once. The upload callback later sets enviado to 1 on a 201 response and closes the
 * database.
 */
package py.com.idesa.docufotos.sections.operaciones

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.ForegroundService
import py.com.idesa.docufotos.MainMenuActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.SplashActivity
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.ListFotoAgrimenzor
import py.com.idesa.docufotos.model.ListFotosAgrimenzorAdapter
import py.com.idesa.docufotos.utils.BitmapUtils
import py.com.idesa.docufotos.utils.GPSTracker
import py.com.idesa.docufotos.utils.MinMaxFilter

class MainOperacionesActivity : BaseActivity() {
    /**
     * Number used in the label of the next photo: onActivityResult sets it to the list size plus
     * one, so the third photo added is labelled "Foto 3".
     */
    private var IMG_P: Int = 0
    /**
     * Shared by seleccionarOrigen and postingData; each assigns a new dialog to it before showing
     * it.
     */
    private lateinit var alertDialog: AlertDialog
    private lateinit var btnFotomojon: ImageButton
    private lateinit var btnGuardarmojon : Button
    private lateinit var fml : EditText
    var gps: GPSTracker? = null
    /**
     * Read once in onCreate; if GPSTracker cannot get a location, lat and lon both stay 0.0 and
     * the saved latlng is "0.0,0.0".
     */
    private var lat:Double = 0.0
    var listView: ListView? = null
    /**
     * Holds the photos in the order added; it is created as an ArrayList in onCreate and cast back
     * to ArrayList to append. That order decides which photo goes under imagen_0 through imagen_4
     * on save.
     */
    var listFotoAgrimenzorList: List<ListFotoAgrimenzor>? = null
    private var lon:Double = 0.0
    /**
     * Absolute path of the file the camera writes into; set by createFile and decoded when the
     * capture result arrives.
     */
    private var mCurrentPhotoPath: String? = null
    private lateinit var obs : EditText
    private lateinit var realizado : EditText
    /**
     * FML passed in the starting intent, copied into the fml field when the views are set up.
     */
    private var fmlValidado : String = ""
    /**
     * Request codes 1 and 1000 keep camera and gallery results apart in onActivityResult; 101 and
     * 1001 do the same for the two permission requests.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val PERMISSION_REQUEST_CODE = 101

    val TAG = "MainOperacionesActivity"

    companion object {
        private const val IMAGE_PICK_CODE = 1000
        private const val PERMISSION_CODE = 1001
        private var dialog: AlertDialog? = null
        /**
         * Log tag used only for the upload parameters; TAG serves the other log lines.
         */
        const val tag = "FormActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_operaciones)
        // If the extra is absent (a user sent here straight from the main menu), the FML field
        // starts empty.
        fmlValidado = intent.getStringExtra("fml").orEmpty()
        Log.wtf("FMLvalidado",fmlValidado)
        // Location is taken only here, so a record saved later carries the position where the
        // screen was opened.
        gps = GPSTracker(this)
        if (gps!!.canGetLocation()) {
            lat = gps!!.getLatitude()
            lon = gps!!.getLongitude()
        } else {
            // Without a location the user only gets the settings prompt, and lat and lon keep 0.0.
            gps!!.showSettingsAlert()
        }
        // Views and listeners are set up before the list is created; the listeners read
        // listFotoAgrimenzorList only when clicked, by which time it exists.
        startActivityMethods()
        listFotoAgrimenzorList = ArrayList()
        listView = findViewById<ListView>(R.id.listView)
        // Restores the camera target path, so a capture that finishes after the activity is
        // recreated can still be decoded.
        savedInstanceState?.getString("photoPath")?.let { mCurrentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera may outlive this process: the path it writes to is kept with the screen.
        outState.putString("photoPath", mCurrentPhotoPath)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the username as a plain title item, e.g. "» USER1 «"; it has no id of its own, so a
        // tap falls through to the default handling.
        menu.add("» " + SharedApp.prefs.username.uppercase(Locale.US) + " «")
        val inflater = menuInflater
        inflater.inflate(R.menu.amojonamiento_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Clears the stored preferences, returns to the splash screen and stops the foreground
            // service, then finishes this screen.
            R.id.btn_trabajos_realizados -> {
                SharedApp.prefs.reset()
                startActivity(Intent(this, SplashActivity::class.java))
                ForegroundService.stopService(this)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startActivityMethods() {
        getViewElements()
        setListeners()
    }

    private fun getViewElements() {
        fml = findViewById(R.id.fml)
        // The FML is filled in before setListeners attaches the text watcher, so this initial text
        // is not rewritten.
        fml.setText(fmlValidado)
        realizado = findViewById(R.id.realizado)
        // The done count is limited by MinMaxFilter with the bounds "0" and "4".
        realizado.filters = arrayOf<InputFilter>(MinMaxFilter("0", "4"))
        obs = findViewById(R.id.obs)
        btnFotomojon = findViewById(R.id.btn_fotomojon)
        btnGuardarmojon = findViewById(R.id.btn_guardarmojon)
    }

    private fun setListeners() {
        btnFotomojon.setOnClickListener {
            // Camera and storage read must both be granted before the source dialog opens;
            // otherwise both are requested and the answer arrives in onRequestPermissionsResult
            // under code 101.
            if (checkPersmission()){
                seleccionarOrigen()
            }else{
                requestPermission()
            }
        }

        btnGuardarmojon.setOnClickListener {
            // Checks run in order and stop at the first failure: FML, count, at least one photo,
            // then observations.
            if (fml.text.isEmpty()){
                Toast.makeText(this,"Debe indicar una FML",Toast.LENGTH_LONG).show()
            }else
            if (realizado.text.isEmpty()){
                Toast.makeText(this,"Debe indicar la cantidad realizada",Toast.LENGTH_LONG).show()
            }else
            if (listFotoAgrimenzorList!!.isEmpty()){
                Toast.makeText(this,"Debe agregar al menos una imagen",Toast.LENGTH_LONG).show()
            }else
            if (checkInt(realizado.text.toString().toInt()) && obs.text.isEmpty()){
                Toast.makeText(this,"Debe indicar las observaciones",Toast.LENGTH_LONG).show()
            }else
            {
                val values = ContentValues()
                values.put("fml", fml.text.toString())
                values.put("fecha", Vars.currentDate)
                values.put("hora", Vars.currentHour)
                values.put("latlng", lat.toString() + "," + lon.toString())
                // Photo slots that are not filled stay empty strings, so the request always
                // carries all five image keys. The local row only receives keys for photos that
                // exist.
                var imagen_0 = ""
                var imagen_1 = ""
                var imagen_2 = ""
                var imagen_3 = ""
                var imagen_4 = ""
                var i = 0
                // The list never holds more than five photos, so i stays within 0 to 4.
                for (foto in listFotoAgrimenzorList!!) {
                    values.put("imagen_$i", foto.getImageData())
                    if (i == 0 ){
                        imagen_0 = foto.getImageData()
                    }
                    if (i == 1 ){
                        imagen_1 = foto.getImageData()
                    }
                    if (i == 2 ){
                        imagen_2 = foto.getImageData()
                    }
                    if (i == 3 ){
                        imagen_3 = foto.getImageData()
                    }
                    if (i == 4 ){
                        imagen_4 = foto.getImageData()
                    }
                    i++
                }

                values.put("realizado", realizado.text.toString().toInt())
                values.put("obs", obs.text.toString())
                values.put("enviado", 0)
                // The database is left open here because the upload callback updates and then
                // closes it.
                val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
                val bd = admin.writableDatabase
                // insert returns the new row id, or -1 if the row could not be stored; that value
                // feeds both the transaction id and the later update.
                val lastId = bd.insert("mojones", null, values)

                // The transaction id joins row id, username and current date; for example, row 12
                // for user1 gives "12user1" followed by the date.
                SharedApp.prefs.transid = "${lastId}${SharedApp.prefs.username}${Vars.currentDate}"
                val parameters = listOf("token" to SharedApp.prefs.token,"transid" to SharedApp.prefs.transid,"fml" to fml.text.toString(),"latlng" to "${lat.toString()},${lon.toString()}","fecha" to Vars.currentDate,"hora" to Vars.currentHour, "imagen_0" to imagen_0, "imagen_1" to imagen_1, "imagen_2" to imagen_2, "imagen_3" to imagen_3, "imagen_4" to imagen_4,"realizado" to realizado.text.toString(),"obs" to obs.text.toString())
                // The token is filtered out before the parameters are logged.
                Log.d(tag,parameters.filterNot { it.first == "token" }.toString())
                // The parameters are sent as form fields. The callback runs only when the response
                // arrives, after the code below has already moved on to the main menu.
                Fuel.post(API.registrarMojon(),parameters)
                    .responseString{ request, response, result ->
                        if(response.statusCode==201){
                            val values = ContentValues()
                            values.put("enviado", 1)
                            try {
                                // Targets the row whose mojon_id equals the id that insert
                                // returned.
                                bd.update("mojones", values, "mojon_id = ?", arrayOf(lastId.toString()))
                                bd.close()
                            }catch(e: Exception){
                                Log.wtf("$TAG localizedMessage",e.localizedMessage)
                                Log.wtf("$TAG message",e.message)
                                e.stackTrace
                            }
                            Log.w(TAG, "mojón actualizado...")
                        }else{
                            // The connection is closed on this path too, since the save handler
                            // left it open.
                            bd.close()
                            Log.wtf("$TAG MOJON statusCode",response.statusCode.toString())
                            Log.wtf("$TAG MOJON responseMessage",response.responseMessage)
                        }
                    }
                // The toast and the navigation do not wait for the upload, so "Datos guardados"
                // reflects only the local insert.
                Toast.makeText(this, "Datos guardados", Toast.LENGTH_LONG).show()
                btnFotomojon.setImageResource(R.drawable.no_image)
                startActivity(Intent(this, MainMenuActivity::class.java))
            }
        }
        fml.addTextChangedListener(
                object: TextWatcher {
                    // Replaces "*", "#" and "," with "-", e.g. "12*3#4" becomes "12-3-4".
                    // Replacing the text inside this callback would fire afterTextChanged again,
                    // which is why the watcher is detached around the edit.
                    override fun afterTextChanged(s: Editable?) {
                        // clears the listener and do the text manipulation
                        fml.removeTextChangedListener(this)
                        // Do the manipulation which you want
                        var newText = s.toString().replace("*", "-").replace("#","-").replace(",", "-")
                        // Then change the text in editText
                        s!!.replace(0, s.length, newText)
                        // Don't forget to add back the listener
                        fml.addTextChangedListener(this)
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                }
        )
    }

    /**
     * Sends a prepared JSON body with a 4000 ms timeout while a dialog covers the screen. The
     * reply is parsed as JSON, and its boolean "status" picks the toast shown.
     */
    private fun postingData(bodyJson: String, lastId: Long) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Enviando datos")
        builder.setMessage("Esperar ...")
        // Not cancelable, so the dialog stays up until the response callback dismisses it.
        builder.setCancelable(false)

        alertDialog = builder.create()
        alertDialog.show()

        Fuel.post(API.registrarMojon())
            .jsonBody(bodyJson)
            .timeout(4000)
            .responseString { _, _, result ->

                Log.wtf("$TAG result: ",result.get())
                btnFotomojon.setImageResource(R.drawable.no_image)
                // The dialog is dismissed on success and on failure alike, before the result is
                // examined.
                alertDialog.dismiss()

                when (result) {
                    is Result.Success -> {
                        runOnUiThread { // Stuff that updates the UI
                            val myResponse = Gson().fromJson(result.get(), JsonObject::class.java)
                            if (myResponse.get("status").asBoolean) {
                                Toast.makeText(this, "Guardado", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this, "No se ha guardado", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }
                    is Result.Failure -> {
                        //aqui error del endpoint
                        val ex = result.error

                        Log.wtf(TAG, ex.localizedMessage)
                        // Failures show the shared Vars.testErrorMessage text.
                        Toast.makeText(this, Vars.testErrorMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    /**
     * Code 1001 comes from the gallery button, which asks for storage read only. Code 101 comes
     * from requestPermission, which asks for storage read and camera, and both must be granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode == PERMISSION_CODE){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // After a grant, the source dialog is opened again rather than the gallery
                // directly.
                seleccionarOrigen()
            }
            else{
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }else if (requestCode == PERMISSION_REQUEST_CODE){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                seleccionarOrigen()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Offers the camera on the negative button and the gallery on the positive button.
     */
    private fun seleccionarOrigen() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Seleccionar origen")
        alertDialogBuilder.setNegativeButton("Cámara") { _, _ ->
            if (checkPersmission()){
                takePicture(REQUEST_IMAGE_CAPTURE)
            }else{
                requestPermission()
            }
        }
        alertDialogBuilder.setPositiveButton("Galería") { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    //permission was not enabled
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        PERMISSION_CODE)
                } else {
                    //permission already granted
                    pickImageFromGallery()
                }
            } else {
                //system OS is < Marshmallow
                pickImageFromGallery()
            }
        }
        alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * The parameter shadows the field of the same name and is passed on as the request code.
     */
    private fun takePicture(REQUEST_IMAGE_CAPTURE: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // createFile also sets mCurrentPhotoPath. The camera writes the full image to that file,
        // so the result intent carries no picture and onActivityResult decodes the file instead.
        val f = createFile()
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(this,
            "py.com.idesa.docufotos.provider", f))
        startActivityForResult(intent,REQUEST_IMAGE_CAPTURE)
    }


    /**
     * Results are ignored once five photos are held, so a sixth pick or capture is dropped without
     * notice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //OBTENEMOS imagen desde la galeria
        if (listFotoAgrimenzorList!!.size < 5){
            IMG_P = listFotoAgrimenzorList!!.size + 1
        // Gallery branch: the full-size bitmap is shown in the list, while the uploaded data is
        // the 750 px wide copy.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE){
            val selectedImage: Uri? = data!!.data
            try {
                // getBitmap loads the whole image at full resolution.
                val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, selectedImage)

                val stream = ByteArrayOutputStream()
                var compressQuality = 5
                // Compress image to lower quality scale 1 - 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream)
                // This targets a width of 750 px as a percentage, so the height keeps the aspect
                // ratio. For example, a 3000×4000 image gives 25 and a height of 1000, and a
                // 4000×3000 image gives 18.75 and a height of 562.
                val resizeScale = 75000f / bitmap.width
                val newBitmap = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * resizeScale / 100).toInt(), false)
                val byteArray = BitmapUtils.convertBitmapToByteArray(newBitmap)
                // From Android 8.0 (API 26), java.util.Base64 gives one unbroken string. Older
                // versions use android.util.Base64 with DEFAULT, which wraps lines at 76
                // characters, so the stored text differs by version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (listFotoAgrimenzorList as ArrayList<ListFotoAgrimenzor>).add(
                        ListFotoAgrimenzor(BitmapDrawable(resources, bitmap), "Foto $IMG_P", Base64.getEncoder().encodeToString(byteArray)))
                } else {
                    (listFotoAgrimenzorList as ArrayList<ListFotoAgrimenzor>).add(
                        ListFotoAgrimenzor(BitmapDrawable(resources, bitmap), "Foto $IMG_P", android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)))
                }
                // A new adapter is built over the same list after each addition, so the list view
                // shows the new photo.
                val adapter = ListFotosAgrimenzorAdapter(this, R.layout.list_fotos_agrimenzor, listFotoAgrimenzorList)
                listView!!.adapter = adapter
                // The photo section becomes visible once the first photo is in.
                findViewById<LinearLayout>(R.id.linearlayoutFotos).visibility = View.VISIBLE

            } catch (e: IOException) {
                e.printStackTrace()

                // A failed read shows a toast and adds nothing to the list.
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }
        }

        //OBTENEMOS imagen desde la camara
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Camera branch: the file is decoded, scaled to 750 px wide, then rotated 90 degrees.
            // For example, 4000×3000 becomes 750×562 and then 562×750. The list shows
            // compressedBitmap unrotated, while the upload data comes from the rotated copy.
            val bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
            val compressedBitmap = BitmapUtils.compressBitmap(bitmap, 10)
            var resizeScale = 75000f / compressedBitmap.width
            val newBitmap = Bitmap.createScaledBitmap(compressedBitmap, 750, (compressedBitmap.height * resizeScale / 100).toInt(), false)
            val matrix = Matrix()
            // The rotation is applied to every camera photo, whatever the orientation it was
            // stored in.
            matrix.postRotate(90F)
            val rotatedBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.width, newBitmap.height, matrix, true)
            val byteArray = BitmapUtils.convertBitmapToByteArray(rotatedBitmap)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (listFotoAgrimenzorList as ArrayList<ListFotoAgrimenzor>).add(
                    ListFotoAgrimenzor(BitmapDrawable(resources, compressedBitmap), "Foto $IMG_P", Base64.getEncoder().encodeToString(byteArray)))
            } else {
                (listFotoAgrimenzorList as ArrayList<ListFotoAgrimenzor>).add(
                    ListFotoAgrimenzor(BitmapDrawable(resources, compressedBitmap), "Foto $IMG_P", android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)))
            }
            val adapter = ListFotosAgrimenzorAdapter(this, R.layout.list_fotos_agrimenzor, listFotoAgrimenzorList)
            listView!!.adapter = adapter
            findViewById<LinearLayout>(R.id.linearlayoutFotos).visibility = View.VISIBLE

            }
        }
    }

    /**
     * True only when both camera and storage read permissions are granted.
     */
    private fun checkPersmission(): Boolean{
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)
    }

    private fun requestPermission(){
        // Both permissions are asked for in one request under code 101.
        ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA),PERMISSION_REQUEST_CODE)
    }

    /**
     * Creates an empty temporary file named JPEG_ plus a yyyyMMdd_HHmmss stamp, random digits and
     * .jpg, in the app's external Pictures folder. Its absolute path is recorded in
     * mCurrentPhotoPath.
     */
    @Throws(IOException::class)
    private fun createFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable, and createTempFile
        // then falls back to the system temporary directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            mCurrentPhotoPath = absolutePath
        }
    }

    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        // Only image content types are offered; the result arrives under IMAGE_PICK_CODE.
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * Returns true only for 0, since any other value fails one of the two bounds; for example, 3
     * fails value <= 0.
     */
    fun checkInt(value:Int):Boolean{
        return value >= 0 && value <= 0
    }



}
