/*
 * Captures photos for the GIS record named by the gis_id extra and stores each one as Base64 text
 * in a gisphoto row. The camera writes to a temporary file whose path is kept in
 * mCurrentPhotoPath. onActivityResult reads that file back, compresses and rescales it, and leaves
 * the encoded text in GisAux.inputImage. onResume then shows that image, and reveals the save and
 * continue buttons only while inputImage is non-empty. Save and continue both insert the photo and
 * clear inputImage; save also sets enviado on the gisobj row and closes the screen, while continue
 * opens the camera again.
 */
package py.com.idesa.docufotos.sections.gis

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.utils.BitmapUtils

class GisFotoActivity : BaseActivity() {
    private lateinit var tituloCapa : TextView
    private lateinit var btnGisPhoto : ImageButton
    private lateinit var btnGisGuardar : Button
    private lateinit var btnGisContinuar : Button

    /**
     * These are filled from the intent extras in onCreate; a missing extra becomes the text
     * "null", because toString is called on the nullable result.
     */
    private lateinit var capa : String
    private lateinit var capa_id : String
    /**
     * Links each gisphoto row to its record, and is the WHERE argument when save updates gisobj.
     */
    private lateinit var gis_id : String

    /**
     * mCurrentPhotoPath and dialog live in the companion, so every instance of this activity
     * shares them rather than each screen having its own.
     */
    companion object {
        val tag = "GisFotoActivity"
        /**
         * IMAGE_PICK_CODE and REQUEST_IMAGE_CAPTURE tell onActivityResult which launch returned;
         * PERMISSION_CODE (gallery) and PERMISSION_REQUEST_CODE (camera) do the same for
         * onRequestPermissionsResult.
         */
        private const val IMAGE_PICK_CODE = 1000
        private const val PERMISSION_CODE = 1001
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val PERMISSION_REQUEST_CODE = 101
        private lateinit var dialog: AlertDialog
        /**
         * createFile writes this before the camera starts, and onActivityResult reads it. The
         * capture result carries no path, so this is the only link to the saved file.
         */
        private var mCurrentPhotoPath: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gis_foto)

        // Obtener los argumentos del intent
        capa = intent.getStringExtra("capa").toString()
        capa_id = intent.getStringExtra("capa_id").toString()
        gis_id = intent.getStringExtra("gis_id").toString()
        // This runs after the extras are read, because changeViewElements puts capa in the title.
        startActivityMethods()
    }

    /**
     * The views must be found first, because the later two methods touch lateinit fields that
     * would throw if still unset.
     */
    private fun startActivityMethods(){
        getViewElements()
        changeViewElements()
        setListeners()
    }

    private fun getViewElements(){
        tituloCapa = findViewById(R.id.tituloCapa)
        btnGisPhoto = findViewById(R.id.btnGisPhoto)
        btnGisGuardar = findViewById(R.id.btnGisGuardar)
        btnGisContinuar = findViewById(R.id.btnGisContinuar)
    }

    private fun changeViewElements(){
        tituloCapa.text = "Foto "+capa
    }

    private fun setListeners(){
        btnGisPhoto.setOnClickListener {
            // If camera or storage permission is missing, it asks for both. The camera then opens
            // from onRequestPermissionsResult once both are granted.
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }
        // Stores the pending photo, sets enviado to 0 on the matching gisobj row, then clears the
        // shared image and closes the screen.
        btnGisGuardar.setOnClickListener {
            val admin =
                AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
            val bd = admin.writableDatabase
            val registroPhoto = ContentValues()
            registroPhoto.put("gis_id", gis_id)
            // The column holds the Base64 text itself, not a file path.
            registroPhoto.put("photo", GisAux.inputImage)

            bd.insert("gisphoto", null, registroPhoto)

            val registroGis = ContentValues()
            registroGis.put("enviado", 0)

            // The ? placeholder is bound to gis_id from the arguments array, so the id is never
            // spliced into the SQL text.
            val condicionWhereG = "gis_id = ?"
            val argumentosWhere: Array<String?> = arrayOf(gis_id)

            bd.update("gisobj",registroGis, condicionWhereG, argumentosWhere)

            bd.close()
            // Clearing matters because GisAux outlives this activity; a leftover string would show
            // as a ready photo the next time onResume runs.
            GisAux.inputImage = ""
            finish()
        }
        // Saves the current photo without touching gisobj and without closing, then opens the
        // camera for the next one; unlike the photo button, it does not check permissions first.
        btnGisContinuar.setOnClickListener {
            val admin =
                AdminSQLiteOpenHelper(this, Vars.DBname, null, Vars.DBversion)
            val bd = admin.writableDatabase
            val registroPhoto = ContentValues()
            registroPhoto.put("gis_id", gis_id)
            registroPhoto.put("photo", GisAux.inputImage)

            bd.insert("gisphoto", null, registroPhoto)
            bd.close()

            // Cleared before the camera opens, so if the capture is cancelled, onResume hides both
            // buttons again.
            GisAux.inputImage = ""
            takePicture()
        }

    }

    override fun onResume() {
        super.onResume()
        Log.w(tag, "onResume()")
        // When returning from the camera, onActivityResult runs before onResume, so a newly
        // encoded photo is already here.
        if(GisAux.inputImage.length > 0){
            // java.util.Base64 exists only from API 26 (O). Encoding in onActivityResult takes the
            // same branch, so on a given device both sides use the same codec.
            val imageBytes =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getDecoder().decode(GisAux.inputImage)
            } else {
                android.util.Base64.decode(GisAux.inputImage, android.util.Base64.DEFAULT)
            }
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0 , imageBytes.size )
            btnGisPhoto.setImageBitmap(bitmap)
            btnGisContinuar.visibility = View.VISIBLE
            btnGisGuardar.visibility = View.VISIBLE
        }
        else {
            // INVISIBLE rather than GONE keeps their layout space, so other views do not shift
            // when the buttons appear.
            btnGisGuardar.visibility = View.INVISIBLE
            btnGisContinuar.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        Log.w(tag, "onStart()")
    }

    /**
     * Offers camera or gallery in a dialog. The gallery path asks for READ_EXTERNAL_STORAGE at
     * runtime only on API 23 (M) and later, where runtime permissions exist.
     */
    private fun seleccionarOrigen() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")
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
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_CODE)
                } else {
                    pickImageFromGallery();
                }

            } else {
                pickImageFromGallery();
            }
        }
        // Stored in the companion, so it holds the latest dialog created by any instance.
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Routes by request code: PERMISSION_CODE comes from the gallery request in seleccionarOrigen,
     * and PERMISSION_REQUEST_CODE from requestPermission for the camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE) {
            // Index 0 is READ_EXTERNAL_STORAGE and index 1 is CAMERA, matching the order in
            // requestPermission; both must be granted.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePicture()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

        /**
         * The file is created first, so its path is recorded before the camera runs. The camera
         * app writes the full-size image to the given URI instead of returning it in the result
         * Intent.
         */
        private fun takePicture() {

            val takePictureIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            val photoFile = createFile()

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val photoUri = FileProvider.getUriForFile(this, "py.com.idesa.docufotos.provider", photoFile)

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
                data!!.data
            } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

                //Recuperar foto de la memoria
                val originalBitmap  = BitmapFactory.decodeFile(mCurrentPhotoPath)
                // Vars.bitmapQuality sets the compression; the compressed bitmap appears on the
                // button before the resize below.
                val compressedBitmap  = BitmapUtils.compressBitmap(originalBitmap, Vars.bitmapQuality)
                btnGisPhoto.setImageBitmap(compressedBitmap)

                // Worked example: 4000x3000 gives porcentaje 750*100.0/4000 = 18.75, so the result
                // is 750x562. A width under 750 scales up instead.
                val nuevoAnchoImagen = 750

                // Obtener el ancho  original de la imagen
                val anchoOriginal = compressedBitmap.width

                // Calcular el porcentaje de acuerdo con la relación entre el nuevo ancho  y el ancho original
                val porcentaje = ( nuevoAnchoImagen * 100.0)/anchoOriginal

                //Calcular el nuevo alto
                val nuevoAltoImagen = (( compressedBitmap.height * porcentaje)/100).toInt()

                // Crear un nuevo Bitmap con las dimensiones deseadas
                val bitmapRedimensionado = Bitmap.createScaledBitmap(compressedBitmap, nuevoAnchoImagen, nuevoAltoImagen, false)

                // The resized bitmap is what gets encoded. onResume decodes this same text for
                // display, and both save buttons store it as it is.
                GisAux.inputImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Base64.getEncoder().encodeToString(BitmapUtils.convertBitmapToByteArray(bitmapRedimensionado))
                } else {
                    android.util.Base64.encodeToString(BitmapUtils.convertBitmapToByteArray(bitmapRedimensionado), android.util.Base64.DEFAULT)
                }
            }
        }

    /**
     * Returns true only when both CAMERA and READ_EXTERNAL_STORAGE are granted; if either is
     * missing, callers go to requestPermission.
     */
    private fun checkPersmission() : Boolean{
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED))

    }

    private fun requestPermission(){
        // onRequestPermissionsResult reads the grant results by position, so this order must stay
        // as it is.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            ),
            PERMISSION_REQUEST_CODE
        )
    }

    private fun createFile(): File {
        // Locale.US keeps the digits ASCII whatever the device language. createTempFile also adds
        // a unique part after the prefix, so two photos taken in the same second still get
        // separate files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // This is the app-specific pictures folder; if it is null, createTempFile falls back to
        // the default temporary directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save the path to read the photo back later
            mCurrentPhotoPath = absolutePath
        }
    }

    /**
     * The chosen image comes back to onActivityResult under IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        //intent sirve para acceder a la galeria de imagenes
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }
}
