/*
 * Records a fuel load for the vehicle held in Vars.vehicle: a quantity, an observation, the
 * current kilometre or hour-meter reading and an optional photo. onCreate fills the header and
 * reading, picks the unit label, then wires the buttons. The add-photo button checks permissions
 * and offers camera or gallery; onActivityResult scales the chosen image, stores it Base64-encoded
 * in the shared Vars.tmpImage and previews it. Submit validates the form, writes the load to the
 * local checks table, raises the vehicle's stored reading in moviles, clears Vars.tmpImage and
 * finishes. The camera file path is kept in the companion object and the saved state, so it
 * survives a recreated activity.
 */
package py.com.idesa.docufotos.sections.vehicles.checks

import android.Manifest
import android.app.Activity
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
import kotlinx.android.synthetic.main.activity_load_fuel.*
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckHistoryResponse
import py.com.idesa.docufotos.utils.BitmapUtils

class LoadFuelActivity : AppCompatActivity() {
    private val logTag = "LoadFuelActivity"
    /**
     * Holds whichever dialog was shown last, either the camera/gallery chooser or the progress
     * dialog of postFuelData, which dismisses it when the response arrives.
     */
    private lateinit var activeDialog: AlertDialog
    /**
     * Set by startActivityMethods and only read by the empty-reading toast on submit, so that
     * message names the right unit.
     */
    private lateinit var unidadMedida: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_fuel)
        // Restored before anything else so that a camera result delivered to a recreated activity
        // still decodes the file the camera wrote.
        savedInstanceState?.getString("mCurrentPhotoPath")?.let { mCurrentPhotoPath = it }
        startActivityMethods()
        Log.w(logTag,"test")
    }
    private fun startActivityMethods() {
        Vars.setMovMaqCabecera(this@LoadFuelActivity, travelsHeaderChapa,movTypeTitle, movMaqCabeceraContainer, movMaqCabKm)
        // Prefills the field with the stored reading, which is also the floor the subtract button
        // enforces.
        inputFuelKm.setText( Vars.vehicle.KMHM.toString() )

        // seteo la unidad de medida
        if (Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA)
        {
            unidadMedida = "horómetro"
            inputFuelKm.hint = "Horómetro"
        }
        else
        {
            unidadMedida = "kilómetro"
        }
        loadListeners()
    }
    private fun loadListeners() {
        btnKmAdd.setOnClickListener {
            // An empty field counts from the vehicle's stored reading.
            val currentKm  = (inputFuelKm.text.toString().toIntOrNull() ?: Vars.vehicle.KMHM) + 1
            inputFuelKm.setText(currentKm.toString() )
        }

        // seteo el listener del boton substract
        btnKmSub.setOnClickListener {
            // With a stored reading of 1500 and the field at 1500, this gives 1499, which is below
            // the floor, so a toast appears and the field stays unchanged; an empty field also
            // counts from 1500 and is refused the same way.
            val currentKm  = (inputFuelKm.text.toString().toIntOrNull() ?: Vars.vehicle.KMHM) - 1
            if( currentKm < Vars.vehicle.KMHM )
            {
                Toast.makeText(this, "no puede ser un valor inferior al actual", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            inputFuelKm.setText(currentKm.toString() )
        }

        btnFuelAddPhoto.setOnClickListener {
            // Both camera and storage permissions must already be granted before the source
            // chooser opens, even if the user then picks the gallery.
            if (checkPersmission())
                seleccionarOrigen()
            else
                requestPermission()
        }
        // Botón confirmar
        btnLoadFuelSubmit.setOnClickListener {
            // Only emptiness is checked, quantity first and then the reading; the first empty
            // field stops the submit with its own toast.
            if( inputCheckCantidad.text.toString().isEmpty() )
            {
                Toast.makeText(this, "Debes indicar la cantidad", Toast.LENGTH_SHORT).show()
            }
            else if( inputFuelKm.text.toString().isEmpty() )
            {
                Toast.makeText(this, "debes indicar el valor del $unidadMedida", Toast.LENGTH_SHORT).show()
            }
            else
            {
                postFuelDataLocal()
            }
        }
    }
    private fun postFuelDataLocal()
    {
        // Opens the local database, stores the load as one row of checks and then raises the
        // vehicle's reading, so the form is saved without waiting for a network call.
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        val registro = ContentValues()
        registro.put("nmovil", Vars.vehicle.NMOVIL)
        // check_id 1 is the same value postFuelData sends as IDMOVCHECK.
        registro.put("check_id", 1)
        registro.put("obs", inputCheckObs.text.toString() )
        registro.put("cantidad", inputCheckCantidad.text.toString() )
        registro.put("km",inputFuelKm.text.toString() )
        // Vars.tmpImage holds the Base64 photo from onActivityResult, or whatever it held before
        // if no photo was taken in this form.
        registro.put("photo",Vars.tmpImage )
        registro.put("enviado",2 )
        db.insert("checks", null, registro)
        db.close()
        // Cleared after the insert because Vars.tmpImage is shared and would otherwise attach this
        // photo to the next form.
        Vars.tmpImage = ""
        updateKmLocal(inputFuelKm.text.toString().toInt(), Vars.vehicle.NMOVIL)
        Vars.vehicle.KMHM = inputFuelKm.text.toString().toInt()
        finish()
    }
    private fun updateKmLocal( inputKm : Int, nmovil:Int)
    {
        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val db = admin.writableDatabase
        val updatedValues = ContentValues()
        updatedValues.put("kmhm", inputKm)
        // Only the moviles row whose nmovil matches this vehicle gets the new reading;
        // updateKmLocal then mirrors it into the in-memory vehicle.
        db.update("moviles", updatedValues, "nmovil = $nmovil", null)
        db.close()
        Vars.vehicle.KMHM = inputKm
    }
    /**
     * Sends the same form fields to the API instead of the local database, showing a
     * non-cancelable dialog until the response arrives.
     */
    private fun postFuelData(){
        val urlPostCheck = API.hostName + "/vehicle/check/"
        Log.d(logTag, "postCheckData($urlPostCheck)")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Registrando carga")
        // The message warns about the wait only when a Base64 photo is attached, since that makes
        // the request much larger.
        if( Vars.tmpImage.isEmpty() )
        {
            builder.setMessage("Conectando ...")
        }
        else
        {
            builder.setMessage("Se ha adjuntado una imagen. Esto puede tardar un poco.")
        }
        builder.setCancelable(false)

        activeDialog = builder.create()
        activeDialog.show()

        // The session token comes from shared preferences and goes with the form fields; PHOTO is
        // the Base64 text, or the contents of Vars.tmpImage as they stand.
        val parameters = listOf(
            "token" to  SharedApp.prefs.token,
            "NMOVIL" to Vars.vehicle.NMOVIL,
            "IDMOVCHECK" to "1",
            "OBS" to inputCheckObs.text.toString(),
            "CANTIDAD" to inputCheckCantidad.text.toString(),
            "KM" to inputFuelKm.text.toString(),
            "PHOTO" to Vars.tmpImage
        )
        Log.w(logTag, parameters.toString())
        Fuel.post(urlPostCheck, parameters).responseString { _, response, result ->
            Log.w(logTag, "response.statusCode: ${response.statusCode}")
            activeDialog.dismiss()
            // Only status 200 counts as success; any other code, including other 2xx codes, takes
            // the error branch with the code and message shown.
            if (response.statusCode == 200) {                   // do something with response if statuscode 200 else print error
                runOnUiThread {
                    Log.w(logTag, "result.get(): ${result.get()}")
                    try
                    {
                        val jsonResult = result.get()
                        val gson = Gson()
                        val res  = gson.fromJson(jsonResult, CheckHistoryResponse::class.java)
                        // A 200 response can still carry errors; then they are shown and the
                        // activity stays open so the user can retry.
                        if( res.errors.size > 0 )
                        {
                            Toast.makeText(this, res.errors.toString(), Toast.LENGTH_SHORT).show()
                            Log.e(logTag,res.errors.toString())
                        }
                        else
                        {
                            // On success the returned history and options replace the shared
                            // copies, the photo is cleared and the new reading becomes the
                            // vehicle's stored one before closing.
                            Vars.check_history = res.checks
                            Vars.check_options = res.options
                            Toast.makeText(this, "Carga de combustible registrada!", Toast.LENGTH_SHORT).show()
                            Vars.tmpImage = ""
                            Vars.vehicle.KMHM = inputFuelKm.text.toString().toInt()
                            finish()
                        }
                    }
                    catch (ex:Exception)
                    {
                        Toast.makeText(this, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                        Log.e(logTag, ex.localizedMessage)
                    }

                }
            } else {
                runOnUiThread {
                    Toast.makeText(this,"Error en la conexión. ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                    Log.e(logTag,"Error en la conexión. ${response.statusCode} ${response.responseMessage}")
                }
            }
        }
    }

    private fun seleccionarOrigen()
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")
        // Camera is the negative button and gallery the positive one; the camera choice checks
        // permissions again because they can change while the dialog is open.
        builder.setNegativeButton("Cámara"){dialogInterface, which ->
            if (checkPersmission())
                takePicture()
            else
                requestPermission()
        }
        builder.setPositiveButton("Galería"){dialogInterface , which ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_DENIED){
                    //permission denied
                    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE);
                    requestPermissions(permissions,
                        PERMISSION_CODE
                    );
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
        // Create the AlertDialog
        activeDialog = builder.create()
        activeDialog.show()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            PERMISSION_REQUEST_CODE -> {
                // The indices follow requestPermission's order: index 0 is storage and index 1 is
                // camera, and both must be granted to reopen the chooser.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    seleccionarOrigen()
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
            // Answer to the gallery's storage-only request; on grant the chooser opens again
            // instead of going straight to the gallery.
            PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission from popup granted
                   seleccionarOrigen()
                }
                else{
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun takePicture(){
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File? = createFile()
        // The camera app cannot write to a plain file path, so the file is shared through a
        // content URI whose authority must match a FileProvider declared for the app.
        val photoURI: Uri = FileProvider.getUriForFile(this, "py.com.idesa.docufotos.provider", photoFile!!)
        // With EXTRA_OUTPUT the camera writes the full photo to that file, and the result intent
        // carries no image, which is why the capture branch decodes from mCurrentPhotoPath.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery results carry the chosen image's URI in data; the camera branch below reads the
        // file created by takePicture instead.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE){
            val imageUri: Uri? = data!!.data
            try {
                @Suppress("DEPRECATION")
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                val kb = 1000
                var x  : Int = kb *  75
                val width: Int = bitmap.width.toInt()
                // ratio is the percentage that scales the width to 750 pixels, in integer
                // division: a 3000x4000 image gives ratio 75000 / 3000 = 25 and a new size of 750
                // by 4000 * 25 / 100 = 1000.
                var ratio = x / width
                val newWidth: Int = (kb * 0.75).toInt()
                var newHeigth = bitmap.height.toInt() * ratio / 100

                var compressedImage = Bitmap.createScaledBitmap(bitmap, newWidth , newHeigth, false)
                var byteArray = BitmapUtils.convertBitmapToByteArray(compressedImage)
                var base64 : String
                // Both encoders produce standard Base64, but android.util.Base64.DEFAULT breaks
                // lines every 76 characters while java.util.Base64.getEncoder adds no line breaks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    base64 = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
                } else {
                    base64 = java.util.Base64.getEncoder().encodeToString(byteArray)
                }
                Vars.tmpImage = base64
                // The scaled bitmap is shown on the add-photo button itself as the preview.
                btnFuelAddPhoto.setImageBitmap(compressedImage)

            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }
        }
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Decodes the full-size photo the camera wrote to the file from createFile, then
            // passes it through BitmapUtils.compressBitmap with 20 before the same 750-pixel
            // scaling as the gallery branch.
            var bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
            bitmap = BitmapUtils.compressBitmap(bitmap, 20)
            val kb = 1000
            var x  : Int = kb *  75
            val width: Int = bitmap.width.toInt()
            var ratio = x / width
            var newWidth: Int = (kb * 0.75).toInt()
            var newHeigth = bitmap.height.toInt() * ratio / 100

            var compressedImage = Bitmap.createScaledBitmap(bitmap, newWidth , newHeigth, false)
            val matrix = Matrix()
            // A 90 degree turn swaps the sides, so a 750x1000 scaled photo is stored and previewed
            // as 1000x750; the final true applies filtering while the image is transformed.
            matrix.postRotate(90f)
            compressedImage = Bitmap.createBitmap(compressedImage, 0, 0, compressedImage.width, compressedImage.height, matrix, true)

            var byteArray = BitmapUtils.convertBitmapToByteArray(compressedImage)
            var base64 : String
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                base64 = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
            } else {
                base64 = java.util.Base64.getEncoder().encodeToString(byteArray)
            }
            Vars.tmpImage = base64
            btnFuelAddPhoto.setImageBitmap(compressedImage)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera may outlive this process; the path comes back with the saved state.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath)
    }

    private fun checkPersmission(): Boolean {
        // Returns true only when both camera and storage permissions are granted; it gates the
        // add-photo button and the camera choice.
        val permission1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
        val permission2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        return permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED
    }
    private fun requestPermission() {
        val permissionList = mutableListOf<String>()
        permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionList.add(android.Manifest.permission.CAMERA)
        // Storage is requested first and camera second, the order onRequestPermissionsResult
        // relies on when it reads the results by index.
        ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), PERMISSION_REQUEST_CODE)
    }
    private fun createFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random digits after the prefix, so two photos within the same second
        // still get distinct names; the folder is the app's own external Pictures directory, and a
        // null directory falls back to the system temp folder.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // onActivityResult decodes the photo from this path. It is kept in the companion
            // object and in the saved state, so it outlives a recreated activity and the process.
            mCurrentPhotoPath = absolutePath
        }
    }
    private fun pickImageFromGallery(){
        //Pick image
        val intent = Intent(Intent.ACTION_PICK)
        // ACTION_PICK with an image type lets the user choose one image; its URI returns to
        // onActivityResult under IMAGE_PICK_CODE.
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }
    companion object {
        const val tag = "FormActivity"
        private val REQUEST_PERMISSION_LOCATION = 10
        /**
         * Kept in the companion object so every instance of this activity shares the path between
         * takePicture and onActivityResult.
         */
        private var mCurrentPhotoPath : String? = null
        private var dialog: AlertDialog? = null
        /**
         * The request codes are distinct so onRequestPermissionsResult and onActivityResult can
         * tell the two permission requests and the two image sources apart.
         */
        private const val PERMISSION_REQUEST_CODE = 101
        private const val PERMISSION_CODE = 1001 //get image from gallery
        private const val IMAGE_PICK_CODE = 1000
        private const val REQUEST_IMAGE_CAPTURE = 1
    }
}
