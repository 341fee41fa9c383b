/*
 * Drives the surveyor screens and the marker-request screens under Robolectric against the stub
 * server that AppTest starts. Each test signs in as a seed user and opens a screen directly or
 * through a main menu row. It then fills fields, answers the photo chooser with a camera file or a
 * gallery stream, and checks toasts, dialogs, started intents, local SQLite rows and what the
 * server stored. setUp grants camera and storage permissions, gives GPS a fixed position and
 * resets two app statics. The helpers idle the main looper after clicks so that dialogs and
 * network answers arrive before assertions.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.amojonamientos.AmojonamientoClienteActivity
import py.com.idesa.docufotos.sections.amojonamientos.AmojonamientoClienteNuevoActivity
import py.com.idesa.docufotos.sections.amojonamientos.FormActivity
import py.com.idesa.docufotos.sections.amojonamientos.MainAmojonamientoActivity
import py.com.idesa.docufotos.sections.amojonamientos.MojonPhoto
import py.com.idesa.docufotos.sections.operaciones.AmojonamientoActivity
import py.com.idesa.docufotos.sections.operaciones.AmojonamientoPendienteActivity
import py.com.idesa.docufotos.sections.operaciones.AmojonamientosActivity
import py.com.idesa.docufotos.sections.operaciones.MainOperacionesActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** J17–J21: Agrimensor (pending jobs, recording a marker job, history) and Amojonamiento requests. */
class AgrimensorTest : AppTest() {

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled and given a last known fix; the latlng -25.27,-57.487
        // asserted in J18 and J20 matches this fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -25.27; longitude = -57.487
        })
        // Both statics outlive a test in the same JVM. Resetting them keeps one test's history
        // rows or request photo from showing in the next one, which J19 and J21 rely on.
        Vars.amojonamientos = ArrayList()
        MojonPhoto.inputImage = ""
    }

    /**
     * ShadowDialog keeps only the most recent dialog, so each call must come after the click that
     * opened the wanted dialog.
     */
    private fun dialog(): android.app.Dialog = ShadowDialog.getLatestDialog()
    /**
     * Reads the standard message view that AlertDialog fills from setMessage; the !! fails the
     * test at once for a dialog without a message.
     */
    private fun dialogText(): String = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /** A dialog button press; the dialog hands it on through the main looper. */
    private fun press(button: View) { button.performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * The !! fails the test right away when the id is missing from the current layout, rather than
     * letting a null reach an assertion.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!
    /**
     * setText runs through the field's own filters and watchers, so the field can end up holding
     * other text. In J18, 102*1#1 becomes 102-1-1 and 7 is refused by realizado.
     */
    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)

    /**
     * Builds a 40 x 30 JPEG in one colour, so that photos from different tests or calls carry
     * different content.
     */
    private fun jpeg(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** Taps the photo button, picks the source in "Seleccionar origen" and answers as the camera or gallery would. */
    private fun addPhoto(act: Activity, button: Int, camera: Boolean, color: Int = Color.GREEN) {
        act.v<View>(button).performClick()
        val chooser = dialog() as AlertDialog
        // Only the negative button's label is checked. The positive button is then taken to be the
        // gallery.
        assertEquals("Cámara", chooser.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // press idles the main looper after the click, so the start-for-result that the button
        // triggers has been recorded before it is read.
        press(chooser.getButton(if (camera) DialogInterface.BUTTON_NEGATIVE else DialogInterface.BUTTON_POSITIVE))
        // nextStartedActivityForResult consumes the request, so each repeated photo sees its own
        // request.
        val asked = shadowOf(act).nextStartedActivityForResult
        if (camera) {
            shoot(asked, color)
            // The camera result carries no data Intent; the photo was already written by shoot to
            // the output URI the app handed over.
            shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, null)
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.action)
            // The low 24 bits of the colour become the media id, so each colour gets its own URI.
            // For example, Color.BLUE gives id 255, and colours equal in those bits would share
            // one URI.
            val picked = Uri.parse("content://media/external/images/media/${color and 0xffffff}")
            val bytes = jpeg(color)
            // The supplier builds a fresh stream on every open, so the app can read the picked URI
            // more than once.
            shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(bytes) }
            // A gallery pick returns the chosen URI as the data of the result Intent.
            shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
    }

    /** Writes the photo where the camera was asked to put it. */
    private fun shoot(asked: IntentForResult, color: Int = Color.GREEN) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        val out = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The part of the output URI's path after /images/ is resolved under the app's external
        // files folder. For example, a path ending in /images/Pictures/a.jpg is written to
        // Pictures/a.jpg there, so the file exists before any result is sent.
        File(app.getExternalFilesDir(null), out.path!!.substringAfter("/images/")).writeBytes(jpeg(color))
    }

    /** Opens the photo source chooser, picks "Cámara" and returns what the camera was asked. */
    private fun askCamera(act: Activity, button: Int): IntentForResult {
        act.v<View>(button).performClick()
        press((dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        // Unlike addPhoto, this writes the file but sends no result. The caller can therefore
        // recreate the activity or clear its statics before the camera answers.
        return shadowOf(act).nextStartedActivityForResult.also { shoot(it) }
    }

    /**
     * Opens the app's database through its own helper with its name and version, and returns every
     * row as a list of column strings in cursor order; null columns stay null. The use blocks
     * close the cursor and the database after reading.
     */
    private fun localRows(table: String, cols: String): List<List<String?>> =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).readableDatabase.use { db ->
            db.rawQuery("select $cols from $table", null).use { c ->
                generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
            }
        }

    /**
     * Signs in, opens the main menu and taps the row whose lbl_charge text equals the label. first
     * throws NoSuchElementException when no row carries it.
     */
    private fun menuRow(user: String, row: String): Activity {
        signedInAs(user)
        val menu = open(MainMenuActivity::class.java)
        val list = menu.v<RecyclerView>(R.id.mainmenu_recyclelistview)
        // The !! fails the test if the matching row has no bound holder in the list's current
        // layout.
        val pos = (0 until list.adapter!!.itemCount).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.lbl_charge)!!.text == row
        }
        tapRow(list, pos)
        return menu
    }

    @Test
    fun `J17 agrimensor checks an FML, shows the server's answer when nothing is pending and opens the pending job`() {
        val pend = next(menuRow("ana", "Agrimensor"), AmojonamientoPendienteActivity::class.java)
        // The empty-field check answers with an immediate toast, with no waiting on the looper.
        pend.v<Button>(R.id.btnConsultarFML).performClick()
        assertEquals("Debes ingresar un FML", lastToast())

        pend.type(R.id.inputFML, "101-1-1")
        pend.v<Button>(R.id.btnConsultarFML).performClick()
        // The check is answered asynchronously. The wait holds until an alert with the Entiendo
        // button shows, which the earlier toast cannot satisfy.
        waitFor("the alert") { dialog().isShowing && (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Entiendo" }
        assertEquals("El FML 101-1-1 no tiene amojonamiento pendiente.", dialogText())
        // An FML without a pending job only shows the alert and starts no screen.
        assertNull(shadowOf(pend).nextStartedActivity)

        pend.type(R.id.inputFML, "101-1-2")
        pend.v<Button>(R.id.btnConsultarFML).performClick()
        // An FML with a pending job goes straight to the marker form, which gets the FML
        // prefilled.
        val form = next(pend, MainOperacionesActivity::class.java)
        assertEquals("101-1-2", form.v<EditText>(R.id.fml).text.toString())

        // The menu item opens the history screen; only the class of the started intent is checked.
        shadowOf(pend).clickMenuItem(R.id.btn_trabajos_realizados)
        assertEquals(AmojonamientosActivity::class.java.name, shadowOf(pend).nextStartedActivity.component!!.className)
    }

    @Test
    fun `J17 with the server failing the FML check shows an alert and throws nothing`() {
        signedInAs("ana")
        val pend = open(AmojonamientoPendienteActivity::class.java)
        // answerAll repoints API.hostName after the screen is open, so only requests made from
        // here on reach the server that answers 500 to everything.
        answerAll(500, "Internal Server Error")
        pend.type(R.id.inputFML, "101-1-2")
        pend.v<Button>(R.id.btnConsultarFML).performClick()
        waitFor("the alert") { dialog().isShowing && (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Entiendo" }
        // A 500 answer is shown as the connection error in the same Entiendo alert, and no screen
        // starts.
        assertEquals("Error en la conexión", dialogText())
        assertNull(shadowOf(pend).nextStartedActivity)
    }

    @Test
    fun `J18 diego lands on the marker form, adds photos from camera and gallery, deletes one and saves`() {
        // diego's only permission is 4: the main menu opens the marker form at once, with no FML.
        signedInAs("diego")
        val menu = open(MainMenuActivity::class.java)
        val form = next(menu, MainOperacionesActivity::class.java)
        // The menu is finishing once it forwards, and the form's intent carries no FML, so the
        // field starts empty.
        assertTrue(menu.isFinishing)
        assertEquals("", form.v<EditText>(R.id.fml).text.toString())

        form.type(R.id.fml, "102*1#1")
        assertEquals("102-1-1", form.v<EditText>(R.id.fml).text.toString())
        // 2 lies within the 0 to 4 that realizado accepts.
        form.type(R.id.realizado, "2")
        form.type(R.id.obs, "Dos mojones")
        // One camera photo and two gallery photos of different colours, so the two gallery URIs
        // differ.
        addPhoto(form, R.id.btn_fotomojon, camera = true, color = Color.RED)
        addPhoto(form, R.id.btn_fotomojon, camera = false, color = Color.BLUE)
        addPhoto(form, R.id.btn_fotomojon, camera = false, color = Color.YELLOW)
        val list = form.v<ListView>(R.id.listView)
        // The photo list's container becomes visible once the form holds a photo.
        assertEquals(View.VISIBLE, form.v<View>(R.id.linearlayoutFotos).visibility)
        assertEquals(3, list.adapter.count)

        // The delete prompt is a platform AlertDialog, not the AndroidX one, hence the cast. Its
        // negative button keeps the photo, so the count stays at 3.
        list.adapter.getView(1, null, list).findViewById<Button>(R.id.buttonDelete).performClick()
        val ask = dialog() as android.app.AlertDialog
        press(ask.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(3, list.adapter.count)
        list.adapter.getView(1, null, list).findViewById<Button>(R.id.buttonDelete).performClick()
        // Confirming removes the second photo. The remaining rows keep the labels Foto 1 and Foto
        // 3 and are not renumbered.
        press((dialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(listOf("Foto 1", "Foto 3"), (0 until 2).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.textViewName).text.toString() })

        form.v<Button>(R.id.btn_guardarmojon).performClick()
        assertEquals("Datos guardados", lastToast())
        assertEquals(MainMenuActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        // Waiting until the single local row reads enviado 1 lets the background send finish
        // before the server's copy is read.
        waitFor("the row marked sent") { localRows("mojones", "enviado").map { it[0] } == listOf("1") }
        val sent = server.stored("mojones").single()
        assertEquals("102-1-1", sent["fml"])
        assertEquals("2", sent["realizado"])
        assertEquals("-25.27,-57.487", sent["latlng"])
        // Two photos remain, so imagen_0 and imagen_1 carry data and imagen_2 is empty; the
        // deleted photo leaves no gap.
        assertEquals(listOf(true, true, false), (0..2).map { sent["imagen_$it"].toString().isNotEmpty() })
        // The saved job is no longer pending on the server, and the server's last mojones record
        // has F set to 102.
        assertEquals(false, server.state("mojon_jobs").first { it["FML"] == "102-1-1" }["PENDIENTE"])
        assertEquals("102", server.state("mojones").last()["F"])
    }

    @Test
    fun `J18 saving checks each field in order, keeps realizado within 0 to 4 and takes five photos at most`() {
        signedInAs("ana")
        val form = open(MainOperacionesActivity::class.java)
        val save = form.v<Button>(R.id.btn_guardarmojon)
        save.performClick()
        // The checks run in order and stop at the first failure, so each toast names only the
        // first missing field.
        assertEquals("Debe indicar una FML", lastToast())
        form.type(R.id.fml, "101-1-2")
        // 7 is outside 0 to 4, so the edit is refused and the field stays empty. The next save
        // therefore still lacks the quantity.
        form.type(R.id.realizado, "7")
        assertEquals("", form.v<EditText>(R.id.realizado).text.toString())
        save.performClick()
        assertEquals("Debe indicar la cantidad realizada", lastToast())
        // 0 is the lower bound and is accepted.
        form.type(R.id.realizado, "0")
        save.performClick()
        assertEquals("Debe agregar al menos una imagen", lastToast())

        // Six gallery picks in different reds give six URIs, but the list stops at five photos.
        repeat(6) { addPhoto(form, R.id.btn_fotomojon, camera = false, color = Color.rgb(10 * it, 0, 0)) }
        assertEquals(5, form.v<ListView>(R.id.listView).adapter.count)
        save.performClick()
        assertEquals("Debe indicar las observaciones", lastToast())
        // None of the refused saves wrote a local row.
        assertTrue(localRows("mojones", "mojon_id").isEmpty())
    }

    @Test
    fun `J18 a camera photo that returns to a recreated form is added`() {
        signedInAs("ana")
        // With invalid image data refused, a bitmap decodes only from a real JPEG file. The photo
        // can therefore appear only if the new instance still knows where the file is.
        ShadowBitmapFactory.setAllowInvalidImageData(false) // no file, no bitmap, as on a phone
        val ctl = Robolectric.buildActivity(MainOperacionesActivity::class.java).setup()
        val asked = askCamera(ctl.get(), R.id.btn_fotomojon)
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        ctl.recreate()
        // The camera's answer goes straight to the new instance, with the request code the old
        // instance used.
        shadowOf(ctl.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null)
        assertEquals(1, ctl.get().v<ListView>(R.id.listView).adapter.count)
    }

    @Test
    fun `J19 history by dates lists the jobs, one opens with its photos, and the list is kept on return`() {
        signedInAs("ana")
        val ctl = Robolectric.buildActivity(AmojonamientosActivity::class.java).setup()
        val hist = ctl.get()
        // The default dates find nothing, and the screen says so in a dialog.
        waitFor("the first answer") { dialog().isShowing && dialogText() == "Sin registros entre las fechas" }

        hist.v<EditText>(R.id.fechaInicio).performClick()
        // DatePickerDialog counts months from zero, so month 1 shows as 2 in the field's
        // year/month/day text, with no zero padding.
        press((dialog() as DatePickerDialog).apply { updateDate(2025, 1, 1) }.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("2025/2/1", hist.v<EditText>(R.id.fechaInicio).text.toString())
        hist.v<Button>(R.id.btnConsultarHistorial).performClick()
        val list = hist.v<RecyclerView>(R.id.amojonamientosListView)
        waitFor("two rows") { list.adapter?.itemCount == 2 }
        // The list is measured and laid out at phone size so that holders exist for both rows
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Each row's button shows the FML, the request date and the service date on separate
        // lines.
        assertEquals("102-1-2\nFecha Pedido: 2025-03-01\nFecha Servicio: 2025-03-12 09:30:00",
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Button>(R.id.viajeDestino).text.toString())

        tapRow(list, 0)
        val started = shadowOf(hist).nextStartedActivity
        // A second nextStartedActivity returning null proves that one tap started exactly one
        // detail screen.
        assertNull("one tap opens one detail", shadowOf(hist).nextStartedActivity)
        // The history screen is paused while the detail is in front and resumed afterwards, as on
        // a phone.
        ctl.pause()
        val detail = open(AmojonamientoActivity::class.java, started)
        assertEquals("101-1-1", detail.v<TextView>(R.id.travelViewDestino).text.toString())
        assertEquals("2025-02-01", detail.v<TextView>(R.id.travelViewFehcaIni).text.toString())
        assertEquals("Se colocaron 4 mojones", detail.v<TextView>(R.id.travelViewObs).text.toString())
        // Each photo's answer shows its own slot, in whatever order the answers come.
        waitFor("two photos") { listOf(R.id.photo_0, R.id.photo_1).all { detail.v<ImageView>(it).visibility == View.VISIBLE } }
        // The third slot stays hidden, as this job has two photos.
        assertFalse(detail.v<ImageView>(R.id.photo_2).visibility == View.VISIBLE)

        ctl.resume()
        // After resume, both the list and the shared Vars.amojonamientos still hold the two rows.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, Vars.amojonamientos.size)
    }

    @Test
    fun `J19 a query with no records after one with records empties the list`() {
        signedInAs("ana")
        val hist = open(AmojonamientosActivity::class.java)
        waitFor("the first answer") { dialog().isShowing && dialogText() == "Sin registros entre las fechas" }
        hist.v<EditText>(R.id.fechaInicio).performClick()
        press((dialog() as DatePickerDialog).apply { updateDate(2025, 1, 1) }.getButton(DialogInterface.BUTTON_POSITIVE))
        hist.v<Button>(R.id.btnConsultarHistorial).performClick()
        val list = hist.v<RecyclerView>(R.id.amojonamientosListView)
        waitFor("two rows") { list.adapter?.itemCount == 2 }

        hist.v<EditText>(R.id.fechaInicio).performClick()
        press((dialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE)) // today again
        hist.v<Button>(R.id.btnConsultarHistorial).performClick()
        waitFor("the answer") { dialog().isShowing && dialogText() == "Sin registros entre las fechas" }
        // A no-records answer must also clear the rows of the earlier query, not only show the
        // dialog.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun `J20 existing client request passes the client and account checks, then the form stores it for the sync`() {
        // The Amojonamiento menu row opens the hub, and its existing-client button opens the
        // lookup.
        val hub = next(menuRow("ana", "Amojonamiento"), MainAmojonamientoActivity::class.java)
        hub.v<Button>(R.id.btnGoAmojonamientoCliente).performClick()
        val cli = next(hub, AmojonamientoClienteActivity::class.java)
        val ask = cli.v<Button>(R.id.btnConsultarFML)
        cli.type(R.id.inputFML, "101-1-2")
        ask.performClick()
        // The FML alone is not enough; the ID number is checked next, locally and at once.
        assertEquals("Debes ingresar un número de cédula", lastToast())

        cli.type(R.id.inputCi, "7777777")
        ask.performClick()
        // Lookups are asynchronous and answer by toast; the text names the FML and the ID number
        // searched.
        waitFor("not found") { lastToast() == "No se encontró un cliente con FML 101-1-2 y C.I. 7777777." }
        cli.type(R.id.inputFML, "101-2-1")
        cli.type(R.id.inputCi, "2345678")
        ask.performClick()
        // A client with overdue instalments is refused with a bracketed message, and no form
        // opens.
        waitFor("debt") { lastToast() == "[El cliente tiene 2 cuota(s) vencida(s).]" }
        assertNull(shadowOf(cli).nextStartedActivity)

        cli.type(R.id.inputFML, "101-1-2")
        cli.type(R.id.inputCi, "1234567")
        ask.performClick()
        // A client with no overdue instalments opens the request form, which carries the FML.
        val form = next(cli, FormActivity::class.java)
        assertEquals("101-1-2", form.v<TextView>(R.id.fml).text.toString())
        form.v<Button>(R.id.btn_save).performClick()
        // The form checks the marker count before it checks for a photo.
        assertEquals("Debes indicar la cantidad de mojones solicitados", lastToast())
        form.type(R.id.input_mojones, "3")
        form.v<Button>(R.id.btn_save).performClick()
        assertEquals("Debes adjuntar al menos una foto", lastToast())
        addPhoto(form, R.id.btn_photo, camera = true)
        form.v<Button>(R.id.btn_save).performClick()
        // Saving finishes the form at once; the row is kept locally for a later sync.
        assertTrue(form.isFinishing)
        // The row keeps the FML, the ID number, the count and the fix from setUp, is not yet sent
        // (enviado 0), and has image data (length(imagenes) > 0 gives 1).
        val row = localRows("amojonamientos", "fml, documento, mojones, latlng, enviado, length(imagenes) > 0").single()
        assertEquals(listOf("101-1-2", "1234567", "3", "-25.27,-57.487", "0", "1"), row)
    }

    @Test
    fun `J20 with the server unreachable the client lookup shows the connection error and throws nothing`() {
        signedInAs("ana")
        val cli = open(AmojonamientoClienteActivity::class.java)
        // Stopping the stub server leaves API.hostName pointing at a closed port, so the request
        // fails with no HTTP answer.
        server.stop()
        cli.type(R.id.inputFML, "101-1-2")
        cli.type(R.id.inputCi, "1234567")
        cli.v<Button>(R.id.btnConsultarFML).performClick()
        // The toast ends in -1 and a space, because no server answered the request.
        waitFor("the error") { lastToast() == "Ha ocurrido un error en la conexión. -1 " }
        assertNull(shadowOf(cli).nextStartedActivity)
    }

    @Test
    fun `J20 J21 a camera photo that returns after the process was gone is kept`() {
        signedInAs("ana")
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // Both screens keep the photo path in a static field named mCurrentPhotoPath, which the
        // test reaches by reflection. set(null, null) works only because the field is static.
        fun <T : Activity> kept(cls: Class<T>, button: Int) {
            // Both screens are opened with ci and fml extras, as the lookup would start them.
            val intent = Intent(app, cls).putExtra("ci", "1234567").putExtra("fml", "101-1-2")
            val ctl = Robolectric.buildActivity(cls, intent).setup()
            val asked = askCamera(ctl.get(), button)
            // pause, stop and saveInstanceState follow the app moving to the background while the
            // camera is in front; the Bundle is what the platform keeps for a new process.
            val state = Bundle().also { ctl.pause().stop().saveInstanceState(it) }
            cls.getDeclaredField("mCurrentPhotoPath").apply { isAccessible = true }.set(null, null) // the process is gone
            // The new instance, built from the same intent and the saved Bundle, must take the
            // path from the Bundle, since the static is now null.
            val again = Robolectric.buildActivity(cls, intent).setup(state).get()
            shadowOf(again).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null)
            // The photo button itself shows the taken picture as a BitmapDrawable once the result
            // is handled.
            assertTrue(again.v<ImageView>(button).drawable is BitmapDrawable)
        }
        kept(AmojonamientoClienteNuevoActivity::class.java, R.id.btnPhoto)
        kept(FormActivity::class.java, R.id.btn_photo)
    }

    @Test
    fun `J21 new client request needs a recipient and the fields, then sends with its photo`() {
        val hub = next(menuRow("ana", "Amojonamiento"), MainAmojonamientoActivity::class.java)
        hub.v<Button>(R.id.btnGoAmojonamientoClienteNuevo).performClick()
        val nuevo = next(hub, AmojonamientoClienteNuevoActivity::class.java)
        val spinner = nuevo.v<Spinner>(R.id.spinner)
        // The recipients come from the server. The wait holds until the placeholder and both
        // entries are loaded.
        waitFor("recipients") { spinner.adapter?.count == 3 }
        assertEquals(listOf("Seleccionar destinatario", "Oficina Central", "Departamento de Agrimensura"),
            (0 until 3).map { spinner.adapter.getItem(it).toString() })
        val save = nuevo.v<Button>(R.id.btnSave)
        nuevo.type(R.id.inputFML, "102-1-2")
        nuevo.type(R.id.inputMojones, "4")
        nuevo.type(R.id.inputCi, "5556667")
        save.performClick()
        // Position 0 is the placeholder, so with it still selected the save is refused.
        assertEquals("Debes indicar un destinatario", lastToast())

        spinner.setSelection(2)
        // The wait idles the looper so that the selection has landed before the next save.
        waitFor("selection") { spinner.selectedItemPosition == 2 }
        save.performClick()
        // A reference name is required; a first name and a surname are filled in next.
        assertEquals("Es necesario al menos un nombre de referencia", lastToast())
        nuevo.type(R.id.inputNombre, "Pedro")
        nuevo.type(R.id.inputApellido, "Rojas")
        save.performClick()
        assertEquals("Debes adjuntar al menos una foto", lastToast())

        addPhoto(nuevo, R.id.btnPhoto, camera = false)
        save.performClick()
        // This request is sent at once rather than queued: the toast reports it sent, the screen
        // finishes and MojonPhoto.inputImage is cleared.
        waitFor("sent") { lastToast() == "¡Datos enviados!" }
        assertTrue(nuevo.isFinishing)
        assertEquals("", MojonPhoto.inputImage)
        val sent = server.stored("clientesnuevos").single()
        // destinatario arrives as 2, the selected spinner position, not the recipient's label.
        assertEquals(listOf("102-1-2", "4", "5556667", "Pedro", "Rojas", "2"),
            listOf("fml", "cantidad", "ci", "nombre", "apellido", "destinatario").map { sent[it] })
        assertTrue(sent["foto"].toString().isNotEmpty())
        // The request leaves a pending job on the server for this FML.
        assertEquals(true, server.state("mojon_jobs").first { it["FML"] == "102-1-2" }["PENDIENTE"])
    }

    @Test
    fun `J21 a new client request opened anew has no photo of an earlier one left unsent`() {
        signedInAs("ana")
        // An earlier screen is finished and given a gallery photo without saving; the fresh screen
        // must not pick up that photo.
        addPhoto(open(AmojonamientoClienteNuevoActivity::class.java).also { it.finish() }, R.id.btnPhoto, camera = false)
        val nuevo = open(AmojonamientoClienteNuevoActivity::class.java)
        val spinner = nuevo.v<Spinner>(R.id.spinner)
        waitFor("recipients") { spinner.adapter?.count == 3 }
        spinner.setSelection(1)
        waitFor("selection") { spinner.selectedItemPosition == 1 }
        listOf(R.id.inputFML to "102-2-1", R.id.inputMojones to "2", R.id.inputCi to "7778889", R.id.inputNombre to "Luis").forEach { (id, text) -> nuevo.type(id, text) }
        nuevo.v<Button>(R.id.btnSave).performClick()
        // The save stops at the photo check, and nothing reaches the server.
        assertEquals("Debes adjuntar al menos una foto", lastToast())
        assertTrue(server.stored("clientesnuevos").isEmpty())
    }
}
