/*
 * Lets a user file a request for boundary markers for a new client, with recipient, form fields
 * and one photo. onCreate loads the recipient list from the server into two parallel lists and a
 * spinner. Picking a spinner entry sets inputDestinatario. The photo button runs permission checks
 * and a camera-or-gallery chooser; onActivityResult scales the image, Base64-encodes it and stores
 * it in MojonPhoto.inputImage, which the save button checks before postData sends everything as
 * JSON. The photo string, the camera file path in the companion object and the single dialog field
 * are shared by these steps.
 */
package py.com.idesa.docufotos.sections.amojonamientos

import android.Manifest
import android.app.Activity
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.google.gson.Gson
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

class AmojonamientoClienteNuevoActivity : AppCompatActivity() {

    /**
     * Id of the chosen recipient. "0" means nothing is chosen yet, and the save button refuses to
     * send while it holds that value.
     */
    private var inputDestinatario = "0"
    /**
     * destinatarios and destinatariosId are parallel: index i in one belongs to index i in the
     * other. Index 0 holds the prompt text with id "0".
     */
    private var destinatarios = ArrayList<String>()
    private var destinatariosId = ArrayList<String>()
    /**
     * There is one dialog reference. The list load, the send and the source chooser each
     * overwrite it, so dismiss() acts on whichever was created last.
     */
    private lateinit var dialog: AlertDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setListeners, because findViewById returns views only
        // after it. The spinner gets its adapter later, when the recipient request answers.
        setContentView(R.layout.activity_amojonamiento_cliente_nuevo)
        // A request opened anew starts without a photo; one rebuilt after the camera keeps it.
        if (savedInstanceState == null) MojonPhoto.inputImage = ""
        savedInstanceState?.getString("photoPath")?.let { mCurrentPhotoPath = it }

        getDestinatarios()
        setListeners()

    }


    /**
     * Shows a blocking dialog and sends a GET with a 10-second timeout. On a 200 answer it fills
     * the parallel lists and builds the spinner. A parse error or any other status shows a toast
     * and closes the screen, since the form cannot be used without recipients.
     */
    private fun getDestinatarios(){

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Destinatarios")
        builder.setMessage("Obteniendo lista ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()

        Log.d(tag, "getDestinatarios()")

        val path = API.base() + "/amojonamiento/destinatarios/?token=${SharedApp.prefs.token}"
        // the token is not written to the log
        Log.w("path", path.substringBefore("?"))
        path.httpGet()
            .timeout(10000)
            .responseString { _, response, result ->
            dialog.dismiss()
            // Only status 200 counts as success; every other code, including other 2xx codes,
            // takes the error branch.
            if(response.statusCode == 200){
                try {
                    val result = Gson().fromJson(result.get(), DestinatariosResult::class.java)
                    Log.wtf(tag, result.destinatarios.toString() )
                    // The prompt goes in first so that spinner position 0 maps to id "0". The
                    // lists are appended to and never cleared, so each successful load adds to
                    // whatever they already hold.
                    destinatarios.add(Vars.selectDestinatarioMessage)
                    destinatariosId.add("0")
                    for (destinatario in result.destinatarios){
                        destinatarios.add(destinatario.name)
                        destinatariosId.add(destinatario.id)
                    }

                    runOnUiThread {
                        populateSpinner()
                    }

                } catch (e: Exception ){
                    Log.e(tag, e.localizedMessage)
                    runOnUiThread {
                        Toast.makeText(this, "Hubo un problema, favor volver a intentarlo", Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            } else {
                runOnUiThread {
                    Toast.makeText(this, "Hubo un problema, favor volver a intentarlo", Toast.LENGTH_LONG).show()
                    finish()
                }
                Log.wtf("ACNActivity statusCode", response.statusCode.toString())
                Log.wtf("ACNActivity responseMessage", response.responseMessage)
            }
        }

    }


    /**
     * The adapter wraps the destinatarios list, so the spinner shows the entries in list order,
     * with the prompt first.
     */
    private fun populateSpinner(){
        Log.d(tag, "populateSpinner()")

        val adapter = ArrayAdapter(this, R.layout.spinner_textview, destinatarios)
        findViewById<Spinner>(R.id.spinner).adapter = adapter
    }

    private fun setListeners() {

        try {
            findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    Log.w(tag, destinatarios[position])

                    // The id is found by position in the parallel list. With names ["prompt", "A"]
                    // and ids ["0", "7"], choosing position 1 sets "7", and choosing the prompt
                    // sets "0".
                    inputDestinatario = if (destinatarios[position] == Vars.selectDestinatarioMessage ) "0" else destinatariosId[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        } catch (e: Exception){
            Log.w(tag, e.localizedMessage)
        }

        // The chooser opens only when both camera and storage permission are held. Otherwise both
        // are requested, and onRequestPermissionsResult opens the chooser once they are granted.
        findViewById<ImageView>(R.id.btnPhoto).setOnClickListener{

            if (checkPersmission()){
                seleccionarOrigen()
            } else {
                requestPermission()
            }

        }

        findViewById<Button>(R.id.btnSave).setOnClickListener{


            // The checks run in order and the first failing one shows its message and stops the
            // send. Fields are compared with "", so a field holding only spaces passes.
            // inputApellido is not checked.
            if(inputDestinatario == "0"){
                Toast.makeText(this, "Debes indicar un destinatario", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.inputFML).text.toString() == "") {
                Toast.makeText(this, "Debes indicar una FML", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.inputMojones).text.toString() == "") {
                Toast.makeText(this, "Debes indicar la cantidad de mojones solicitados", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.inputCi).text.toString() == "") {
                Toast.makeText(this, "Es necesario agregar un Número de Cédula de Identidad", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.inputNombre).text.toString() == "") {
                Toast.makeText(this, "Es necesario al menos un nombre de referencia", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (MojonPhoto.inputImage == "") {
                Toast.makeText(this, "Debes adjuntar al menos una foto", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            postData()

        }

    }

    /**
     * The recipient, the form fields, the token and the Base64 photo go into one
     * PostMojonClienteNuevo, which Gson turns into the JSON body of the POST. On 200 the photo is
     * cleared and the screen closes. Otherwise the screen stays open with its data, so the user
     * can send again.
     */
    private fun postData(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Solicitud Cliente Nuevo")
        builder.setMessage("Enviando ...")
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()


        val post = PostMojonClienteNuevo()
        post.token  = SharedApp.prefs.token
        post.fml  = findViewById<EditText>(R.id.inputFML).text.toString()
        post.ci  = findViewById<EditText>(R.id.inputCi).text.toString()
        post.nombre  = findViewById<EditText>(R.id.inputNombre).text.toString()
        post.apellido  = findViewById<EditText>(R.id.inputApellido).text.toString()
        post.cantidad  = findViewById<EditText>(R.id.inputMojones).text.toString()
        post.destinatario = inputDestinatario
        Log.i(tag, post.toString())
        post.foto = MojonPhoto.inputImage

        val body: String = Gson().toJson(post)
        val path = API.base() + "/amojonamiento/clientenuevo/"
        Log.i(tag, path)

        path.httpPost()
            .jsonBody(body)
            .responseString { _, response, _ ->
                runOnUiThread { dialog.dismiss() }

                Log.d("ACNActivity statusCode", response.toString())
                if(response.statusCode == 200){
                    Log.w(tag, "actualizado..." )
                    runOnUiThread {
                        // Clearing the shared photo means the next request opened starts without
                        // one, and the save check asks for a new photo.
                        MojonPhoto.inputImage = ""
                        Toast.makeText(this, "¡Datos enviados!", Toast.LENGTH_LONG).show()
                        finish()
                    }

                } else {
                    runOnUiThread { Toast.makeText(this, "Hubo un problema, favor volver a intentarlo", Toast.LENGTH_LONG).show() }
                    Log.wtf("ACNActivity COBRANZA statusCode", response.statusCode.toString())
                    Log.wtf("ACNActivity COBRANZA responseMessage", response.responseMessage)
                }
            }

    }

    companion object {
        const val tag = "ACNActivity"
        /**
         * REQUEST_IMAGE_CAPTURE and IMAGE_PICK_CODE choose the branch in onActivityResult.
         * PERMISSION_CODE marks the storage-only request from the gallery button, and
         * PERMISSION_REQUEST_CODE marks the combined storage-and-camera request.
         */
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val IMAGE_PICK_CODE = 1000
        private const val PERMISSION_CODE = 1001
        private const val PERMISSION_REQUEST_CODE = 101
        /**
         * This is set by createFile() when the camera is launched, and kept in the saved state. It
         * is read back in onActivityResult, because with EXTRA_OUTPUT the photo is taken from this
         * file, not from the result intent.
         */
        private var mCurrentPhotoPath: String? = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera may outlive this process: the path it writes to is kept with the screen.
        outState.putString("photoPath", mCurrentPhotoPath)
    }

    /**
     * The negative button opens the camera and the positive one the gallery. On API 23 and up, the
     * gallery path asks for storage permission first and sends the answer under PERMISSION_CODE.
     */
    private fun seleccionarOrigen(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar origen")

        builder.setNegativeButton("Cámara", { dialog, id ->
            if (checkPersmission()){
                takePicture()
            } else {
                requestPermission()
            }
        })

        builder.setPositiveButton("Galería", { dialog, id ->
            //check runtime permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    //permission denied
                    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    //show popup to request runtime permission
                    requestPermissions(permissions, AmojonamientoClienteNuevoActivity.PERMISSION_CODE)
                } else{
                    //permission already granted
                    pickImageFromGallery();
                }
            }
            else{
                //system OS is < Marshmallow
                pickImageFromGallery();
            }
        })

        dialog = builder.create()
        dialog.show()
    }

    /**
     * The storage-only request carries one permission, so only index 0 is read. The combined
     * request lists storage then camera, so both indices are read. A grant reopens the chooser and
     * the user picks again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode){
            AmojonamientoClienteNuevoActivity.PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //permission from popup granted
                    seleccionarOrigen()
                }
                else{
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] ==  PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] ==  PackageManager.PERMISSION_GRANTED) {
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * createFile sets mCurrentPhotoPath. The FileProvider URI for that file goes in EXTRA_OUTPUT,
     * so the camera writes the full image there and onActivityResult reads it back from the path.
     * An IOException from createFile is not caught here.
     */
    private fun takePicture(){

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val f = createFile()

        val photoURI: Uri = FileProvider.getUriForFile(
            this,
            "py.com.idesa.docufotos.provider",
            f
        )

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)

    }

    /**
     * Only a RESULT_OK for one of the two request codes is handled. A cancelled pick or capture
     * changes nothing, so any earlier photo is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            val imageUri: Uri? = data!!.data

            try {
                // The picked image is decoded at full size from its content URI before it is
                // scaled down.
                var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)

                // REDUCE SIZE
                val ratio = 75000f / bitmap.width
                // Width is fixed at 750 and height is scaled by the same factor in percent. For a
                // 3000x4000 photo, ratio = 75000 / 3000 = 25, so height = 4000 * 25 / 100 = 1000,
                // giving 750x1000. The factor keeps its fraction, so the aspect ratio holds.
                val newImage = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * ratio / 100).toInt(), false)

                var imageBytes = BitmapUtils.convertBitmapToByteArray(newImage)

                // From API 26, java.util.Base64 gives one unbroken line. Below that,
                // android.util.Base64 with DEFAULT inserts line breaks, so the string sent depends
                // on the device's API level.
                MojonPhoto.inputImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Base64.getEncoder().encodeToString(imageBytes)
                } else {
                    android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
                }

                // The preview replaces the photo button's image, which also shows the user that a
                // photo is attached.
                findViewById<ImageView>(R.id.btnPhoto).setImageBitmap(newImage)

            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // REDUCE SIZE
            val bitmap = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(mCurrentPhotoPath), 20)
            // The captured file is decoded from mCurrentPhotoPath and passed through
            // compressBitmap with 20. It is then scaled to width 750 the same way as in the
            // gallery branch.
            val ratio = 75000f / bitmap.width
            val newImage = Bitmap.createScaledBitmap(bitmap, 750, (bitmap.height * ratio / 100).toInt(), false)

            // ORIENTATION FIX
            val matrix = Matrix()
            // Every captured photo is turned a quarter turn clockwise, which swaps width and
            // height: a 750x1000 bitmap becomes 1000x750.
            matrix.postRotate(90F)
            val rotatedBitmap = Bitmap.createBitmap(newImage, 0, 0, newImage.width, newImage.height, matrix, true)

            var imageBytes = BitmapUtils.convertBitmapToByteArray(rotatedBitmap)

            MojonPhoto.inputImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(imageBytes)
            } else {
                android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
            }

            findViewById<ImageView>(R.id.btnPhoto).setImageBitmap(rotatedBitmap)

        }

    }

    /**
     * Returns true only when both camera and storage permission are granted. If either is missing,
     * the callers request both.
     */
    private fun checkPersmission(): Boolean{

        val result = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA
        )

        val result1 = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        )

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission(){
        // The order of this array, storage then camera, sets the indices that
        // onRequestPermissionsResult reads for PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    @Throws(IOException::class)
    private fun createFile(): File {

        // The timestamp has one-second resolution, and createTempFile adds its own unique part
        // after the prefix. The directory is the app's external pictures folder; when that is
        // null, createTempFile falls back to the default temporary directory.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            mCurrentPhotoPath = absolutePath
        }
    }

    private fun pickImageFromGallery(){
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

}
