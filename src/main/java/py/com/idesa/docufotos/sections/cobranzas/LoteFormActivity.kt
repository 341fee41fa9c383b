/*
 * Collects and stores one monthly delivery record for a land lot in a local SQLite table. onCreate
 * splits the "fml" extra, loads any row already saved for this lot in the current year-month into
 * thisRegistro, and takes a GPS fix. It then builds the screen, wires the listeners, fills the
 * improvement spinner and copies the saved values back into the widgets. Listeners, dialogs and
 * activity results keep the form state in the inputVal fields, and the save button checks them and
 * then updates the loaded row or inserts a new one. The camera photo path lives in the companion
 * object and the saved instance state so it survives the camera round trip.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.button.MaterialButtonToggleGroup

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

import py.com.idesa.docufotos.AdminSQLiteOpenHelper
import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.LotesForm
import py.com.idesa.docufotos.utils.BitmapUtils
import py.com.idesa.docufotos.utils.GPSTracker

class LoteFormActivity : BaseActivity() {
    private lateinit var ctx: Activity
    private lateinit var inputValLatlng:String
    /**
     * Stays 0.0 when GPSTracker cannot give a location, so the stored latlng is then "0.0,0.0".
     */
    private var lat = 0.toDouble()
    private var lon = 0.toDouble()

    var gps: GPSTracker? = null
    private var mAlertDialog: AlertDialog? = null

    /**
     * Holds the photo as Base64 text; empty means no photo, which the save checks rely on.
     */
    private var inputValImage=""
    /**
     * Label text of the checked toggle button, set by the toggle listener; empty until a button is
     * checked.
     */
    private var  inputValEntregadoA=""
    /**
     * Improvement id as text: "0" for the spinner's default entry, otherwise the number before " |
     * " in the chosen label.
     */
    private var  inputValTipoMejora=""
    private var  inputValObservacion=""
    private var inputValFML=""
    private var inputValLotNLib=""
    /**
     * The value "-" hides the delivery toggle buttons in loadSavedFormData.
     */
    private lateinit var inputTipoCarta:String

    private lateinit var toggle_button_group: MaterialButtonToggleGroup
    private lateinit var spinner : Spinner
    private lateinit var imageView: ImageView

    private lateinit var btnGuardar: Button

    private var logTag = "LoteFormActivity"

    /**
     * Null when no row exists for this lot in the current year-month; this decides update versus
     * insert on save.
     */
    private var thisRegistro: LotesForm?=null

    /**
     * Shared by the save progress dialog and the origin chooser, so onStop dismisses whichever was
     * created last.
     */
    private lateinit var dialog: AlertDialog // Reference to the active dialog

    // List to store the values of the mejoras spinner
    private val mejorasArray = ArrayList<String>()
    /**
     * Parallel to mejorasArray: index i holds the id of the label at index i, which lets a saved
     * mejora_id be turned into a spinner position.
     */
    private val mejorasIdsArray = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lote_form)
        // A form rebuilt after the camera, in a new process, gets the photo path back.
        savedInstanceState?.getString("photoPath")?.let { mCurrentPhotoPath = it }

        // The extra has the form "fml _ lotnlib _ tipocarta", and fml itself is
        // "fraccion-manzana-lote"; for "3-12-7 _ 4521 _ A" these three lines yield "3-12-7",
        // "4521" and "A". A missing extra or fewer than three parts throws here.
        inputValFML =intent.getStringExtra("fml")!!.split(" _ ")[0]
        inputValLotNLib = intent.getStringExtra("fml")!!.split(" _ ")[1]
        inputTipoCarta = intent.getStringExtra("fml")!!.split(" _ ")[2]

        Log.v(logTag, "=--==--==--==--==--==--==--==--==--==--=")
        Log.wtf("$logTag LotNLib: ", inputValLotNLib)
        Log.wtf("$logTag TipoCarta: ", inputTipoCarta)

        // Must run before startMyActivity, since loadSavedFormData reads thisRegistro.
        getRegister(inputValFML)
        supportActionBar?.title = inputValFML

        ctx = this
        gps = GPSTracker(this)

        // When no location is available the settings alert is shown, but the form still opens with
        // the zero coordinates.
        if (gps!!.canGetLocation()) {
            lat = gps!!.latitude
            lon = gps!!.longitude
        } else {
            gps!!.showSettingsAlert()
        }

        inputValLatlng ="$lat,$lon"
        Log.wtf("$logTag location: ", inputValLatlng)

        startMyActivity()
    }

    /**
     * Splits fml on "-" into fraccion, manzana and lote, and matches the first six characters of
     * fecha_entrega against Vars.currentYearMonth, so a row from another month is not loaded. The
     * inner join with lotes requires the lot to exist there; the left join with cartas adds
     * tipocarta when a cartas row matches the lotnlib. Only the first matching row is used.
     */
    private fun getRegister(fml: String) {
        val db = AdminSQLiteOpenHelper(this,
            Vars.DBname,null,Vars.DBversion).writableDatabase

        val cursor:Cursor
        val thisFml = fml.split("-")

        cursor = db.rawQuery("select lf.*, ct.tipocarta\n" +
                "from lotes_form lf, lotes lt\n" +
                "left join cartas ct \n" +
                "on ct.lotnlib = lt.lotnlib \n" +
                "where lf.fraccion_id = ? \n" +
                "and lf.manzana_n = ? \n" +
                "and lf.lote_n = ? \n" +
                "and substr(lf.fecha_entrega,1,6) = ? \n" +
                "and lt.lote_n = lf.lote_n\n" +
                "and lt.manzana_n = lf.manzana_n\n" +
                "and lt.fraccion_id = lf.fraccion_id",
            arrayOf(thisFml[0],thisFml[1],thisFml[2], Vars.currentYearMonth))
        if (cursor.moveToFirst()) {
            var tipocarta = ""
            // A failure reading tipocarta leaves it as the empty string instead of aborting the
            // load.
            try {
                tipocarta = cursor.getString(cursor.getColumnIndex("tipocarta")).toString()
            } catch (e: Exception) {
            }
            val formId = cursor.getString(cursor.getColumnIndex("form_id"))
            val loteN = cursor.getString(cursor.getColumnIndex("lote_n")).toString()
            val fraccionId = cursor.getString(cursor.getColumnIndex("fraccion_id")).toString()
            val manzanaN = cursor.getString(cursor.getColumnIndex("manzana_n")).toString()
            val lotnlib = cursor.getString(cursor.getColumnIndex("lotnlib")).toString()
            val mejoraId = cursor.getString(cursor.getColumnIndex("mejora_id")).toString()
            val entregadoA = cursor.getString(cursor.getColumnIndex("entregado_a")).toString()
            val observacion = cursor.getString(cursor.getColumnIndex("observacion")).toString()
            val fechaEntrega = cursor.getString(cursor.getColumnIndex("fecha_entrega")).toString()
            val enviado = cursor.getString(cursor.getColumnIndex("enviado")).toString()
            val imagen = cursor.getString(cursor.getColumnIndex("imagen")).toString()
            // Stripping the wrapper turns a stored "lat/lng: (-25.3,-57.6)" into "-25.3,-57.6".
            val latlng = cursor.getString(cursor.getColumnIndex("latlng")).toString().replace("lat/lng: (","").replace(")","")
            // Counts how many times the row was saved over; each save of a loaded row adds one to
            // it.
            val editadoS = cursor.getInt(cursor.getColumnIndex("editado"))

            thisRegistro = LotesForm(
                formId,
                loteN,
                fraccionId,
                manzanaN,
                lotnlib,
                mejoraId,
                entregadoA,
                observacion,
                fechaEntrega,
                enviado,
                tipocarta,
                imagen,
                latlng,
                editadoS
            )
            Log.wtf("$logTag thisRegistro:", thisRegistro.toString())
        }
        cursor.close()
        db.close()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.form_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Check which option is selected
        return when (item.itemId) {
            // Edits the observation in a dialog prefilled with the current value; the text is only
            // kept in memory on "Agregar" and reaches the database with the next save.
            R.id.btn_add_desc -> {
                val context = this
                val view = LayoutInflater.from(context).inflate(R.layout.lote_form_description, null)
                val lote_form_observacion = view.findViewById<EditText>(R.id.lote_form_observacion)
                lote_form_observacion.setText(inputValObservacion)
                val builder = AlertDialog.Builder(context)
                    .setView(view)
                    .setTitle("Observación")
                builder.setPositiveButton("Agregar") { dialog, _ ->
                    run {
                        inputValObservacion = lote_form_observacion.text.toString()
                        dialog.dismiss()
                    }
                }
                builder.setNegativeButton("Cancelar") { dialog, _ ->
                    dialog.dismiss()
                }
                mAlertDialog = builder.show()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The order matters: views must be found before listeners are attached, and the spinner must
     * be filled before loadSavedFormData picks its position. Because the listeners already exist,
     * restoring the selections also fires them and refills inputValEntregadoA and
     * inputValTipoMejora.
     */
    private fun startMyActivity() {
        getViewElements()
        addListeners()
        populateSpinner()
        loadSavedFormData()
    }

    private fun loadSavedFormData() {
        // INVISIBLE hides the buttons but keeps their space in the layout; inputValEntregadoA then
        // stays empty, so saving needs a photo.
        if(inputTipoCarta=="-"){
            toggle_button_group.visibility=View.INVISIBLE
        } else {
            try {
                // Checking a button fires the toggle listener, which copies its label into
                // inputValEntregadoA; a saved value outside these four leaves nothing checked.
                // With no saved row, the NullPointerException from the !! is caught and logged.
                when(thisRegistro!!.entregado_a) {
                    "Portón" -> toggle_button_group.check(R.id.btn_porton)
                    "Vecino"-> toggle_button_group.check(R.id.btn_vecino)
                    "Familiar"-> toggle_button_group.check(R.id.btn_familiar)
                    "Propietario"-> toggle_button_group.check(R.id.btn_propietario)
                }
            } catch (e:NullPointerException){
                Log.wtf("$logTag entregado_a: ", e.localizedMessage)
            }
        }

        if (thisRegistro!=null) {
            inputValTipoMejora = thisRegistro!!.mejora_id
            // The position comes from the id list; for a saved mejora_id "5" stored at index 3 of
            // mejorasIdsArray, the spinner shows entry 3.
            spinner.setSelection(mejorasIdsArray.indexOf(thisRegistro!!.mejora_id))

            // The stored photo is kept as Base64 text for a later save and decoded only to show
            // the thumbnail.
            if(thisRegistro!!.imagen.isNotEmpty()) {
                inputValImage = thisRegistro!!.imagen
                val imageBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Base64.getDecoder().decode(thisRegistro!!.imagen)
                } else {
                    android.util.Base64.decode(thisRegistro!!.imagen, android.util.Base64.DEFAULT)
                }
                val bitmap= BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                imageView.setImageBitmap(bitmap)
            }

            inputValObservacion=thisRegistro!!.observacion
        }
    }

    /**
     * Builds the two parallel lists, starting with the default label paired with id "0", then one
     * "id | description" label per tipomejoras row with double quotes removed. The spinner
     * listener later recovers the id by splitting the label on " | ".
     */
    private fun populateSpinner() {
        val writableDatabase = AdminSQLiteOpenHelper(this,Vars.DBname,null,Vars.DBversion).writableDatabase

        // Read all rows from the 'tipomejoras' table
        val cursorMejoras = writableDatabase.rawQuery("select * from tipomejoras", null)
        // Adds the default value as first item in the spinner list
        mejorasArray.add(Vars.defaultTipoMejora)
        mejorasIdsArray.add("0")

        while (cursorMejoras.moveToNext()) {
            val mjSpinnerItem:String="${cursorMejoras.getString(cursorMejoras.getColumnIndex("mejora_id"))} | ${cursorMejoras.getString(cursorMejoras.getColumnIndex("mejoradesc"))}"
            mejorasArray.add(mjSpinnerItem.replace("\"",""))
            mejorasIdsArray.add(cursorMejoras.getString(cursorMejoras.getColumnIndex("mejora_id")))
        }
        cursorMejoras.close()
        writableDatabase.close()

        // Create a new ArrayAdapter with the populated list of items
        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_textview, mejorasArray)

        spinner.setAdapter(arrayAdapter)
    }

    private fun getViewElements() {
        toggle_button_group = findViewById(R.id.toggle_button_group)
        spinner = findViewById(R.id.entregado_a)
        imageView = findViewById(R.id.btn_capture)
        btnGuardar = findViewById(R.id.btn_guardar)
    }

    private fun addListeners() {
        // The label is read from the group's checked button as reported by checkedButtonId, not
        // from the checkedId argument.
        toggle_button_group.addOnButtonCheckedListener { group, checkedId, isChecked ->
            Log.wtf("$logTag checkedId: ", checkedId.toString())
            Log.w(logTag,toggle_button_group.checkedButtonId.toString())
            val selectedButton = findViewById<Button>(toggle_button_group.checkedButtonId)
            inputValEntregadoA = selectedButton.text.toString()
            Log.w(logTag,inputValEntregadoA)
        }

        // Tapping the image opens the source chooser only when both camera and storage permissions
        // are held; otherwise it asks for them, and a grant reopens the chooser from
        // onRequestPermissionsResult.
        imageView.setOnClickListener {
            if (checkPermission()){
                seleccionarOrigen()
            } else {
                requestPermission()
            }
        }

        try {
            // Listener that gets triggered when an item is selected
            spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    Log.w("$logTag inputValTipoMejora", inputValTipoMejora)
                    // The default label maps to "0", meaning no improvement; for a label "5 |
                    // Casa" the id is "5".
                    inputValTipoMejora = if (mejorasArray[position] == Vars.defaultTipoMejora) {
                        "0"
                    } else {
                        mejorasArray[position].split(" | ")[0]
                    }
                }

                // This method is called when the selection disappears from this view
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            })
        } catch (e:Exception){
            Log.w("$logTag error onItemSelect",e.localizedMessage)
        }

        btnGuardar.setOnClickListener {
            val zero=0

            // The three checks together require a photo and an improvement type to come together,
            // and a delivery or a photo to exist. A checked "Vecino" with no photo and the default
            // type passes all three; a photo with the default type is rejected by the third.
            if (inputValEntregadoA.isEmpty()) {
                if(inputValImage.isNullOrEmpty()) {
                    Toast.makeText(this,"Debe indicar una entrega o mejora.",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            if (inputValTipoMejora.isNotEmpty()&&inputValTipoMejora!="0"){
                if (inputValImage.isNullOrEmpty()) {
                    Log.wtf(logTag, inputValTipoMejora)
                    Toast.makeText(this,"Debe agregar una foto.",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            if (inputValTipoMejora.isEmpty()||inputValTipoMejora=="0") {
                if(!inputValImage.isNullOrEmpty()) {
                    Toast.makeText(this,"Indicar tipo de mejora.",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            // A new row starts at 0; a loaded row already at 2 is written with 3.
            val editadoN:Int = if (thisRegistro!=null) {
                thisRegistro!!.editado + 1
            } else {
                0
            }

            val writableDatabase = AdminSQLiteOpenHelper(this,Vars.DBname,null,Vars.DBversion).writableDatabase
            val values = ContentValues()
            val thisFml = inputValFML.split("-")

            // An existing row is updated by its form_id and gets today's date, the current
            // coordinates and enviado reset to 0; its lot keys are left unchanged.
            if (thisRegistro!=null) {
                val LastId = thisRegistro!!.form_id.toLong()
                Log.wtf(logTag, "LastId: $LastId")
                values.apply {
                    put("mejora_id", inputValTipoMejora.toInt())
                    put("entregado_a", inputValEntregadoA)
                    put("observacion", inputValObservacion)
                    put("fecha_entrega", Vars.currentDate)
                    put("imagen", inputValImage)
                    put("latlng", inputValLatlng)
                    put("enviado", zero)
                    put("editado",editadoN)
                }
                // Update a row that has the same ID
                writableDatabase.update("lotes_form", values,"form_id = ?", arrayOf(LastId.toString()))
            } else {
                Log.wtf(logTag,"new register")
                // A new row takes its keys from the fml parts and lotnlib, converted with toInt,
                // which throws on non-numeric text.
                values.apply {
                    put("fraccion_id", thisFml[0].toInt())
                    put("manzana_n", thisFml[1].toInt())
                    put("lote_n", thisFml[2].toInt())
                    put("lotnlib", inputValLotNLib.toInt())
                    put("mejora_id", inputValTipoMejora.toInt())
                    put("entregado_a", inputValEntregadoA)
                    put("observacion", inputValObservacion)
                    put("fecha_entrega", Vars.currentDate)
                    put("imagen", inputValImage)
                    put("latlng", inputValLatlng)
                    put("editado",zero)
                    put("enviado",zero)
                }
                // Insert a new row into the table
                writableDatabase.insert("lotes_form",null,values)
            }

            // The dialog is only on screen briefly: finish follows right away and onStop dismisses
            // it.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Procesando datos")
            builder.setMessage("Esperar ...")
            builder.setCancelable(false)

            // Create the AlertDialog
            dialog = builder.create()

            // Show the AlertDialog
            dialog.show()
            writableDatabase.close()
            // Set so that other code can tell a save happened.
            Vars.saved = true
            finish()
        }

    }

    /**
     * Dismissing here keeps a dialog from staying attached to a window that is going away, which
     * matters after save calls finish.
     */
    override fun onStop() {
        super.onStop()
        Log.wtf(logTag,"onStop()")
        // Dismiss the active dialog if it is showing
        if (this::dialog.isInitialized) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * The camera option needs both permissions from checkPermission. On Android 6.0 and later the
     * gallery option only needs read storage, asked under PERMISSION_CODE; after a grant the
     * chooser is shown again rather than opening the gallery directly.
     */
    private fun seleccionarOrigen() {
        val origenes = AlertDialog.Builder(this)
        origenes.setTitle("Seleccionar origen")

        origenes.setNegativeButton("Cámara") { dialog, which ->
            if (checkPermission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }

        origenes.setPositiveButton("Galería") { dialog, which ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    //permission not granted, request it.
                    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    //show popup for runtime permission
                    requestPermissions(permissions, PERMISSION_CODE)
                } else {
                    //permission already granted
                    pickImageFromGallery()
                }
            } else {
                //system OS is < Marshmallow
                pickImageFromGallery()
            }
        }
        // Create the dialog
        dialog = origenes.create()

        // Show the dialog
        dialog.show()
    }

    /**
     * Both request codes reopen the chooser on a grant. PERMISSION_REQUEST_CODE comes from
     * requestPermission, which asks for two permissions, so two results are checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_CODE -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //permission from popup granted
                    seleccionarOrigen()
                } else {
                    //permission from popup denied
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }

            PERMISSION_REQUEST_CODE -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    //perform action when allow permission success
                    seleccionarOrigen()
                } else {
                    Toast.makeText(this,"Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The camera writes the full image into a file shared through the FileProvider authority.
     * onActivityResult reads it back from mCurrentPhotoPath, which createFile sets before the
     * camera starts.
     */
    private fun takePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create the File where the photo should go
        val photoFile: File = createFile()
        val photoUri = FileProvider.getUriForFile(this, "py.com.idesa.docufotos.provider", photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery result: the picked image is loaded from its content Uri, scaled to 750 pixels
        // wide, turned into bytes by BitmapUtils and stored as Base64 in inputValImage. An
        // IOException leaves the previous photo in place.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            val uri = data!!.data
            try {
                // Get the Bitmap from the content resolver
                var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                // Scale percentage to reach the final width
                val finalWidth = 750
                // Percentage with its fraction, so the height keeps the aspect. For a width of 4000,
                // scale is 18.75, so a height of 3000 becomes 562.
                val scale = ((finalWidth * 100f)/bitmap.width)

                bitmap = Bitmap.createScaledBitmap(bitmap,finalWidth,(bitmap.height*scale/100).toInt(),false)
                val bytesBitmap: ByteArray =  BitmapUtils.convertBitmapToByteArray(bitmap)
                // Get the string_image_data which is exactly ready for post in base64 format
                val string_image_data: String =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Base64.getEncoder().encodeToString(bytesBitmap)
                } else {
                    android.util.Base64.encodeToString(bytesBitmap, android.util.Base64.DEFAULT)
                }
                inputValImage = string_image_data
                imageView.setImageBitmap(bitmap)
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Create <bitmap> from Image path : src
            var bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
            // Compress and resize bitmap image
            val quality = 20
            bitmap = BitmapUtils.compressBitmap(bitmap, quality)
            // Scale percentage to reach the final width
            val finalWidth = 750
            // For a bitmap 3264 wide and 2448 high, scale is about 22.98, and the result is 750 by
            // 562.
            val scale = ((finalWidth * 100f)/bitmap.width)

            bitmap = Bitmap.createScaledBitmap(bitmap,finalWidth,(bitmap.height*scale/100).toInt(),false)

            val matrix = Matrix()
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            val bytesBitmap: ByteArray =  BitmapUtils.convertBitmapToByteArray(rotatedBitmap)
            // Get the string_image_data which is exactly ready for post in base64 format
            val string_image_data: String =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(bytesBitmap)
            } else {
                android.util.Base64.encodeToString(bytesBitmap, android.util.Base64.DEFAULT)
            }
            inputValImage = string_image_data
            // Set image thumbnail the imageButton
            imageView.setImageBitmap(rotatedBitmap)
        }
    }

    /**
     * True only when both CAMERA and READ_EXTERNAL_STORAGE are granted; the image tap and the
     * camera option both use it.
     */
    private fun checkPermission(): Boolean {
        val context = this
        var valor = false

        valor =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        return valor
    }

    private fun requestPermission() {
        // Asks for both permissions at once; onRequestPermissionsResult reads their results in
        // this order.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    /**
     * Names the file JPEG_ plus a second-precision timestamp, and createTempFile adds a unique
     * suffix, so two photos taken in the same second still get different files. It sits in the
     * app's own external pictures folder.
     */
    private fun createFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(
            "JPEG_" + timeStamp + "_",
            ".jpg",
            storageDir
        )

        // Kept in the companion object, so the path outlives this instance for as long as the
        // process lives; onSaveInstanceState keeps it beyond.
        mCurrentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    /**
     * Pairs with the restore in onCreate: if the process is killed while the camera is open, the
     * rebuilt activity still knows where the photo was written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", mCurrentPhotoPath)
    }

    /**
     * The pick result arrives in onActivityResult under IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * The request codes differ so onActivityResult and onRequestPermissionsResult can tell which
     * request returned.
     */
    companion object {
        private var dialog: AlertDialog? = null
        /**
         * Shared across instances of this screen; set by createFile and read when the camera
         * returns.
         */
        private var mCurrentPhotoPath: String? = null
        const val tag = "LoteFormActivity"
        //PERMISSION_ACCESS_FINE_LOCATION
        private val REQUEST_PERMISSION_LOCATION = 10
        private const val IMAGE_PICK_CODE = 1000
        private const val PERMISSION_REQUEST_CODE = 101
        private const val PERMISSION_CODE = 1001
        private const val REQUEST_IMAGE_CAPTURE = 1
    }

}
