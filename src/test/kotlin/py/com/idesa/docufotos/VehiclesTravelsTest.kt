/*
 * Drives the vehicles list and travels screens under Robolectric: the cached vehicle list, travels
 * per vehicle, adding a travel or a machine's work, starting and finishing travels, and the travel
 * history. Helpers seed the local `travels` table the way the screens write it, run any query as
 * rows of strings, and post finished travels as the sync does. `nextCtl` builds a fresh controller
 * from each started intent, so a test can pause and resume a screen to make it reload its list.
 * Screens share global state in `Vars`, which `resetVars` clears before each test so that one
 * test's vehicle or travel does not carry into the next.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.VehiclesMainActivity
import py.com.idesa.docufotos.sections.vehicles._gsons.Vehicle
import py.com.idesa.docufotos.sections.vehicles.admin.VehiclesAdminMainActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TravelActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TravelAddActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TraveledActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TravelsMainActivity
import py.com.idesa.docufotos.sections.vehicles.travels.gsons.Travel
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Base64

class VehiclesTravelsTest : AppTest() {

    @Before
    fun resetVars() {
        // These globals are read by the screens themselves, so leftovers would change what a
        // screen shows or which travel it opens.
        Vars.tmpImage = ""; Vars.currentTravel = Travel(); Vars.travels = ArrayList(); Vars.vehicle = Vehicle()
        Vars.vehicles = ArrayList(); Vars.vehiclesWasUpdated = false
    }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Clicks the button and then calls `waitFor` with a condition that already holds, so the
     * click's work is handled by `waitFor` before the assertions that follow.
     */
    private fun AlertDialog.click(which: Int) = getButton(which).performClick().also { waitFor { true } }
    /**
     * The `!!` fails as soon as the id is missing from the screen.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()

    /** Wide and low: scaled to 750 px wide and stored as PNG (uncompressed here), it still fits a cursor window. */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        // At 400×40, scaling to 750 px wide gives 750×75, which is small enough as PNG Base64 for
        // a single row to be read back through a cursor.
        Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * Unlike the fleet tests' helper, this one reads a Button in each row and does not wait for
     * the adapter, so the caller must make sure the list has loaded.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<Button>(id).text.toString() }
    }

    /**
     * Runs any query and returns each row as its column values in order, with null for SQL NULL;
     * `use` closes both the cursor and the database.
     */
    private fun local(sql: String): List<List<String?>> =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).readableDatabase.use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
        }

    /** A travels row as TravelAddActivity saves it (open) or TravelActivity closes it (km_fin given). */
    private fun localTravel(nmovil: Int, destino: String, kmIni: Int, photo: String = "", kmFin: Int? = null) =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use { db ->
            db.insert("travels", null, ContentValues().apply {
                put("nmovil", nmovil); put("destino", destino); put("km_ini", kmIni); put("fecha_ini", "2025-03-20 08:00:00")
                put("obs", ""); put("started", if (kmFin == null) 1 else 0); put("photo", photo); put("enviado", if (kmFin == null) 2 else 0)
                if (kmFin != null) { put("km_fin", kmFin); put("fecha_fin", "2025-03-20 11:00:00") }
            })
        }

    /** What the service's sync posts for each finished travel (SyncResponseHandler's params). */
    private fun syncTravels() = local("select destino, nmovil, km_ini, km_fin, fecha_ini, fecha_fin, obs, photo from travels where enviado = 0").forEach { r ->
        val keys = listOf("destino", "nmovil", "km_ini", "km_fin", "fecha_ini", "fecha_fin", "obs", "photo")
        // Pairs each key with the same column's value, in the SELECT's order; the `!!` fails if
        // any of those columns is NULL.
        val (_, response, _) = Fuel.post(API.registrarViaje(), listOf("token" to SharedApp.prefs.token) + keys.zip(r.map { it!! })).responseString()
        assertEquals(200, response.statusCode)
    }

    /**
     * A controller built from the captured intent, rather than the shadow's started screen, lets
     * tests pause and resume the screen later.
     */
    private fun <T : Activity> nextCtl(from: Activity, cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") { intent = shadowOf(from).nextStartedActivity; intent != null }
        // Fails with the wrong class name rather than building an unexpected screen.
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The main menu row "MOVILES / MAQUINAS", then the vehicles screen with its list loaded. */
    private fun vehicles(user: String): VehiclesMainActivity {
        signedInAs(user)
        val menu = open(MainMenuActivity::class.java)
        val list = menu.v<RecyclerView>(R.id.mainmenu_recyclelistview)
        // The row is found by its label, so this helper does not depend on where the row sits in
        // the menu.
        tapRow(list, (0 until list.adapter!!.itemCount).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.lbl_charge).text == "MOVILES / MAQUINAS"
        })
        // The list is in place once its adapter is set.
        return next(menu, VehiclesMainActivity::class.java).also { m -> waitFor("vehicles") { m.v<RecyclerView>(R.id.vehiclesListView).adapter != null } }
    }

    private fun travelsOf(main: VehiclesMainActivity, pos: Int): ActivityController<TravelsMainActivity> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a pause between two taps
        tapRow(main.v(R.id.vehiclesListView), pos)
        return nextCtl(main, TravelsMainActivity::class.java)
    }

    private fun kmDialog(travel: Activity, km: String): AlertDialog {
        travel.v<Button>(R.id.btnTravelPlay).performClick()
        // The play button opens the km dialog; its field is filled but no button is pressed.
        return dialog().also { it.findViewById<EditText>(R.id.travelKmInput)!!.setText(km) }
    }

    @Test
    fun `J25 my vehicles come from the main menu, are cached, and are read from the cache offline`() {
        val main = vehicles("ana")
        // The borrowed vehicle is listed last, with a label naming its lender.
        val shown = listOf("101 | Toyota Hilux", "102 | Nissan Frontier", "301 | Retroexcavadora JCB 3CX", "103 | Ford Ranger\n( PRESTADO DE diego )")
        assertEquals(shown, rows(main.v(R.id.vehiclesListView), R.id.description))
        // The list is cached in the `moviles` table in the same order, and that cache is what the
        // offline read shows.
        assertEquals(listOf("101", "102", "301", "103"), local("select nmovil from moviles order by _id").map { it[0] })

        val travels = travelsOf(main, 3).get()
        // Tapping a row makes that vehicle the current one in `Vars`.
        assertEquals(103, Vars.vehicle.NMOVIL)
        assertEquals("MOVIL #103", travels.text(R.id.movTypeTitle))

        // Nothing listens on port 1, so the request fails at once; the screen shows the error
        // toast and fills the list from the cache.
        API.hostName = "http://127.0.0.1:1"
        val offline = open(VehiclesMainActivity::class.java)
        waitFor("the cached list") { offline.v<RecyclerView>(R.id.vehiclesListView).adapter != null }
        assertTrue(lastToast()!!.startsWith("Ha ocurrido un error en la conexión."))
        assertEquals(shown, rows(offline.v(R.id.vehiclesListView), R.id.description))

        // The first menu item is the signed-in user's name in capitals between the two marks.
        assertEquals("» ANA «", RoboMenu(offline).also { offline.onCreateOptionsMenu(it) }.getItem(0).title.toString())
        shadowOf(offline).clickMenuItem(R.id.btnVehicleAdmin)
        assertEquals(VehiclesAdminMainActivity::class.java.name, shadowOf(offline).nextStartedActivity.component!!.className)
        open(SplashActivity::class.java) // the app's start leaves the service running
        // `nextStartedService` is the intent the splash screen started; creating the service and
        // starting it from that intent sets it up as a running app has it.
        Robolectric.buildService(ForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(offline).clickMenuItem(R.id.btnLogOut)
        // Logging out empties the stored token, closes the screen and starts the splash screen.
        assertEquals("", SharedApp.prefs.token)
        assertTrue(offline.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(offline).nextStartedActivity.component!!.className)
    }

    @Test
    fun `J25 one vehicle opens its travels at once, none closes the screen`() {
        signedInAs("diego")
        val one = open(VehiclesMainActivity::class.java)
        // A user with a single vehicle goes to its travels with no tap.
        val travels = nextCtl(one, TravelsMainActivity::class.java).get()
        assertEquals("MOVIL #103", travels.text(R.id.movTypeTitle))
        assertEquals("Ford Ranger \n( PRESTADO A ana )", travels.text(R.id.travelsHeaderChapa))

        signedInAs("carla")
        val none = open(VehiclesMainActivity::class.java)
        // A user with no vehicles gets a toast and the screen closes without starting any other
        // screen.
        waitFor("the screen to close") { none.isFinishing }
        assertEquals("No figura ningún vehículo a tu nombre.", lastToast())
        assertNull(shadowOf(none).nextStartedActivity)
    }

    @Test
    fun `J26 a vehicle's travels show the header, every open local travel and the menu of who owns it`() {
        // Two open travels for 101 and one for 301; only 101's are listed on its screen.
        localTravel(101, "Ruta norte", 12500)
        localTravel(101, "Ruta sur", 12500)
        localTravel(301, "Reserva", 1520)
        val main = vehicles("ana")

        val mine = travelsOf(main, 0).get()
        assertEquals(listOf("Ruta norte ( ( en curso ) )", "Ruta sur ( ( en curso ) )"), rows(mine.v(R.id.travelsListView), R.id.viajeDestino))
        // While the vehicle has an open travel, the add button is hidden.
        assertEquals(View.GONE, mine.v<Button>(R.id.btnAddTravel).visibility)
        assertEquals("Último kilometraje: 12500", mine.text(R.id.movMaqCabKm))
        assertEquals(app.getColor(R.color.colorMovMine), (mine.v<LinearLayout>(R.id.movMaqCabeceraContainer).background as ColorDrawable).color)
        val menu = RoboMenu(mine).also { mine.onCreateOptionsMenu(it) }
        assertEquals("» ANA «", menu.getItem(0).title.toString())
        assertNotNull(menu.findItem(R.id.btnMenuShareVehicle))
        next(mine, TravelActivity::class.java) // after 2 s the first open travel opens by itself
        assertEquals("Ruta norte", Vars.travel.DESTINO)

        val lent = travelsOf(main, 3).get()
        // The borrowed vehicle has no open travel, so its add button shows, and its header takes
        // the color for vehicles not owned by the user.
        assertEquals(0, lent.v<RecyclerView>(R.id.travelsListView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, lent.v<Button>(R.id.btnAddTravel).visibility)
        assertEquals(app.getColor(R.color.colorMovNotMine), (lent.v<LinearLayout>(R.id.movMaqCabeceraContainer).background as ColorDrawable).color)
        val shared = RoboMenu(lent).also { lent.onCreateOptionsMenu(it) }
        // A borrowed vehicle's menu offers the return but not sharing.
        assertNotNull(shared.findItem(R.id.btnMenuReturnVehicle))
        assertNull(shared.findItem(R.id.btnMenuShareVehicle))
    }

    @Test
    fun `J27 add a travel with a camera photo, and while it runs a machine's work at a fraccion, planned on the server`() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = vehicles("ana")
        val travels = travelsOf(main, 0)
        travels.get().v<Button>(R.id.btnAddTravel).performClick()
        val add = next(travels.get(), TravelAddActivity::class.java)
        // The start km is prefilled from the vehicle's reading, 12500; minus below it is refused,
        // and two taps on plus give 12502.
        assertEquals("12500", add.v<EditText>(R.id.inputNewTravelKmInicial).text.toString())
        add.v<Button>(R.id.btnKmSub).performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        add.v<Button>(R.id.btnKmAdd).performClick(); add.v<Button>(R.id.btnKmAdd).performClick()
        add.v<Button>(R.id.btnTravelAddSubmit).performClick()
        assertEquals("Debes indicar un destino o etiqueta para este viaje", lastToast())
        add.v<EditText>(R.id.inputNewTravelDestino).setText("Fracción Las Palmeras")
        // Clearing the km shows that an empty start km is refused on submit, even with a
        // destination given.
        add.v<EditText>(R.id.inputNewTravelKmInicial).setText("")
        add.v<Button>(R.id.btnTravelAddSubmit).performClick()
        assertEquals("Debes indicar el kilómetro inicial", lastToast())
        add.v<EditText>(R.id.inputNewTravelKmInicial).setText("12502")

        add.v<ImageView>(R.id.btnFuelAddPhoto).performClick()
        dialog().click(DialogInterface.BUTTON_NEGATIVE) // "Cámara"
        val camera = shadowOf(add).nextStartedActivityForResult
        // The output Uri's path after "/images/" names the file inside the app's external files
        // folder, which is where the fake camera writes the JPEG.
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(app.getExternalFilesDir(null), out.path!!.substringAfter("/images/")).writeBytes(jpeg())
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null)
        add.v<Button>(R.id.btnTravelAddSubmit).performClick()
        assertTrue(add.isFinishing)
        // Pausing and resuming makes the travels screen reload its list from the local table.
        travels.pause().resume()
        assertEquals(listOf("Fracción Las Palmeras ( ( en curso ) )"), rows(travels.get().v(R.id.travelsListView), R.id.viajeDestino))
        assertEquals(View.GONE, travels.get().v<Button>(R.id.btnAddTravel).visibility)

        // Position 2 is the machine, whose screen speaks of works instead of travels.
        val maq = travelsOf(main, 2).get()
        assertEquals("AGREGAR NUEVO TRABAJO", maq.text(R.id.btnAddTravel))
        maq.v<Button>(R.id.btnAddTravel).performClick()
        val work = next(maq, TravelAddActivity::class.java)
        val spinner = work.v<Spinner>(R.id.destino_tipo_spinner)
        // The first pass uses a parcel number the server does not know: a toast appears and the
        // spinner returns to its first entry. The second pass fills in the destination from the
        // server's data.
        for (fraccion in listOf("999", "102")) {
            spinner.setSelection(1) // "Fracción"
            waitFor("the fraccion dialog") { dialog().findViewById<EditText>(R.id.inputFraccionId) != null && dialog().isShowing }
            dialog().findViewById<EditText>(R.id.inputFraccionId)!!.setText(fraccion)
            dialog().click(DialogInterface.BUTTON_POSITIVE) // "OBTENER DATOS"
            waitFor("the fraccion") { lastToast() == "[La fracción 999 no existe.]" && spinner.selectedItemPosition == 0 || work.text(R.id.inputNewTravelDestino).isNotEmpty() }
        }
        assertEquals("102 | Las Palmeras", work.text(R.id.inputNewTravelDestino))
        assertEquals("AGREGAR NUEVO trabajo", work.text(R.id.btnTravelAddSubmit)) // the car's travel runs
        work.v<Button>(R.id.btnTravelAddSubmit).performClick()
        waitFor("the work added") { work.isFinishing }

        // Only the car's travel is in the local table, with its km, open and unsent, and with a
        // photo; the machine's work is kept only on the server, as not started.
        val saved = local("select nmovil, destino, km_ini, km_fin, started, enviado, photo != '' from travels order by _id")
        assertEquals(listOf(listOf("101", "Fracción Las Palmeras", "12502", null, "1", "2", "1")), saved)
        assertEquals(listOf("false"), server.state("travels").filter { it["DESTINO"] == "102 | Las Palmeras" }.map { "${it["STARTED"]}" })
        // Adding the travel also saved 12502 as the vehicle's reading in the local cache.
        assertEquals(listOf(listOf("12502")), local("select kmhm from moviles where nmovil = 101"))
    }

    @Test
    fun `J27 plus and minus on a cleared km field start from the vehicle's km`() {
        val main = vehicles("ana")
        val travels = travelsOf(main, 0).get()
        travels.v<Button>(R.id.btnAddTravel).performClick()
        val add = next(travels, TravelAddActivity::class.java)
        val km = add.v<EditText>(R.id.inputNewTravelKmInicial)
        km.setText(""); add.v<Button>(R.id.btnKmSub).performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        km.setText(""); add.v<Button>(R.id.btnKmAdd).performClick()
        assertEquals("12501", km.text.toString())
    }

    @Test
    fun `J28 start a server travel, and finish a local one for the sync, leaving other vehicles' travels open`() {
        // The same Base64 text is compared with the stored photo at the end, to show that
        // finishing keeps it.
        val photo = Base64.getEncoder().encodeToString(jpeg())
        localTravel(101, "Ruta norte", 12500, photo)
        localTravel(301, "Reserva", 1520)
        val main = vehicles("ana")

        val van = travelsOf(main, 1)
        // The van's travel planned on the server opens by itself on its travels screen.
        val planned = next(van.get(), TravelActivity::class.java)
        assertEquals(listOf("#3", "OFICINA CENTRAL", "EMPEZAR"), listOf(R.id.travelViewDestinoId, R.id.travelViewDestino, R.id.btnTravelPlay).map { planned.text(it) })
        kmDialog(planned, "48200").click(DialogInterface.BUTTON_POSITIVE) // "INICIAR"
        waitFor("the start") { planned.isFinishing }
        assertEquals(listOf("true 48200"), server.state("travels").filter { "${it["ID"]}" == "3" }.map { "${it["STARTED"]} ${it["KM_INI"]}" })
        van.pause().resume()
        assertEquals(listOf("Oficina Central ( ( en curso ) )"), rows(van.get().v(R.id.travelsListView), R.id.viajeDestino))

        val car = travelsOf(main, 0)
        val running = next(car.get(), TravelActivity::class.java)
        assertEquals("TERMINAR", running.text(R.id.btnTravelPlay))
        assertNotNull(running.v<ImageView>(R.id.travelPhoto).drawable)
        // An empty km is refused with a toast and the dialog stays.
        kmDialog(running, "").click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Debes indicar el kilometraje actual", lastToast())
        // 13300 − 12500 = 800 km, which brings a confirmation; the smaller 12690, a 190 km
        // difference, is accepted without one.
        kmDialog(running, "13300").click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("¿Está seguro de sumar 800 kilómetros?", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().click(DialogInterface.BUTTON_NEGATIVE) // "No" asks again
        dialog().findViewById<EditText>(R.id.travelKmInput)!!.setText("12690")
        dialog().click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(running.isFinishing)

        val rows = local("select nmovil, km_fin, fecha_fin is not null, started, enviado, photo = '$photo' from travels order by _id")
        // The car's travel is closed for the sync (`km_fin` 12690, `started` 0, `enviado` 0, photo
        // unchanged), while the machine's open travel is untouched.
        assertEquals(listOf(listOf("101", "12690", "1", "0", "0", "1"), listOf("301", null, "0", "1", "2", "0")), rows)
        assertEquals(listOf(listOf("12690")), local("select kmhm from moviles where nmovil = 101"))
        car.pause().resume()
        // With its travel finished, the car has no open travels again and shows its add button.
        assertEquals(0, car.get().v<RecyclerView>(R.id.travelsListView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, car.get().v<Button>(R.id.btnAddTravel).visibility)
        assertEquals(0, Vars.currentTravel.ID)
    }

    @Test
    fun `J28 plus and minus on a cleared km field of the km dialog start from the vehicle's km`() {
        localTravel(101, "Ruta norte", 12500)
        val main = vehicles("ana")
        val running = next(travelsOf(main, 0).get(), TravelActivity::class.java)
        val km = kmDialog(running, "").findViewById<EditText>(R.id.travelKmInput)!!
        dialog().findViewById<Button>(R.id.btnKMMenos)!!.performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        // The field is cleared again before plus, so the 12501 comes from the vehicle's 12500
        // rather than from the field.
        km.setText(""); dialog().findViewById<Button>(R.id.btnKMMas)!!.performClick()
        assertEquals("12501", km.text.toString())
    }

    @Test
    fun `J28 TERMINAR on a travel started on the server finishes it there, and no local travel of another vehicle`() {
        repeat(3) { localTravel(101, "Ruta norte", 12500) } // 101's third open travel has the server travel's id, 3
        val main = vehicles("ana")
        val van = travelsOf(main, 1)
        val planned = next(van.get(), TravelActivity::class.java)
        kmDialog(planned, "48200").click(DialogInterface.BUTTON_POSITIVE) // "INICIAR"
        waitFor("the start") { planned.isFinishing }
        van.pause().resume()
        tapRow(van.get().v(R.id.travelsListView), 0)
        val running = next(van.get(), TravelActivity::class.java)
        // Finishing the travel that was started on the server is sent to the server, even though a
        // local 101 travel has the same id.
        kmDialog(running, "48400").click(DialogInterface.BUTTON_POSITIVE) // "TERMINAR"
        waitFor("the stop") { running.isFinishing }

        assertEquals(listOf("false 48400"), server.state("travels").filter { "${it["ID"]}" == "3" }.map { "${it["STARTED"]} ${it["KM_FIN"]}" })
        // All three local travels of 101 stay open and unsent.
        assertEquals(List(3) { listOf(null, "2") }, local("select km_fin, enviado from travels where nmovil = 101"))
        assertEquals(0, Vars.currentTravel.ID)
    }

    @Test
    fun `J29 the history lists the vehicle's finished travels, one finished in the app and synced, with its photo`() {
        signedInAs("ana")
        // A finished local travel with a photo, posted by the sync below, so the server's history
        // includes it.
        localTravel(101, "Ruta norte", 12500, Base64.getEncoder().encodeToString(jpeg()), kmFin = 12690)
        syncTravels()
        val main = vehicles("ana")
        val travels = travelsOf(main, 0).get()
        shadowOf(travels).clickMenuItem(R.id.btnMenuTraveled)
        val history = next(travels, TraveledActivity::class.java)
        waitFor("the history") { history.v<RecyclerView>(R.id.travelsListView).adapter != null }
        // The history comes from the server, newest first; each row shows the destination, the end
        // and the start.
        assertEquals(listOf("Ruta norte\nFin: 2025-03-20 11:00:00\nInicio: 2025-03-20 08:00:00", "Fracción San Blas\nFin: 2025-03-03 12:30:00\nInicio: 2025-03-03 08:00:00"),
            rows(history.v(R.id.travelsListView), R.id.viajeDestino))

        tapRow(history.v(R.id.travelsListView), 0)
        val done = next(history, TravelActivity::class.java)
        // Totals are worked out from the stored values: 12690 − 12500 = 190 km, and 08:00 to 11:00
        // is 03:00.
        assertEquals(listOf("RUTA NORTE", "12500", "12690", "Total: 190 kilómetros", "Total: 03:00"),
            listOf(R.id.travelViewDestino, R.id.travelViewKmIni, R.id.travelViewKmFin, R.id.travelTotalKmHm, R.id.travelTotalTiempo).map { done.text(it) })
        // A finished travel hides the play button.
        assertEquals(View.GONE, done.v<Button>(R.id.btnTravelPlay).visibility)
        // The photo is loaded from the server after the screen opens.
        waitFor("the photo from the server") { done.v<ImageView>(R.id.travelPhoto).drawable != null }
    }
}
