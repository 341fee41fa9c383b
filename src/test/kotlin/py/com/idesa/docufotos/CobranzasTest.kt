/*
 * Exercises the Cobranzas section from end to end under Robolectric. Tests reach each screen as a
 * user would: through the app splash, the main menu's first row and the section splash, then
 * onward by following started intents with next or nextController. Along that path the section
 * splash downloads cartas and flushes queued tracking, and the main screen refreshes the
 * improvement types. Districts and fracciones are then downloaded into the local database, which
 * feeds the map, the lot sheet, the search, the lot form and the monthly report. Assertions read
 * SQLite tables through rows, the Google Maps polygons and markers, toasts and dialogs. gpsOn
 * resets Vars.saved and fixes the GPS position before each test.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.cobranzas.BuscarActivity
import py.com.idesa.docufotos.sections.cobranzas.CargarDistritosActivity
import py.com.idesa.docufotos.sections.cobranzas.CargarFraccionesActivity
import py.com.idesa.docufotos.sections.cobranzas.LoteFormActivity
import py.com.idesa.docufotos.sections.cobranzas.MainCobranzasActivity
import py.com.idesa.docufotos.sections.cobranzas.MapsActivity
import py.com.idesa.docufotos.sections.cobranzas.PlanillaActivity
import py.com.idesa.docufotos.sections.cobranzas.PlanillaDistritosActivity
import py.com.idesa.docufotos.sections.cobranzas.PlanillaFraccionesActivity
import py.com.idesa.docufotos.sections.cobranzas.SincronizarActivity
import py.com.idesa.docufotos.sections.cobranzas.SplashCobranzasActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

class CobranzasTest : AppTest() {

    /**
     * Runs any SQL with string arguments against the app's database and returns every row as a
     * list of column strings, with null columns kept as null. The database is opened writable.
     */
    private fun rows(sql: String, vararg args: String): List<List<String?>> =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use { d ->
            d.rawQuery(sql, args).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        }

    /**
     * Inserts one lotes_form row as a save would, splitting the F-M-L string into three columns:
     * 101-2-1 gives fraccion_id 101, manzana_n 2 and lote_n 1. A string with fewer than three
     * hyphen-separated parts throws on the destructuring.
     */
    private fun form(fml: String, lotnlib: Int, entregado: String, fecha: String, mejora: Int = 0, enviado: Int = 0) =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use { d ->
            val (f, m, l) = fml.split("-")
            d.insert("lotes_form", null, ContentValues().apply {
                put("fraccion_id", f); put("manzana_n", m); put("lote_n", l); put("lotnlib", lotnlib); put("mejora_id", mejora)
                put("entregado_a", entregado); put("observacion", ""); put("fecha_entrega", fecha); put("enviado", enviado)
                // Seeded forms have editado 0 and empty imagen, latlng and observacion.
                put("imagen", ""); put("latlng", ""); put("editado", 0)
            })
        }

    @Before
    fun gpsOn() {
        Vars.saved = false // the app's statics outlive a test; a new process starts with false
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // simulateLocation sets the last known fix and also notifies location listeners, so
        // screens that listen for updates receive -25.27,-57.487 as well.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -25.27; longitude = -57.487 })
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!
    /**
     * The cast fails the test if the latest dialog is not an AndroidX AlertDialog.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Advances the looper clock by 100 ms, which also runs tasks due within that window and not
     * only those due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Lays the list out 5000 pixels tall so that every row of these short lists has a bound
     * holder, then reads one TextView from each row. A row below the laid-out area would have no
     * holder, and the !! would fail.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
    }

    /** The app's splash (which starts the service), the main menu row "Cobranzas", the section's splash. */
    private fun cobranzasSplash(): SplashCobranzasActivity {
        signedInAs("ana")
        // Opening SplashActivity starts the service, and the menu follows.
        val menu = next(open(SplashActivity::class.java), MainMenuActivity::class.java)
        // For this user, row 0 of the main menu is Cobranzas.
        tapRow(menu.v(R.id.mainmenu_recyclelistview), 0)
        return next(menu, SplashCobranzasActivity::class.java)
    }

    /**
     * Returns the controller rather than the activity, so that tests can pause and resume the main
     * screen with back.
     */
    private fun enter(): ActivityController<MainCobranzasActivity> = nextController(cobranzasSplash(), MainCobranzasActivity::class.java)

    /** The user comes back to this screen. */
    private fun back(c: ActivityController<*>) = c.pause().stop().restart().start().resume()

    /** "Descargar datos", the district Luque, then both of its fracciones. */
    private fun download(main: MainCobranzasActivity): Pair<CargarDistritosActivity, CargarFraccionesActivity> {
        main.v<View>(R.id.btn_estirar_datos).performClick()
        val distritos = next(main, CargarDistritosActivity::class.java)
        tapRow(distritos.v(R.id.distritosRecyclerView), 0)
        val fracciones = next(distritos, CargarFraccionesActivity::class.java)
        // Each fracción tap shows a loading dialog. The loop waits for it to close before the next
        // tap, so the two downloads run one after the other.
        for (row in 0..1) {
            tapRow(fracciones.v(R.id.fraccionesRecyclerView), row)
            val loading = dialog()
            waitFor("fracción downloaded") { !loading.isShowing }
        }
        return distritos to fracciones
    }

    /** Picks a suggestion of the action-bar search. */
    private fun search(main: MainCobranzasActivity, fml: String) {
        // Idling first lets the suggestion list fill before it is read.
        idle()
        // The action-bar SearchView's text field has the framework id search_src_text. It is
        // looked up by name because it is not in the app's R.
        val auto = main.window.decorView.findViewById<AutoCompleteTextView>(main.resources.getIdentifier("android:id/search_src_text", null, null))
        val pos = (0 until auto.adapter.count).first { auto.adapter.getItem(it) == fml }
        // The listener is called directly with the suggestion's view and position, as a tap on the
        // suggestion would be. first throws if the F-M-L is not among the suggestions.
        auto.onItemClickListener.onItemClick(null, auto.adapter.getView(pos, null, android.widget.FrameLayout(main)), pos, pos.toLong())
    }

    /**
     * Works like AppTest.next but returns the ActivityController, so the screen can later be
     * paused and resumed. It takes the first started intent and fails if that intent names another
     * class.
     */
    private fun <T : Activity> nextController(from: Activity, cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Builds a 1000 x 80 JPEG, wide enough that the form scales it down; J14's restored photo
     * shows it at 750 x 60.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(1000, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** Taps the photo, picks "Cámara" or "Galería" and answers as the camera or the gallery would. */
    private fun photo(form: LoteFormActivity, camera: Boolean) {
        form.v<View>(R.id.btn_capture).performClick()
        // The negative button is the camera and the positive one the gallery. The idle lets the
        // click's start-for-result run.
        dialog().getButton(if (camera) DialogInterface.BUTTON_NEGATIVE else DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val asked = shadowOf(form).nextStartedActivityForResult
        if (camera) {
            val out = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The part of the camera's output path after /images/ names a file under the external
            // files folder, and the JPEG is written there before the result is sent.
            File(app.getExternalFilesDir(null), out.path!!.substringAfter("/images/")).writeBytes(jpeg())
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, null)
        } else {
            // One fixed media URI serves the gallery picks. Its supplier opens a fresh stream of
            // the same JPEG on each read.
            val picked = Uri.parse("content://media/external/images/media/7")
            val bytes = jpeg()
            shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(bytes) }
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
    }

    private fun googleMap(maps: MapsActivity): GoogleMap {
        var map: GoogleMap? = null
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // The test relies on getMapAsync calling back before it returns; otherwise the !! fails
        // the test.
        return map!!
    }

    @Test
    fun `J8 entering Cobranzas downloads the cartas, sends queued tracking and opens the main screen once`() {
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use { d ->
            for (hora in listOf("08:00:00", "08:00:15"))
                // Two unsent tracking rows are queued before the splash, so the splash has
                // something to send; hora is bound as an argument.
                d.execSQL("insert into tracking(user_id, coordenada, fecha, hora, enviado) values (11, '-25.27,-57.48', '20250301', ?, 0)", arrayOf(hora))
        }
        val splash = cobranzasSplash()
        next(splash, MainCobranzasActivity::class.java)
        // The splash stores three cartas, listed here sorted by lotnlib.
        assertEquals(listOf(listOf("5001", "Aviso de atraso", "20250301"), listOf("5003", "Intimación", "20250301"), listOf("6001", "Aviso de atraso", "20250301")),
            rows("select lotnlib, tipocarta, fecha from cartas order by lotnlib"))
        // The wait ends when both seeded rows read enviado 1. The server may hold other tracking
        // rows, so the filter on 08:00 keeps only these two.
        waitFor("tracking sent") { rows("select * from tracking where enviado = 1 and fecha = '20250301'").size == 2 }
        assertEquals(listOf("08:00:00", "08:00:15"), server.stored("tracking").map { it["hora"].toString() }.filter { it.startsWith("08:00") }.sorted())
        // Nine more seconds of the splash's countdown start nothing further, so the main screen
        // opens once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun `J8 leaving early, offline or with the server down, opens the main screen only once`() {
        // Runs nine seconds of the countdown and requires exactly one start of the main screen.
        fun onceAfterCountdown(splash: Activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            assertEquals(MainCobranzasActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            assertNull(shadowOf(splash).nextStartedActivity)
        }
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is saved and then removed, so the splash sees no connection. It is
        // restored before the second run.
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = cobranzasSplash()
        assertEquals("Sin conexión", lastToast())
        onceAfterCountdown(offline)
        shadowOf(cm).setActiveNetworkInfo(online)
        server.stop()
        val down = cobranzasSplash()
        // With the stub server stopped, the request is refused and the app's test error message is
        // toasted.
        waitFor("probe refused") { lastToast() == Vars.testErrorMessage }
        onceAfterCountdown(down)
        // Neither run stored any carta.
        assertEquals(listOf<Any>(), rows("select * from cartas"))
    }

    @Test
    fun `J9 the main screen refreshes the improvement types`() {
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use { d ->
            d.execSQL("insert into tipomejoras(mejora_id, mejoradesc) values (1, 'Casita')")
        }
        enter()
        waitFor("tipos de mejora") { rows("select * from tipomejoras").size == 4 }
        assertEquals(listOf(listOf("1", "Casa"), listOf("2", "Muralla"), listOf("3", "Tinglado"), listOf("4", "Pozo")),
            rows("select mejora_id, mejoradesc from tipomejoras order by mejora_id"))
    }

    @Test
    fun `J10 download the districts, then two fracciones with their blocks, lots and polygons`() {
        val (distritos, fracciones) = download(enter().get())
        assertEquals(listOf("Luque", "Villa Elisa"), texts(distritos.v(R.id.distritosRecyclerView), R.id.fraccion_item))
        assertEquals("Luque", fracciones.supportActionBar!!.title)
        // The ✅ after each fracción marks it as downloaded.
        assertEquals(listOf("101 | San Blas ✅", "102 | Las Palmeras ✅"), texts(fracciones.v(R.id.fraccionesRecyclerView), R.id.fraccion_item))
        // Centres are stored with five decimals.
        assertEquals(listOf(listOf("101", "San Blas", "Luque", "-25.27000,-57.48700"), listOf("102", "Las Palmeras", "Luque", "-25.28000,-57.49000")),
            rows("select fraccion_id, nombre, distrito, centro from fracciones order by fraccion_id"))
        assertEquals(3, rows("select * from manzanas").size)
        // The polygon is stored as JSON: CENTRO holds one lat,lng pair, and COORDE holds four
        // pairs separated by semicolons.
        assertEquals(listOf("101", "2", "1", "5003", "0", """{"CENTRO":"-25.27015,-57.48730","COORDE":"-25.27010,-57.48740;-25.27010,-57.48720;-25.27020,-57.48720;-25.27020,-57.48740"}"""),
            rows("select fraccion_id, manzana_n, lote_n, lotnlib, mejoraid, poligono from lotes where lotnlib = '5003'").single())
        // Only two lots have a non-zero mejoraid; the other four have 0.
        assertEquals(listOf(listOf("5002", "1"), listOf("5102", "2")), rows("select lotnlib, mejoraid from lotes where mejoraid <> 0 order by lotnlib"))
        // The six lots lie in the three manzanas of both fracciones.
        assertEquals(6, rows("select * from lotes").size)
    }

    @Test
    fun `J10 a districts answer whose data is false shows the error and opens no district list`() {
        val main = enter().get()
        // A 200 answer whose data is false counts as a failure, not as an empty district list.
        answerAll(200, """{"data":false,"message":"Sesión vencida"}""")
        main.v<View>(R.id.btn_estirar_datos).performClick()
        waitFor("error shown") { lastToast() == "Hubo un error obteniendo los datos" }
        assertNull(shadowOf(main).nextStartedActivity)
        // No loading dialog is left showing after the error.
        assertTrue(!dialog().isShowing)
    }

    @Test
    fun `J11 the map draws a fracción's lots by carta state and a lot opens its form`() {
        val main = enter().get()
        download(main)
        // A saved form for 101-2-1 dated today changes that lot's colour on the map.
        form("101-2-1", 5003, "Vecino", Vars.currentDate)
        main.v<View>(R.id.btn_go_map).performClick()
        val maps = next(main, MapsActivity::class.java)
        // The map opens with a dialog listing the downloaded fracciones as number | name -
        // district.
        val list = dialog().findViewById<RecyclerView>(R.id.recyclerview_mapa_fracciones)!!
        assertEquals(listOf("101 | San Blas - Luque", "102 | Las Palmeras - Luque"), texts(list, R.id.buttonImJubilado))
        tapRow(list, 0)
        val map = googleMap(maps)
        val loading = dialog()
        // Fracción 101 has four lots, so the wait needs four polygons and the loading dialog gone.
        waitFor("lots drawn", 20000) { map.polygons.size == 4 && !loading.isShowing }
        // Lot markers have titles without |. The fracción's marker has a | in its title, and two
        // markers have no title.
        val lots = map.markers.filter { it.title != null && !it.title.contains("|") }
        // Markers and polygons are paired by index, so lot titles line up with fill colours only
        // if the map adds both in the same order.
        val fill = lots.map { it.title }.zip(map.polygons.map { it.fillColor }).toMap()
        fun color(id: Int) = ContextCompat.getColor(app, id)
        // A lot with a carta and a saved form is drawn notified, a lot with a carta and no form is
        // drawn as not notified, and a lot without a carta gets the default colour.
        assertEquals(mapOf("101-1-1 _ 5001 _ Aviso de atraso" to color(R.color.polygonNot), "101-1-2 _ 5002 _ -" to color(R.color.polygonDefault),
            "101-2-1 _ 5003 _ Intimación" to color(R.color.polygonNotified), "101-2-2 _ 5004 _ -" to color(R.color.polygonDefault)), fill)
        assertEquals(listOf("Luque - 101 | San Blas"), map.markers.filter { it.title?.contains("|") == true }.map { it.title })
        assertEquals(2, map.markers.count { it.title == null })

        map.onMarkerClickListener.onMarkerClick(map.markers.first { it.title == "Luque - 101 | San Blas" })
        // Tapping the fracción's marker opens nothing, while a lot marker opens the form titled
        // with its F-M-L.
        assertNull(shadowOf(maps).nextStartedActivity)
        map.onMarkerClickListener.onMarkerClick(lots.first { it.title.startsWith("101-1-1") })
        assertEquals("101-1-1", next(maps, LoteFormActivity::class.java).supportActionBar!!.title)
    }

    @Test
    fun `J11 a fracción picked while the main thread is busy still gets its lots drawn`() {
        val main = enter().get()
        download(main)
        main.v<View>(R.id.btn_go_map).performClick()
        val maps = next(main, MapsActivity::class.java)
        val map = googleMap(maps)
        tapRow(dialog().findViewById(R.id.recyclerview_mapa_fracciones)!!, 1)
        val loading = dialog()
        Thread.sleep(2000) // the main thread runs nothing meanwhile
        // Fracción 102 has two lots; their polygons must still appear once the looper runs again
        // after the block.
        waitFor("lots drawn", 20000) { map.polygons.size == 2 && !loading.isShowing }
    }

    @Test
    fun `J11 coming back to the map after a save does not hold the screen, and the fracciones list opened during the redraw draws both`() {
        val main = enter().get()
        download(main)
        main.v<View>(R.id.btn_go_map).performClick()
        val maps = nextController(main, MapsActivity::class.java)
        val map = googleMap(maps.get())
        tapRow(dialog().findViewById(R.id.recyclerview_mapa_fracciones)!!, 0)
        waitFor("lots drawn", 20000) { map.polygons.size == 4 }
        /** Saves the lot from its info window, comes back and, before the redraw ends, picks the list's row. */
        fun saveAndPickDuringRedraw(lot: String, row: Int) {
            map.onMarkerClickListener.onMarkerClick(map.markers.first { it.title?.startsWith("$lot ") == true })
            val form = next(maps.get(), LoteFormActivity::class.java)
            form.v<View>(R.id.btn_vecino).performClick()
            // Choosing btn_vecino and saving sets Vars.saved, which the map checks when the user
            // comes back.
            form.v<View>(R.id.btn_guardar).performClick()
            val started = System.currentTimeMillis()
            back(maps)
            // back must return within a second, so the redraw does not hold up the resume.
            assertTrue(System.currentTimeMillis() - started < 1000)
            waitFor("redraw started") { map.markers.isNotEmpty() }
            // Markers are back while Vars.saved is still true, so the redraw has begun and not yet
            // ended.
            assertTrue(Vars.saved)
            shadowOf(maps.get()).clickMenuItem(R.id.btn_mapfracciones)
            tapRow(dialog().findViewById(R.id.recyclerview_mapa_fracciones)!!, row)
            // Both fracciones drawn give six polygons, four plus two, and Vars.saved turns false
            // once the redraw ends.
            waitFor("both drawn", 20000) { map.polygons.size == 6 && !Vars.saved }
        }
        saveAndPickDuringRedraw("101-1-1", 1)
        // Only the saved lot is drawn notified.
        assertEquals(1, map.polygons.count { it.fillColor == ContextCompat.getColor(app, R.color.polygonNotified) })
        assertTrue(map.markers.any { it.title == "102-1-1 _ 5101 _ -" })
        // 101 was loaded before this save, and the redraw clears it from the map: picked, it is loaded anew.
        saveAndPickDuringRedraw("102-1-1", 0)
        assertTrue(map.markers.any { it.title == "101-1-2 _ 5002 _ -" })
    }

    @Test
    fun `J11 after a lot is saved, the map redraws it in its new colour and picking another loaded fracción draws its lots`() {
        val main = enter().get()
        download(main)
        main.v<View>(R.id.btn_go_map).performClick()
        val maps = nextController(main, MapsActivity::class.java)
        val map = googleMap(maps.get())
        // Taps a row of the fracciones dialog, then waits until the map holds the given number of
        // polygons and the loading dialog is gone.
        fun pick(row: Int, polygons: Int) {
            tapRow(dialog().findViewById(R.id.recyclerview_mapa_fracciones)!!, row)
            val loading = dialog()
            waitFor("lots drawn", 20000) { map.polygons.size == polygons && !loading.isShowing }
        }
        // Fracción 102 alone gives two polygons, and adding 101 gives six.
        pick(1, 2)
        shadowOf(maps.get()).clickMenuItem(R.id.btn_mapfracciones)
        pick(0, 6)
        map.onMarkerClickListener.onMarkerClick(map.markers.first { it.title?.startsWith("101-1-1 ") == true })
        val form = next(maps.get(), LoteFormActivity::class.java)
        form.v<View>(R.id.btn_vecino).performClick()
        form.v<View>(R.id.btn_guardar).performClick()
        back(maps)
        // The redraw after a save leaves four polygons, those of the saved lot's fracción only.
        waitFor("lots redrawn", 20000) { map.polygons.size == 4 && !Vars.saved }
        assertEquals(1, map.polygons.count { it.fillColor == ContextCompat.getColor(app, R.color.polygonNotified) })

        shadowOf(maps.get()).clickMenuItem(R.id.btn_mapfracciones)
        // Picking 102 again draws its lots beside those of 101, bringing the count back to six.
        pick(1, 6)
        assertTrue(map.markers.any { it.title == "102-1-1 _ 5101 _ -" })
    }

    @Test
    fun `J12 the lot sheet lists districts, fracciones and lots, and a row opens its lot, also after a reload`() {
        val main = enter().get()
        download(main)
        // A form saved in the past for 101-1-1 marks that lot with ✅ and its recipient in the
        // sheet.
        form("101-1-1", 5001, "Portón", "20200115")
        main.v<View>(R.id.btn_go_planilla).performClick()
        val distritos = next(main, PlanillaDistritosActivity::class.java)
        assertEquals(listOf("Luque"), texts(distritos.v(R.id.planillaDistritos), R.id.fraccion_item))
        tapRow(distritos.v(R.id.planillaDistritos), 0)
        val fracciones = next(distritos, PlanillaFraccionesActivity::class.java)
        assertEquals(listOf("101 | San Blas", "102 | Las Palmeras"), texts(fracciones.v(R.id.planillaFracciones), R.id.planillaCardChild))
        tapRow(fracciones.v(R.id.planillaFracciones), 0)
        val planilla = nextController(fracciones, PlanillaActivity::class.java)
        val list = planilla.get().v<RecyclerView>(R.id.planillaLotes)
        assertEquals("101 - San Blas - Luque", planilla.get().supportActionBar!!.title)
        // Lots with a carta show the a: and carta: fields and the others omit them. ✅ marks a lot
        // with a saved form, and improvement 1 of 101-1-2 shows as (M1).
        assertEquals(listOf("✅ 101-1-1 | a: Portón | carta: Aviso de atraso | mejora: - | imagen: - | obs.: -",
            "101-1-2 | mejora: (M1) | imagen: - | obs.: -",
            "101-2-1 | a: - | carta: Intimación | mejora: - | imagen: - | obs.: -",
            "101-2-2 | mejora: - | imagen: - | obs.: -"), texts(list, R.id.planillaCardChild))

        tapRow(list, 0)
        val form = next(planilla.get(), LoteFormActivity::class.java)
        assertEquals("101-1-1", form.supportActionBar!!.title)
        form.v<View>(R.id.btn_vecino).performClick()
        form.v<View>(R.id.btn_guardar).performClick()
        back(planilla)
        val shown = texts(list, R.id.planillaCardChild)
        // On return the sheet reloads and shows the new recipient for the saved lot.
        assertTrue(shown.contains("✅ 101-1-1 | a: Vecino | carta: Aviso de atraso | mejora: - | imagen: - | obs.: -"))
        tapRow(list, 2)
        // After the reload, a row still opens the lot it shows; the form's title is compared with
        // the row text up to the first |.
        assertEquals(shown[2].substringBefore(" |"), next(planilla.get(), LoteFormActivity::class.java).supportActionBar!!.title)
    }

    @Test
    fun `J13 find a lot by F-M-L from the action bar and from BuscarActivity`() {
        val controller = enter()
        val main = controller.get()
        download(main)
        // Resuming the main screen after the download lets its search suggest the downloaded lots.
        back(controller)
        search(main, "101-1-2")
        // The fml extra joins F-M-L, lotnlib and carta with " _ ", using - when the lot has no
        // carta.
        assertEquals("101-1-2 _ 5002 _ -", shadowOf(main).nextStartedActivity.getStringExtra("fml"))
        search(main, "101-1-1")
        assertEquals("101-1-1", next(main, LoteFormActivity::class.java).supportActionBar!!.title)

        val buscar = open(BuscarActivity::class.java)
        for (typed in listOf("101-9-9", "101")) {
            buscar.v<AutoCompleteTextView>(R.id.search_input).setText(typed)
            buscar.v<View>(R.id.btn_buscar).performClick()
            // A lot that does not exist and a bare fracción number both give No hay resultados.
            assertEquals("No hay resultados", lastToast())
        }
        buscar.v<AutoCompleteTextView>(R.id.search_input).setText("101-2-1")
        buscar.v<View>(R.id.btn_buscar).performClick()
        val form = next(buscar, LoteFormActivity::class.java)
        assertEquals("101-2-1 _ 5003 _ Intimación", form.intent.getStringExtra("fml"))
        // 101-2-1 has a carta, and its form shows the recipient toggles.
        assertEquals(View.VISIBLE, form.v<View>(R.id.toggle_button_group).visibility)
    }

    @Test
    fun `J14 fill and save lot forms with delivery, improvement, photo and observation, then edit one`() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = enter()
        val main = controller.get()
        download(main)
        back(controller)
        search(main, "101-1-1")
        var form = next(main, LoteFormActivity::class.java)
        val spinner = form.v<Spinner>(R.id.entregado_a)
        form.v<View>(R.id.btn_guardar).performClick()
        // The save checks run in order: a delivery or an improvement, then a photo, then the
        // improvement type.
        assertEquals("Debe indicar una entrega o mejora.", lastToast())
        form.v<View>(R.id.btn_vecino).performClick()
        spinner.setSelection(1); idle()
        form.v<View>(R.id.btn_guardar).performClick()
        assertEquals("Debe agregar una foto.", lastToast())
        spinner.setSelection(0); idle()
        photo(form, camera = true)
        form.v<View>(R.id.btn_guardar).performClick()
        // With a recipient and a photo but the spinner back at 0, the save still asks for the
        // improvement type.
        assertEquals("Indicar tipo de mejora.", lastToast())
        spinner.setSelection(1); idle()
        shadowOf(form).clickMenuItem(R.id.btn_add_desc)
        // The observation is typed into a dialog opened from the menu and confirmed with its
        // positive button.
        dialog().findViewById<EditText>(R.id.lote_form_observacion)!!.setText("Casa nueva")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        form.v<View>(R.id.btn_guardar).performClick()
        assertTrue(form.isFinishing)

        search(main, "101-1-2")
        form = next(main, LoteFormActivity::class.java)
        // 101-1-2 has no carta, so its recipient toggles are invisible.
        assertEquals(View.INVISIBLE, form.v<View>(R.id.toggle_button_group).visibility)
        // This lot is saved with improvement 2 and a gallery photo, and no recipient.
        form.v<Spinner>(R.id.entregado_a).setSelection(2); idle()
        photo(form, camera = false)
        form.v<View>(R.id.btn_guardar).performClick()

        val cols = "fraccion_id, manzana_n, lote_n, lotnlib, mejora_id, entregado_a, observacion, fecha_entrega, enviado, latlng, editado"
        // Both rows carry today's date, enviado 0, the fix from gpsOn and editado 0. The second
        // row has an empty recipient and an empty observation.
        assertEquals(listOf(listOf("101", "1", "1", "5001", "1", "Vecino", "Casa nueva", Vars.currentDate, "0", "-25.27,-57.487", "0"),
            listOf("101", "1", "2", "5002", "2", "", "", Vars.currentDate, "0", "-25.27,-57.487", "0")),
            rows("select $cols from lotes_form order by lote_n"))
        // Each stored image is longer than 100 characters, which shows that photo data was
        // written.
        assertTrue(rows("select length(imagen) from lotes_form").all { it[0]!!.toInt() > 100 })

        search(main, "101-1-1")
        form = next(main, LoteFormActivity::class.java)
        // Reopening restores the toggle and the spinner item 1 | Casa from the saved row.
        assertEquals(R.id.btn_vecino, form.v<MaterialButtonToggleGroup>(R.id.toggle_button_group).checkedButtonId)
        assertEquals("1 | Casa", form.v<Spinner>(R.id.entregado_a).selectedItem)
        form.v<View>(R.id.btn_propietario).performClick()
        form.v<View>(R.id.btn_guardar).performClick()
        // Changing the recipient updates the same row and sets editado to 1. Improvement and
        // observation stay as they were, and there are still two rows.
        assertEquals(listOf(listOf("1", "Propietario", "Casa nueva", "1")), rows("select mejora_id, entregado_a, observacion, editado from lotes_form where lote_n = 1"))
        assertEquals("2", rows("select count(*) from lotes_form").single()[0])
    }

    @Test
    fun `J14 a camera photo still reaches the form when the app was closed while the camera was in front`() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = enter()
        download(controller.get())
        back(controller)
        search(controller.get(), "101-1-2")
        val first = nextController(controller.get(), LoteFormActivity::class.java)
        first.get().v<View>(R.id.btn_capture).performClick()
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        val out = shadowOf(first.get()).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is chosen and the JPEG written to its output file, but no result is sent yet.
        File(app.getExternalFilesDir(null), out.path!!.substringAfter("/images/")).writeBytes(jpeg())
        val state = Bundle()
        // The state is saved and the instance destroyed, as when the system closes the app while
        // the camera is in front.
        first.pause().stop().saveInstanceState(state).destroy()
        // A new process starts with the form's statics unset.
        LoteFormActivity::class.java.getDeclaredField("mCurrentPhotoPath").apply { isAccessible = true }.set(null, null)
        val form = Robolectric.buildActivity(LoteFormActivity::class.java, first.get().intent).setup(state).get()
        // The result goes to the new form with request code 1, the code this test expects the
        // camera request to carry.
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, null)
        val shown = (form.v<ImageView>(R.id.btn_capture).drawable as BitmapDrawable).bitmap
        assertEquals(750 to 60, shown.width to shown.height) // the 1000 x 80 photo taken, scaled
    }

    @Test
    fun `J15 the monthly report counts improvements and cartas per day and the sent and pending forms`() {
        // other is a month different from the current one, January unless it is January now, so
        // the fourth form falls outside the current month.
        val other = if (Vars.currentMonth == "01") "02" else "01"
        val main = enter().get()
        form("101-1-1", 5001, "Vecino", Vars.currentYearMonth + "05", mejora = 1, enviado = 1)
        form("101-1-2", 5002, "", Vars.currentYearMonth + "05", mejora = 2)
        form("101-2-1", 5003, "Portón", Vars.currentYearMonth + "07")
        form("101-2-2", 5004, "Familiar", Vars.currentYear + other + "10", mejora = 3)
        main.v<View>(R.id.btnReporte).performClick()
        val report = next(main, SincronizarActivity::class.java)
        idle()
        val ym = Vars.currentYear + "/" + Vars.currentMonth
        // The counts cover all months: one form sent and three pending.
        assertEquals("Enviados: 1 | Pendientes: 3", report.v<TextView>(R.id.reporte_lotes_form).text.toString())
        // For improvements, day 05 has two forms with a mejora, and day 07 has none.
        assertEquals(listOf("$ym/05 | 2"), texts(report.v(R.id.reporte_mejoras_recycler_view), R.id.reporte_row))
        // Cartas count the forms with a non-empty recipient per day, latest day first. Day 07 has
        // Portón and day 05 has Vecino; the empty recipient on 05 is not counted.
        assertEquals(listOf("$ym/07 | 1", "$ym/05 | 1"), texts(report.v(R.id.reporte_cartas_recycler_view), R.id.reporte_row))
        // Position other.toInt() selects the other month; for example, 2 selects 02.
        report.v<Spinner>(R.id.mesesSpinner).setSelection(other.toInt()); idle()
        assertEquals(listOf("${Vars.currentYear}/$other/10 | 1"), texts(report.v(R.id.reporte_mejoras_recycler_view), R.id.reporte_row))
        assertEquals(listOf("${Vars.currentYear}/$other/10 | 1"), texts(report.v(R.id.reporte_cartas_recycler_view), R.id.reporte_row))
    }

    @Test
    fun `J16 the section menu syncs pending forms by restarting the service, closes the app and logs out`() {
        val main = enter().get()
        // Drains the services started so far, so that later checks see only those the menu items
        // start.
        while (shadowOf(app).nextStartedService != null) Unit
        shadowOf(main).clickMenuItem(R.id.btnSyncMejPend)
        assertEquals("Verifique su conexión a internet para continuar.", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Confirming the connection prompt stops ForegroundService and starts it again.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        shadowOf(main).clickMenuItem(R.id.btn_close_app)
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Closing the app stops the service and finishes the screen.
        assertTrue(main.isFinishing)
        shadowOf(main).clickMenuItem(R.id.btnLogOut)
        assertEquals("", SharedApp.prefs.token)
        // Logging out clears the token and returns to the app splash.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun `without downloads the map says there are no lots, and a failed download marks nothing`() {
        val main = enter().get()
        main.v<View>(R.id.btn_go_map).performClick()
        // With no lots downloaded, the map button only toasts and starts nothing.
        assertEquals("No hay lotes cargados", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
        main.v<View>(R.id.btn_estirar_datos).performClick()
        val distritos = next(main, CargarDistritosActivity::class.java)
        tapRow(distritos.v(R.id.distritosRecyclerView), 1)
        val fracciones = next(distritos, CargarFraccionesActivity::class.java)
        server.stop()
        tapRow(fracciones.v(R.id.fraccionesRecyclerView), 0)
        // The server is stopped before the fracción tap, so its download fails with the test error
        // message.
        waitFor("failure") { lastToast() == Vars.testErrorMessage }
        assertEquals(listOf("201 | Villa Elisa Norte"), texts(fracciones.v(R.id.fraccionesRecyclerView), R.id.fraccion_item))
        // The failed fracción keeps its label without ✅, and no fracción row is stored.
        assertEquals(listOf<Any>(), rows("select * from fracciones"))
    }
}
