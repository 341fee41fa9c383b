/*
 * Collects one marker request: the position read when the screen opens, the typed count of mojones
 * and a single photo. It writes them as one row of the local amojonamientos table and then closes.
 * The photo button checks permissions and offers camera or gallery. onActivityResult scales the
 * image to 750 pixels wide before setPhoto keeps it as Base64. The Base64 text and the camera's
 * file path live in the companion object so they survive the trip to the camera app, and the path
 * also travels in the saved state. saveData runs only when both the count and a photo are present.
 */
package py.com.idesa.docufotos.sections.amojonamientos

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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.utils.BitmapUtils
import py.com.idesa.docufotos.utils.GPSTracker

/**
 * Opened by AmojonamientoClienteActivity (extras "ci" and "fml"). Shows the FML, takes the number
 * of markers (mojones) and one photo, and stores the request in amojonamientos with enviado = 0,
 * so the background sync sends it as PostAmojonamientos.
 */
class FormActivity : AppCompatActivity() {

    private lateinit var ci: String
    private lateinit var fml: String
    /**
     * Stay 0.0 when no location could be read, so the row then stores "0.0,0.0".
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)

        // A missing extra gives null, and toString() turns it into the text "null", which is then
        // shown and stored.
        ci = intent.getStringExtra("ci").toString()
        fml = intent.getStringExtra("fml").toString()

        // A new form starts without a photo; a form rebuilt after the camera keeps it.
        if (savedInstanceState == null) {
            inputImage = ""
        }
        // Restores the camera's target path when the process was recreated. onCreate runs before
        // onActivityResult, so the path is back before the photo is decoded.
        savedInstanceState?.getString("photoPath")?.let { mCurrentPhotoPath = it }

        // The position is read once, when the form opens, and stored with the request.
        val gps = GPSTracker(this)
        // When canGetLocation() is false, only the settings alert is shown, and the form can still
        // be saved with the 0.0 position.
        if (gps.canGetLocation()) {
            lat = gps.getLatitude()
            lon = gps.getLongitude()
        } else {
            gps.showSettingsAlert()
        }

        findViewById<TextView>(R.id.fml).text = fml

        setListeners()
    }

    private fun setListeners() {

        findViewById<ImageView>(R.id.btn_photo).setOnClickListener {
            // The chooser opens only once both camera and storage are granted. Otherwise the
            // request result (PERMISSION_REQUEST_CODE) reopens it.
            if (checkPersmission()) {
                seleccionarOrigen()
            } else {
                requestPermission()
            }
        }

        findViewById<Button>(R.id.btn_save).setOnClickListener {

            // The count is checked first, so at most one toast shows. Only emptiness is tested,
            // and the text is stored as typed.
            if (findViewById<EditText>(R.id.input_mojones).text.toString() == "") {
                Toast.makeText(this, "Debes indicar la cantidad de mojones solicitados", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (inputImage == "") {
                Toast.makeText(this, "Debes adjuntar al menos una foto", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            saveData()
        }
    }

    /**
     * Stores the request unsent; SyncResponseHandler posts it and marks it sent.
     */
    private fun saveData() {
        // Formatted in the device's time zone; Locale.US keeps the digits ASCII.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        val values = ContentValues()
        values.put("fml", fml)
        values.put("documento", ci)
        values.put("imagenes", inputImage)
        values.put("mojones", findViewById<EditText>(R.id.input_mojones).text.toString())
        values.put("latlng", "$lat,$lon")
        values.put("enviado", 0)
        values.put("created_at", now)
        values.put("updated_at", now)

        val admin = AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
        val bd = admin.writableDatabase
        // insert() returns the new row id, or -1 when the row could not be written. The toast and
        // finish() follow either way.
        val id = bd.insert("amojonamientos", null, values)
        bd.close()
        Log.w(tag, "amojonamiento id: $id")

        // Cleared so the next form opened in this process does not start with this photo.
        inputImage = ""
        Toast.makeText(this, "Datos guardados", Toast.LENGTH_LONG).show()
        finish()
    }

    companion object {
        const val tag = "FormActivity"
        /**
         * Each code marks which request a result or permission answer belongs to: 1 and 1000 come
         * back in onActivityResult, 1001 and 101 in onRequestPermissionsResult.
         */
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val IMAGE_PICK_CODE = 1000
        private const val PERMISSION_CODE = 1001
        private const val PERMISSION_REQUEST_CODE = 101
        /**
         * Set by createFile() when the camera is launched, kept in the saved state, and read back
         * in onActivityResult.
         */
        private var mCurrentPhotoPath: String? = null
        /**
         * Base64 of the photo to send; kept here so it outlives the activity while the camera runs.
         */
        private var inputImage: String = ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera may outlive this process: the path it writes to is kept with the screen.
        outState.putString("photoPath", mCurrentPhotoPath)
    }

    private fun seleccionarOrigen() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")

        // The button roles only set placement: negative opens the camera, positive the gallery.
        builder.setNegativeButton("Cámara") { _, _ ->
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }

        builder.setPositiveButton("Galería") { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    // The answer arrives with PERMISSION_CODE, and a grant reopens the chooser
                    // rather than the gallery itself.
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_CODE)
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

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // PERMISSION_CODE asks for storage alone; PERMISSION_REQUEST_CODE asks for storage
            // and camera, in that order.
            PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            PERMISSION_REQUEST_CODE -> {
                // Indexes 0 and 1 follow the order requestPermission() asks in: storage, then
                // camera.
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun takePicture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val f = createFile()

        // getUriForFile throws IllegalArgumentException if no provider with this authority covers
        // the file's folder.
        val photoURI: Uri = FileProvider.getUriForFile(
            this,
            "py.com.idesa.docufotos.provider",
            f
        )

        // The camera app writes the full-size image into the file behind this URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

        // The image goes to the file, not the result Intent, so onActivityResult reads it back
        // through mCurrentPhotoPath.
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            val imageUri: Uri? = data!!.data

            try {
                // Decodes the picked image at full size before scaling; an unreadable URI throws
                // IOException, handled below.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)

                // REDUCE SIZE: 750 wide, height scaled by the same percentage.
                val ratio = 75000f / bitmap.width
                // The new height is height × 750 / width. A 3000×4000 image gives ratio 25 and a
                // height of 4000 × 25 / 100 = 1000, so it becomes 750×1000.
                val newImage = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * ratio / 100).toInt(), false)

                setPhoto(newImage)

            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // REDUCE SIZE
            val bitmap = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(mCurrentPhotoPath), 20)
            // Same sizing as the gallery path, applied to the result of
            // BitmapUtils.compressBitmap.
            val ratio = 75000f / bitmap.width
            val newImage = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * ratio / 100).toInt(), false)

            // ORIENTATION FIX
            val matrix = Matrix()
            // Turns every camera photo 90 degrees clockwise whatever its recorded orientation, so
            // a 750×1000 image ends up 1000×750.
            matrix.postRotate(90F)
            val rotatedBitmap = Bitmap.createBitmap(newImage, 0, 0, newImage.width, newImage.height, matrix, true)

            setPhoto(rotatedBitmap)
        }
    }

    /** Keeps the photo as Base64 for the request and shows it on the photo button. */
    private fun setPhoto(bitmap: Bitmap) {
        val imageBytes = BitmapUtils.convertBitmapToByteArray(bitmap)

        // java.util.Base64 exists from Android O and its basic encoder adds no line breaks.
        // android.util.Base64.DEFAULT wraps the text every 76 characters, so the stored text
        // differs by version.
        inputImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(imageBytes)
        } else {
            android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
        }

        findViewById<ImageView>(R.id.btn_photo).setImageBitmap(bitmap)
    }

    private fun checkPersmission(): Boolean {
        // Both camera and storage must be granted; either one missing sends the caller to
        // requestPermission().
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        // Storage comes first and camera second; onRequestPermissionsResult reads grantResults in
        // this same order.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }

    @Throws(IOException::class)
    private fun createFile(): File {
        // createTempFile inserts random digits between prefix and suffix and creates the empty
        // file, so two photos in the same second still get distinct names.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // An app-specific folder; when it is null, createTempFile falls back to the system temp
        // folder.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Records the path before the camera starts, so onSaveInstanceState can keep it while
            // the camera app runs.
            mCurrentPhotoPath = absolutePath
        }
    }

    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // The chosen image's URI comes back in data.data with IMAGE_PICK_CODE.
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }
}
