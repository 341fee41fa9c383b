/*
 * Drives the GIS and sales screens end to end under Robolectric. Each test signs in through the
 * splash and the main menu, then walks the screens with clicks, spinner picks, dialog buttons and
 * simulated camera results, and checks the local SQLite rows, the stub server's stored posts and
 * the Vars fields. Screens are chained by taking the intent the previous screen started. nextCtl
 * keeps the ActivityController, so camera() can pause and resume the screen around a capture.
 * Photos arrive as JPEGs written to the file named in the camera intent, and their stored Base64
 * is checked only by the width in its image header.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.gis.GisAux
import py.com.idesa.docufotos.sections.gis.GisFotoActivity
import py.com.idesa.docufotos.sections.gis.MainGisActivity
import py.com.idesa.docufotos.sections.gis.SplashGisActivity
import py.com.idesa.docufotos.sections.ventas.CroquisMapsActivity
import py.com.idesa.docufotos.sections.ventas.CroquisMenuActivity
import py.com.idesa.docufotos.sections.ventas.MainVentasActivity
import py.com.idesa.docufotos.sections.ventas.VentasFotosActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.Base64

/** J22 GIS objects with position and photos; J23 a sales contact's document photos; J24 its sketch locations. */
class GisVentasTest : AppTest() {

    @Before
    fun setUp() {
        // Grants camera and storage permission before any screen opens, so the screens under test
        // find both already granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Cleared because this value and the two sketch points below are held on GisAux and Vars
        // rather than on a screen, so a value left by one test would carry into the next.
        GisAux.inputImage = ""
        Vars.croquisLatLngD = null
        Vars.croquisLatLngL = null
    }

    /**
     * Non-null view lookup: a wrong id fails the test at once rather than at a later use.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!
    /**
     * The most recently shown dialog; the cast fails the test if it is not an AppCompat
     * AlertDialog.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogText(): String = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * A 40x30 bitmap filled with one colour, compressed to JPEG at quality 90, so the photos in a
     * test differ only by colour. The assertions later expect stored widths of 750, not 40.
     */
    private fun jpeg(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** Lays the screen out, as a phone does before a user can touch it. */
    private fun Activity.laidOut() = window.decorView.run {
        // Exact 1080x1920 measure specs give every view a real size before the spinner's selection
        // is reported.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Picks a spinner row as on a phone: the selection is reported after the next layout (Robolectric's own shortcut reports no view). */
    private fun pick(act: Activity, spinner: Spinner, pos: Int) {
        // The property switches Robolectric to the real selection path only for this call; the
        // finally clears it even if a step throws, so later spinners keep the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            // A layout before and after setSelection: the selection is reported during the layout
            // that follows it, and idle() then runs whatever that posted to the main looper.
            act.laidOut()
            spinner.setSelection(pos)
            act.laidOut()
            idle()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /**
     * Runs every task queued on the paused main looper, including listener callbacks and posted UI
     * updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Clicks a button of the latest dialog, given as a DialogInterface BUTTON constant, then
     * drains the looper so the button's handler has run before the test checks its effect.
     */
    private fun press(button: Int) = dialog().getButton(button).performClick().also { idle() }
    private fun title(): String = dialog().findViewById<TextView>(R.id.alertTitle)!!.text.toString()

    /** The width in the PNG header of a Base64 photo (the rows are too big for a test's cursor to read whole). */
    private fun pngWidth(b64: String): Int = ByteBuffer.wrap(Base64.getDecoder().decode(b64.take(32))).getInt(16)

    /** Like next(), but keeps the controller, so the screen can be paused while the camera is in front. */
    private fun <T : Activity> nextCtl(from: Activity, cls: Class<T>): ActivityController<T> {
        // Polls until the source screen has started an activity, since the start may follow a
        // background step. The class name is checked, and a controller is then built from that
        // same intent and taken through setup.
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Answers the camera the screen just opened with a JPEG of this colour; the screen pauses meanwhile, as on a phone. */
    private fun camera(ctl: ActivityController<out Activity>, color: Int) {
        // Takes the request the screen started for a result and requires the image-capture action;
        // its EXTRA_OUTPUT Uri names the file the app reads back.
        val asked = shadowOf(ctl.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        val out = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Paused before the file is written and resumed after the result, so the screen goes
        // through the pause, result and resume order it meets when the camera covers it.
        ctl.pause()
        // The Uri path after "/images/" is taken relative to the app's external files directory,
        // and the JPEG is written there as if the camera had saved it.
        File(app.getExternalFilesDir(null), out.path!!.substringAfter("/images/")).writeBytes(jpeg(color))
        shadowOf(ctl.get()).nextStartedActivity // the camera is in the started list too: not a screen to open
        // RESULT_OK with no data intent, as when the picture went to EXTRA_OUTPUT; receiveResult
        // matches it to the pending request by its intent.
        shadowOf(ctl.get()).receiveResult(asked.intent, Activity.RESULT_OK, null)
        ctl.resume()
    }

    /**
     * Opens the app's database with the app's own name and version, and returns each row as its
     * columns read as strings, with null for a null column. Both the database and the cursor are
     * closed after use.
     */
    private fun rows(sql: String): List<List<String?>> =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).readableDatabase.use { db ->
            db.rawQuery(sql, null).use { c ->
                generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
            }
        }

    /** The app opened with this user's session (the splash starts the service), up to the main menu. */
    private fun openApp(user: String): MainMenuActivity {
        // The session is stored before the splash opens, and next() requires the splash to lead
        // straight to the main menu.
        signedInAs(user)
        return next(open(SplashActivity::class.java), MainMenuActivity::class.java)
    }

    /** The main menu row "GIS": its splash downloads the layers, then the form opens. */
    private fun gis(menu: MainMenuActivity): MainGisActivity {
        // Row 1 of the main menu is the GIS entry here. The two next() calls wait first for the
        // layer-download splash and then for the form it opens.
        tapRow(menu.v<RecyclerView>(R.id.mainmenu_recyclelistview), 1)
        return next(next(menu, SplashGisActivity::class.java), MainGisActivity::class.java)
    }

    @Test
    fun `J22 GIS downloads the layers, saves an object at the current position with two photos, and logs out`() {
        // The spinner shows a placeholder at position 0, then one row per layer as "id | name", so
        // position 2 below is the layer with id 2.
        val gis = gis(openApp("ana"))
        val spinner = gis.v<Spinner>(R.id.spinnerGisCapas)
        assertEquals(listOf("Seleccionar capa GIS", "1 | Postes de energía", "2 | Desagües", "3 | Calles"),
            (0 until spinner.count).map { spinner.getItemAtPosition(it) })

        // The position is simulated on the service's LocationManager before the layer is picked;
        // the saved row must carry exactly -25.31,-57.61.
        shadowOf(ForegroundService.ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -25.31; longitude = -57.61 })
        pick(gis, spinner, 2)
        gis.v<EditText>(R.id.gisObjDesc).setText("Desagüe tapado")
        gis.v<View>(R.id.btnSaveGisObj).performClick()

        // Saving the object opens the photo screen. Its controller is kept so camera() can pause
        // it, and the save button starts invisible.
        val ctl = nextCtl(gis, GisFotoActivity::class.java)
        val foto = ctl.get()
        assertEquals("Foto 2 | Desagües", foto.v<TextView>(R.id.tituloCapa).text.toString())
        assertEquals(View.INVISIBLE, foto.v<View>(R.id.btnGisGuardar).visibility)
        // The first photo comes from the photo button and the second from the continue button;
        // each click starts a new capture request, which camera() answers.
        foto.v<View>(R.id.btnGisPhoto).performClick()
        camera(ctl, Color.RED)
        foto.v<View>(R.id.btnGisContinuar).performClick()
        camera(ctl, Color.BLUE)
        foto.v<View>(R.id.btnGisGuardar).performClick()
        assertTrue(foto.isFinishing)

        // single() requires exactly one object row. With the id dropped, the row compares layer,
        // description, position and the unsent flag 0.
        val obj = rows("select gis_id, capa_id, gis_desc, latlng, enviado from gisobj").single()
        assertEquals(listOf("2", "Desagüe tapado", "-25.31,-57.61", "0"), obj.drop(1))
        // Only the first 32 Base64 characters are read, which decode to 24 bytes: the 8-byte PNG
        // signature, then the IHDR length and type, so the big-endian int at byte 16 is the width.
        // For example, a 750-wide image has 0x000002EE there. Both photo rows must point to the
        // object's id.
        val photos = rows("select gis_id, substr(photo, 1, 32) from gisphoto")
        assertEquals(listOf(obj[0], obj[0]), photos.map { it[0] })
        assertEquals(listOf(750, 750), photos.map { pngWidth(it[1]!!) })

        // Logging out from the menu empties the stored token, closes the form and starts the
        // splash again.
        shadowOf(gis).clickMenuItem(R.id.btnLogOut)
        assertEquals("", SharedApp.prefs.token)
        assertTrue(gis.isFinishing)
        next(gis, SplashActivity::class.java)
    }

    @Test
    fun `J22 a failed layer download still opens the form with the kept layers, which refuses an incomplete object`() {
        // The first visit downloads and stores the layers. On the second visit the server refuses
        // the token, so the download fails with a connection toast, yet the form still offers the
        // four rows kept from the first visit.
        val menu = openApp("ana")
        gis(menu)
        SharedApp.prefs.token = "caducado"
        val gis = gis(menu)
        assertEquals("Problema en la conexión", lastToast())
        val spinner = gis.v<Spinner>(R.id.spinnerGisCapas)
        assertEquals(4, spinner.count)

        // The three saves check the fields in turn: nothing filled, a description without a layer,
        // and a layer without a description. None may open the photo screen or write a gisobj row.
        val save = gis.v<View>(R.id.btnSaveGisObj)
        save.performClick()
        assertEquals("Debe completar los campos", lastToast())
        gis.v<EditText>(R.id.gisObjDesc).setText("Poste caído")
        save.performClick()
        assertEquals("Debe seleccionar una capa GIS", lastToast())
        gis.v<EditText>(R.id.gisObjDesc).setText("")
        pick(gis, spinner, 1)
        save.performClick()
        assertEquals("Debe agregar una descripción", lastToast())
        assertNull(shadowOf(gis).nextStartedActivity)
        assertEquals(0, rows("select * from gisobj").size)
    }

    /** beto (Ventas only) lands in MainVentasActivity. */
    private fun ventas(): MainVentasActivity = next(openApp("beto"), MainVentasActivity::class.java)

    /**
     * Types the CI and presses the lookup button. The photo screen is reached through nextCtl
     * because callers need its controller for camera().
     */
    private fun lookup(ventas: MainVentasActivity, ci: String): ActivityController<VentasFotosActivity> {
        ventas.v<EditText>(R.id.inputCi).setText(ci)
        ventas.v<View>(R.id.btn_consultarCi).performClick()
        return nextCtl(ventas, VentasFotosActivity::class.java)
    }

    /**
     * Each photo button first asks for a source in a dialog titled "Seleccionar origen". Its
     * negative button leads to the camera here, and camera() then answers the request.
     */
    private fun photoFrom(ctl: ActivityController<VentasFotosActivity>, button: Int, color: Int) {
        ctl.get().v<View>(button).performClick()
        assertEquals("Seleccionar origen", title())
        press(DialogInterface.BUTTON_NEGATIVE)
        camera(ctl, color)
    }

    /**
     * The save posts to the server in the background, so the test waits for the "Guardado" toast
     * instead of checking at once.
     */
    private fun save(fotos: VentasFotosActivity) {
        fotos.v<View>(R.id.btnVentasGuardar).performClick()
        waitFor("Guardado") { lastToast() == "Guardado" }
    }

    @Test
    fun `J23 a contact looked up by CI gets two new document photos, sent with the stored one`() {
        // This contact already has a stored photo in slot 1, and at this point the first
        // options-menu icon is the red location one.
        val ventas = ventas()
        val ctl = lookup(ventas, "3456789")
        val fotos = ctl.get()
        assertEquals("María López", fotos.v<TextView>(R.id.contacto_data).text.toString())
        val menu = RoboMenu(fotos).also { fotos.onCreateOptionsMenu(it) }
        assertEquals(R.drawable.ic_location_red, menu.getItem(0).icon?.let { shadowOf(it).createdFromResId })

        // One photo is taken with each of two buttons. The post's tipo "1,2,4" lists the stored
        // slot and the two new ones, and imagen holds the images comma-separated in that same
        // order.
        photoFrom(ctl, R.id.btnCiBack, Color.RED)
        photoFrom(ctl, R.id.btnScore, Color.BLUE)
        save(fotos)

        val sent = server.stored("contactos").single()
        assertEquals(listOf("3456789", "1,2,4", "beto"), listOf(sent["documento"], sent["tipo"], sent["user"]))
        val imgs = (sent["imagen"] as String).split(",")
        assertEquals(Vars.contactoFoto1, imgs[0])
        assertEquals(listOf(750, 750), imgs.drop(1).map { pngWidth(it) })

        // Closing the screen and looking the contact up again reloads the photos from the server,
        // which now returns the two new images as slots 2 and 4.
        fotos.finish()
        lookup(ventas, "3456789")
        assertEquals(listOf(imgs[1], imgs[2]), listOf(Vars.contactoFoto2, Vars.contactoFoto4))
    }

    @Test
    fun `J23 the lookup asks for a CI and tells an unknown one, and a refused save says so`() {
        // An empty CI is refused at once with a toast. A CI confirmed with the keyboard's done
        // action runs the same lookup, and an unknown one opens no screen.
        val ventas = ventas()
        ventas.v<View>(R.id.btn_consultarCi).performClick()
        assertEquals("Debe ingresar un número de cédula", lastToast())
        ventas.v<EditText>(R.id.inputCi).apply { setText("999") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("the refusal") { lastToast() == "Contacto no encontrado." }
        assertNull(shadowOf(ventas).nextStartedActivity)

        val fotos = lookup(ventas, "4567890").get()
        // With a token the server refuses, saving shows the connection error and the server stores
        // no contact.
        SharedApp.prefs.token = "caducado"
        fotos.v<View>(R.id.btnVentasGuardar).performClick()
        waitFor("the error") { lastToast() == "Problema con la conexión a internet" }
        assertEquals(0, server.stored("contactos").size)
    }

    /**
     * getMapAsync is expected to deliver the map before it returns here; the !! fails the test if
     * the callback has not run.
     */
    private fun map(act: CroquisMapsActivity): GoogleMap {
        var map: GoogleMap? = null
        (act.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        return map!!
    }

    /**
     * Goes from the photo screen's menu to the sketch menu, then to the map for the button given,
     * home or work.
     */
    private fun sketch(fotos: VentasFotosActivity, button: Int): CroquisMapsActivity {
        shadowOf(fotos).clickMenuItem(R.id.btn_gocroquismap)
        val croquis = next(fotos, CroquisMenuActivity::class.java)
        croquis.v<View>(button).performClick()
        return next(croquis, CroquisMapsActivity::class.java)
    }

    @Test
    fun `J24 a long press sets the home location, the work one is left unsaved, and the lookup returns what was sent`() {
        val ventas = ventas()
        val fotos = lookup(ventas, "3456789").get()
        // The home map opens with a single marker at the contact's stored point, at zoom 6. The
        // help item opens a dialog, and the satellite item switches the map to the hybrid type.
        val dom = sketch(fotos, R.id.btnCroquisDomicilio)
        assertEquals("Croquis domicilio", dom.supportActionBar!!.title)
        val map = map(dom)
        assertEquals(listOf(LatLng(-25.2701, -57.4872)), map.markers.map { it.position })
        assertEquals(6f, map.cameraPosition.zoom)
        shadowOf(dom).clickMenuItem(R.id.btnCroquisAyuda)
        assertEquals("¿Cómo indicar una locaclización en el mapa?", title())
        shadowOf(dom).clickMenuItem(R.id.btnMapSatelite)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        // After two long presses only one marker remains, titled for the home, at the second
        // point: each long press replaces the previous marker.
        map.onMapLongClickListener.onMapLongClick(LatLng(-25.1, -57.2))
        map.onMapLongClickListener.onMapLongClick(LatLng(-25.3, -57.5))
        assertEquals(listOf("Domicilio del contacto" to LatLng(-25.3, -57.5)), map.markers.map { it.title to it.position })
        // Saving asks for confirmation, and the positive button keeps -25.3,-57.5 and closes the
        // map.
        shadowOf(dom).clickMenuItem(R.id.btnGocroquismapGuardar)
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(dom.isFinishing)
        val domAgain = sketch(fotos, R.id.btnCroquisDomicilio)
        map(domAgain).onMapLongClickListener.onMapLongClick(LatLng(-25.0, -57.0))
        shadowOf(domAgain).clickMenuItem(R.id.btnGocroquismapGuardar)
        press(DialogInterface.BUTTON_NEGATIVE) // "Salir sin guardar" keeps the point saved before
        assertEquals(LatLng(-25.3, -57.5), Vars.croquisLatLngD)

        // The work map is left with "Salir sin guardar", so its long press is dropped. Opened
        // again with no point set, saving asks whether to leave anyway.
        val lab = sketch(fotos, R.id.btnCroquisLaboral)
        map(lab).onMapLongClickListener.onMapLongClick(LatLng(-25.28, -57.63))
        shadowOf(lab).clickMenuItem(R.id.btnGocroquismapGuardar)
        assertEquals("Salir sin guardar", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(lab.isFinishing)
        val again = sketch(fotos, R.id.btnCroquisLaboral)
        shadowOf(again).clickMenuItem(R.id.btnGocroquismapGuardar)
        assertEquals("No ha indicado una ubicación. ¿Igual quiere salir?", dialogText())

        // After the contact is saved, croquisLatLngD is cleared so the next lookup must refill it
        // from the server. Home returns as the saved point, work as 0,0, and the server's contact
        // holds an empty list for work.
        save(fotos)
        Vars.croquisLatLngD = null
        fotos.finish()
        lookup(ventas, "3456789")
        assertEquals(LatLng(-25.3, -57.5), Vars.croquisLatLngD)
        assertEquals(LatLng(0.0, 0.0), Vars.croquisLatLngL)
        assertEquals(mapOf("domicilio" to listOf(-25.3, -57.5), "laboral" to listOf<Double>()), server.state("contacts")[0]["CROQUIS"])
    }
}
