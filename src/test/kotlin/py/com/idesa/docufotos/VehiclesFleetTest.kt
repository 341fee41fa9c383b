/*
 * Runs the fleet screens of the vehicles section under Robolectric, end to end: lending and
 * returning vehicles, fuel loads, checks, the owners admin, and how the screens behave when the
 * server fails or never answers. Each test signs in, reaches a screen through the main menu or the
 * vehicle's travels menu, acts on it, and then checks toasts, the next started activity, the local
 * `checks` table and the fake server's state. `syncChecks` posts the locally saved rows the way
 * the background upload does, so a reopened history shows what the server returns. The screens
 * read the global `Vars` objects, so a step such as `vehicleRows` must run before code that
 * indexes `Vars.vehicles`.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelManager
import java.net.ServerSocket
import java.util.concurrent.ThreadPoolExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.VehiclesMainActivity
import py.com.idesa.docufotos.sections.vehicles.admin.VehiclesAdminMainActivity
import py.com.idesa.docufotos.sections.vehicles.admin.add.AdminOwnerAddMovilActivity
import py.com.idesa.docufotos.sections.vehicles.admin.add.VehiclesAdminAddOwnerActivity
import py.com.idesa.docufotos.sections.vehicles.admin.owner.OwnerVehiclesActivity
import py.com.idesa.docufotos.sections.vehicles.checks.CheckItemActivity
import py.com.idesa.docufotos.sections.vehicles.checks.ChecksHistoryActivity
import py.com.idesa.docufotos.sections.vehicles.checks.FuelHistoryActivity
import py.com.idesa.docufotos.sections.vehicles.checks.LoadFuelActivity
import py.com.idesa.docufotos.sections.vehicles.checks.MakeACheckActivity
import py.com.idesa.docufotos.sections.vehicles.sharing.ShareVehicleActivity
import py.com.idesa.docufotos.sections.vehicles.sharing.SharedVehiclesActivity
import py.com.idesa.docufotos.sections.vehicles.travels.TravelsMainActivity

/** J30–J33: lending and returning, fuel loads, checks and the owners admin of "MOVILES / MAQUINAS". */
class VehiclesFleetTest : AppTest() {

    /**
     * Casts the latest dialog to AlertDialog, so the cast throws if the screen has shown another
     * kind of dialog or none.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Reads the standard message view, so the `!!` fails on a dialog that shows only a custom
     * layout.
     */
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * `button` is one of the DialogInterface.BUTTON_* constants; idling the main looper afterwards
     * runs the work the click posted (dismissal, callbacks, started screens) before the caller
     * asserts anything.
     */
    private fun answer(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the view with this id in each row of the list, once the list is filled. */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        // The adapter is set only once the screen has its data, so measuring earlier would read no
        // rows or hit a null adapter.
        waitFor("list") { list.adapter != null }
        // Robolectric does no layout pass by itself; measuring and laying out at 1080×1920 binds
        // view holders, so `findViewHolderForAdapterPosition` returns non-null, but only for rows
        // that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
    }

    /**
     * Polls the shadow's started-activity queue. Each call takes one entry off that queue, so a
     * second call waits for a later start.
     */
    private fun started(from: Activity): String {
        var name: String? = null
        waitFor("a screen to start") { name = shadowOf(from).nextStartedActivity?.component?.className; name != null }
        return name!!
    }

    /**
     * Clicks an options-menu item on `from` and returns the screen it starts, typed as `cls`.
     */
    private fun <T : Activity> menu(from: Activity, item: Int, cls: Class<T>): T {
        shadowOf(from).clickMenuItem(item)
        return next(from, cls)
    }

    /** Main menu row "MOVILES / MAQUINAS": my vehicles. */
    private fun myVehicles(): VehiclesMainActivity {
        // Row 4 of the main menu is taken by position, so any change to the menu order sends this
        // helper to a different screen.
        val menu = open(MainMenuActivity::class.java)
        tapRow(menu.findViewById(R.id.mainmenu_recyclelistview), 4)
        return next(menu, VehiclesMainActivity::class.java)
    }

    private fun vehicleRows(main: VehiclesMainActivity) = rows(main.findViewById(R.id.vehiclesListView), R.id.description)

    /** Taps the vehicle in my list: its travels screen, whose menu leads to the screens tested here. */
    private fun vehicle(nmovil: Int): TravelsMainActivity {
        val main = myVehicles()
        // Only called so that the list has loaded and `Vars.vehicles` is filled before the index
        // lookup below.
        vehicleRows(main)
        // If no vehicle has this NMOVIL, `indexOfFirst` gives -1 and that is the position tapRow
        // receives.
        tapRow(main.findViewById(R.id.vehiclesListView), Vars.vehicles.indexOfFirst { it.NMOVIL == nmovil })
        return next(main, TravelsMainActivity::class.java)
    }

    /** Picks "Cámara" and returns a photo as the camera would, into the file handed to it. */
    private fun takePhoto(activity: Activity, button: Int) {
        // The photo button opens a chooser dialog; its negative button is the camera choice.
        activity.findViewById<View>(button).performClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        // Captures the capture intent the screen started for a result, so the result can be
        // delivered to that same request later.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The newest file in the app's Pictures folder is treated as the one handed to the camera.
        // The `!!`s fail if the folder is missing or empty, that is, if the click made no file.
        val file = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxByOrNull { it.lastModified() }!!
        // A narrow picture: the app widens it to 750 px and keeps it as PNG Base64 in one database row.
        file.outputStream().use { Bitmap.createBitmap(300, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivering RESULT_OK with no data makes the screen read the file written above rather
        // than any extras.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    /** The local checks rows, as column maps. */
    private fun checkRows(): List<Map<String, String?>> {
        // Opens the database with the app's own helper, name and version, so it reads the same
        // `checks` table the screens write to.
        val db = AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).readableDatabase
        // Each row becomes a column-name → string map; the sequence stops on the first failed
        // `moveToNext`, and `use` closes the cursor.
        val out = db.rawQuery("select * from checks order by _id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
        }
        // Closing after the read leaves the screens free to open their own connection later.
        db.close()
        return out
    }

    /** Posts the saved rows to API.registrarCheck() as the background sync does: its two queries, its parameters. */
    private fun syncChecks() {
        val db = AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).readableDatabase
        // `where` is pasted into the SQL as written; `enviado = '2'` selects the rows still
        // waiting to be sent, which is the value saved rows carry in the tests below.
        fun ids(where: String) = db.rawQuery("select _id from checks where $where and enviado = ? order by _id asc", arrayOf("2")).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        // Rows with `check_id` 1 are fuel loads, as the fuel test's saved row shows.
        val fuel = ids("check_id = 1")
        // Checks are told apart by their type, "Mantenimiento" or "Recarga", rather than by
        // `check_id`.
        val checks = ids("(recarga = 'Mantenimiento' or recarga = 'Recarga')")
        db.close()
        // Keyed by `_id` so that each id from the two queries maps back to its full row.
        val rows = checkRows().associateBy { it["_id"] }
        fun post(params: List<Pair<String, Any?>>) {
            // The session token comes first, followed by the row's fields; `responseString` blocks
            // until the reply arrives.
            val (_, response, result) = Fuel.post(API.registrarCheck(), listOf("token" to SharedApp.prefs.token) + params).responseString()
            // The first argument is the reply body (null on failure), used as the assertion
            // message, so a non-200 status shows what the server said.
            assertEquals(result.component1(), 200, response.statusCode)
        }
        // Fuel loads go first, each with its `check_id` as IDMOVCHECK and its stored photo.
        fuel.map { rows[it]!! }.forEach { r ->
            post(listOf("NMOVIL" to r["nmovil"], "IDMOVCHECK" to r["check_id"], "OBS" to r["obs"], "CANTIDAD" to r["cantidad"], "KM" to r["km"], "PHOTO" to r["photo"]))
        }
        // The `checks` column holds text such as "[2, 3]": brackets and spaces are removed and the
        // rest is split on commas, giving [2, 3]. The text "[]" would leave "", and `toInt` would
        // throw.
        checks.map { rows[it]!! }.forEach { r ->
            post(listOf("NMOVIL" to r["nmovil"], "KM" to r["km"], "CANTIDAD" to r["cantidad"], "CHECK_TYPE" to r["recarga"],
                "checks" to r["checks"]!!.replace("\\[|\\]| ".toRegex(), "").split(",").map { it.toInt() }, "OBS" to r["obs"]))
        }
    }

    @Test
    fun `J30 return a borrowed vehicle, lend mine, see the loans and take it back`() {
        // The first user has both own vehicles and one borrowed from another user, which is
        // vehicle 103.
        signedInAs("ana")
        val borrowed = vehicle(103)
        assertEquals("Ford Ranger \n( PRESTADO DE diego )", borrowed.findViewById<TextView>(R.id.travelsHeaderChapa).text.toString())
        // Returning a borrowed vehicle is confirmed, and the app then restarts from the splash
        // screen.
        shadowOf(borrowed).clickMenuItem(R.id.btnMenuReturnVehicle)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(SplashActivity::class.java.name, started(borrowed))
        // After the return, 103 is gone from this user's list and only the user's own vehicles
        // remain.
        assertEquals(listOf("101 | Toyota Hilux", "102 | Nissan Frontier", "301 | Retroexcavadora JCB 3CX"), vehicleRows(myVehicles()))

        val travels = vehicle(101)
        val share = menu(travels, R.id.btnMenuShareVehicle, ShareVehicleActivity::class.java)
        val users = share.findViewById<RecyclerView>(R.id.travelsListView)
        assertEquals(listOf("ana | 1011", "beto | 1012", "carla | 1013", "diego | 1014"), rows(users, R.id.viajeDestino))
        // Row 0 is the signed-in user, and lending to oneself is refused with a toast and no
        // dialog.
        tapRow(users, 0)
        assertEquals("No puedes prestarte tu propio vehículo \uD83E\uDD26\uD83C\uDFFB\u200D\u2642\uFE0F", lastToast())
        tapRow(users, 2)
        assertEquals("¿Deseas compartir el vehículo con carla?", message())
        answer(DialogInterface.BUTTON_POSITIVE)
        // The share screen finishes only after the server has accepted the loan.
        waitFor("the loan") { share.isFinishing }
        assertEquals("Vehículo compartido exitósamente", lastToast())
        // The loan is also written into the current vehicle in `Vars`, which the later list label
        // reflects.
        assertEquals("carla", Vars.vehicle.SHARED_TO)

        val loans = menu(travels, R.id.btnMenuSharedVehicle, SharedVehiclesActivity::class.java)
        val history = rows(loans.findViewById(R.id.travelsListView), R.id.sharedItem)
        // The newest loan, id 3, is listed first; its start is the current time, so only its
        // prefix and its still-empty end are checked.
        assertEquals(2, history.size)
        assertTrue(history[0], history[0].startsWith("3 | carla \n de: 20") && history[0].endsWith("\n a "))
        assertEquals("1 | beto \n de: 2025-02-01 09:00:00 \n a 2025-02-03 18:00:00", history[1])
        assertTrue(vehicleRows(myVehicles()).contains("101 | Toyota Hilux\n( PRESTADO A carla )"))
        signedInAs("carla")
        // The borrower has this one vehicle, so the list screen opens its travels without a tap.
        val hers = open(VehiclesMainActivity::class.java)
        assertEquals(listOf("101 | Toyota Hilux\n( PRESTADO DE ana )"), vehicleRows(hers))
        assertEquals(TravelsMainActivity::class.java.name, started(hers)) // her only vehicle opens by itself

        signedInAs("ana")
        val mine = vehicle(101)
        // The owner's menu offers taking the lent vehicle back; confirming restarts the app, like
        // the return above.
        shadowOf(mine).clickMenuItem(R.id.btnMenuReturnMyVehicle)
        assertEquals("¿Quieres recuperar el vehículo prestado ahora?", message())
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(SplashActivity::class.java.name, started(mine))
        assertTrue(vehicleRows(myVehicles()).contains("101 | Toyota Hilux"))
    }

    @Test
    fun `J30 a lent vehicle is not lent again, nor a borrowed one returned during a travel`() {
        signedInAs("diego")
        // This user owns a single vehicle, so the list screen starts its travels by itself and
        // `next` picks that screen up.
        val lent = open(VehiclesMainActivity::class.java).let { next(it, TravelsMainActivity::class.java) }
        shadowOf(lent).clickMenuItem(R.id.btnMenuShareVehicle)
        assertEquals("El vehículo ya está prestado a: ana", lastToast())
        // The refusal is a toast alone: no share screen is started.
        assertNull(shadowOf(lent).nextStartedActivity)

        signedInAs("ana")
        // Her travel to "Oficina Central" (102) starts, as the travel screen starts it.
        Fuel.post("${API.hostName}/vehicles/travel/play/", listOf("token" to SharedApp.prefs.token, "travel_id" to 3, "km_ini" to 48200,
            "fecha_ini" to "2025-03-20 08:00:00")).responseString()
        val borrowed = vehicle(103)
        // The return is refused while a travel runs, and the server's share 2 keeps its borrower
        // and stays unfinished.
        shadowOf(borrowed).clickMenuItem(R.id.btnMenuReturnVehicle)
        assertEquals("Primero debe para el viaje actual.", lastToast())
        // The server state holds numeric ids as Long, hence `2L`.
        assertEquals("ana", server.state("shares").first { it["id"] == 2L }["shared_to"])
        assertEquals(false, server.state("shares").first { it["id"] == 2L }["finished"])
    }

    @Test
    fun `J30 taking back a lent vehicle with the server unreachable shows the error and throws nothing`() {
        signedInAs("diego")
        val lent = open(VehiclesMainActivity::class.java).let { next(it, TravelsMainActivity::class.java) }
        // With the server stopped, the confirmed take-back request fails; the screen shows the
        // toast text checked below and stays open.
        server.stop()
        shadowOf(lent).clickMenuItem(R.id.btnMenuReturnMyVehicle)
        answer(DialogInterface.BUTTON_POSITIVE) // "SI, RECUPERAR"
        waitFor("the error") { lastToast() == "-1 " }
        assertFalse(lent.isFinishing)
    }

    @Test
    fun `J31 fuel history, a fuel load with its photo saved and sent, and one entry with its photo`() {
        signedInAs("ana")
        // Granting both permissions ahead of time lets the camera choice go straight to the
        // capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val travels = vehicle(101)
        val history = menu(travels, R.id.btnMenuFuel, FuelHistoryActivity::class.java)
        // One fuel load already exists in the fixtures, before the test adds its own.
        assertEquals(listOf("Carga de combustible | 40 Lts. | 2025-03-02 17:20:00"), rows(history.findViewById(R.id.checkOptionsListView), R.id.btnCheckItem))
        history.findViewById<Button>(R.id.btnLoadFuel).performClick()
        val load = next(history, LoadFuelActivity::class.java)
        // Opening the load form closes the history, so the history is reopened from the travels
        // menu further down.
        assertTrue(history.isFinishing)
        // The form starts from the vehicle's current km, 12500.
        assertEquals("12500", load.findViewById<EditText>(R.id.inputFuelKm).text.toString())
        load.findViewById<Button>(R.id.btnLoadFuelSubmit).performClick()
        assertEquals("Debes indicar la cantidad", lastToast())
        load.findViewById<EditText>(R.id.inputCheckCantidad).setText("35")
        // Plus adds 1 to the field, so 12500 becomes 12501, and that is the value saved below.
        load.findViewById<Button>(R.id.btnKmAdd).performClick()
        load.findViewById<EditText>(R.id.inputCheckObs).setText("Estación Capiatá")
        takePhoto(load, R.id.btnFuelAddPhoto)
        load.findViewById<Button>(R.id.btnLoadFuelSubmit).performClick()
        assertTrue(load.isFinishing)

        val row = checkRows().single()
        // `enviado` "2" marks the row as saved but not yet sent, which is what `syncChecks`
        // selects.
        assertEquals(listOf("101", "1", "35", "12501", "Estación Capiatá", "2"), listOf("nmovil", "check_id", "cantidad", "km", "obs", "enviado").map { row[it] })
        assertFalse(row["photo"].isNullOrEmpty())
        // Saving also moves the vehicle's reading in `Vars` to the new km.
        assertEquals(12501, Vars.vehicle.KMHM)
        // The reopened history comes from the server, so the new load appears there only after
        // this post.
        syncChecks()

        val again = menu(travels, R.id.btnMenuFuel, FuelHistoryActivity::class.java)
        val list = again.findViewById<RecyclerView>(R.id.checkOptionsListView)
        val entries = rows(list, R.id.btnCheckItem)
        assertEquals(2, entries.size)
        // Newest first; the date is the time of saving, so only its start is compared.
        assertTrue(entries[0], entries[0].startsWith("Carga de combustible | 35 Lts. | 20"))
        tapRow(list, 0)
        val item = next(again, CheckItemActivity::class.java)
        assertEquals("35 Litros", item.findViewById<TextView>(R.id.checkItemCantidad).text.toString())
        assertEquals("12501", item.findViewById<TextView>(R.id.checkItemKm).text.toString())
        assertEquals("Estación Capiatá", item.findViewById<TextView>(R.id.checkItemObs).text.toString())
        // The user's full name comes from the server's history entry, not from the form.
        assertEquals("Ana Benítez", item.findViewById<TextView>(R.id.checkItemUser).text.toString())
        // The photo arrives after the screen opens, so the test waits for the drawable to be set.
        waitFor("the photo") { item.findViewById<ImageView>(R.id.checkPhoto).drawable != null }
    }

    @Test
    fun `J31 a machine's load asks for the hour meter, keeps its floor and does not reuse the last photo`() {
        signedInAs("ana")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Vehicle 301 is a machine: the form asks for the hour meter instead of the km.
        val travels = vehicle(301)
        fun load(): LoadFuelActivity = menu(travels, R.id.btnMenuFuel, FuelHistoryActivity::class.java).let {
            it.findViewById<Button>(R.id.btnLoadFuel).performClick(); next(it, LoadFuelActivity::class.java)
        }
        val first = load()
        val km = first.findViewById<EditText>(R.id.inputFuelKm)
        assertEquals("Horómetro", km.hint.toString())
        // Minus below the current reading, 1520, is refused and leaves the field unchanged.
        first.findViewById<Button>(R.id.btnKmSub).performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        assertEquals("1520", km.text.toString())
        first.findViewById<EditText>(R.id.inputCheckCantidad).setText("60")
        // An empty hour meter is only rejected when the form is submitted.
        km.setText("")
        first.findViewById<Button>(R.id.btnLoadFuelSubmit).performClick()
        assertEquals("debes indicar el valor del horómetro", lastToast())
        km.setText("1530")
        takePhoto(first, R.id.btnFuelAddPhoto)
        first.findViewById<Button>(R.id.btnLoadFuelSubmit).performClick()

        // The second form starts from 1530, the reading the first load saved.
        val second = load()
        assertEquals("1530", second.findViewById<EditText>(R.id.inputFuelKm).text.toString())
        second.findViewById<EditText>(R.id.inputCheckCantidad).setText("20")
        second.findViewById<Button>(R.id.btnLoadFuelSubmit).performClick()
        val (a, b) = checkRows()
        assertFalse(a["photo"].isNullOrEmpty())
        // The second load was sent without a photo and is stored with "", so the first load's
        // photo is not carried over.
        assertEquals("", b["photo"])
    }

    @Test
    fun `J31 a cleared reading counts from the last one on the fuel load's buttons`() {
        signedInAs("ana")
        val history = menu(vehicle(101), R.id.btnMenuFuel, FuelHistoryActivity::class.java)
        history.findViewById<Button>(R.id.btnLoadFuel).performClick()
        val load = next(history, LoadFuelActivity::class.java)
        val km = load.findViewById<EditText>(R.id.inputFuelKm)
        // An empty field counts as the last reading, 12500: minus is refused, and plus gives
        // 12501.
        km.setText("")
        load.findViewById<Button>(R.id.btnKmSub).performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        load.findViewById<Button>(R.id.btnKmAdd).performClick()
        assertEquals("12501", km.text.toString())
    }

    @Test
    fun `J32 checks history with its options, a check of two options saved and sent, and one check`() {
        signedInAs("ana")
        val travels = vehicle(101)
        val history = menu(travels, R.id.btnMenuChecksVehicle, ChecksHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.checkOptionsListView)
        // Newest first; the oil change row shows progress as km since the check over its interval,
        // 2500/5000, which is also the value of its progress bar.
        assertEquals(listOf("2 | 2025-01-15 10:00:00\n(2) Cambio de aceite\n2500/5000 km", "1 | 2025-03-02 17:20:00\n(1) Carga de combustible\n(( 40 Lts. ))"),
            rows(list, R.id.btnCheckItem))
        assertEquals(2500, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ProgressBar>(R.id.progressCheck).progress)
        history.findViewById<Button>(R.id.btnCheckMake).performClick()
        val make = next(history, MakeACheckActivity::class.java)
        // Like the fuel form, opening the check form closes the history.
        assertTrue(history.isFinishing)
        make.findViewById<Button>(R.id.btnMakeACheck).performClick()
        assertEquals("debes seleccionar una opción", lastToast())
        val options = make.findViewById<RecyclerView>(R.id.recyclerViewCheckOptions)
        // A road vehicle's options are checkboxes, so several can be ticked.
        assertEquals(listOf("2 | 5000hs\nCambio de aceite", "3 | 10000hs\nFiltro de aire", "4 | 20000hs\nNeumáticos"), rows(options, R.id.checkBoxCheckOpt))
        tapRow(options, 0)
        tapRow(options, 1)
        // Two taps on plus take 12500 to 12502.
        make.findViewById<Button>(R.id.btnKmAdd).performClick()
        make.findViewById<Button>(R.id.btnKmAdd).performClick()
        make.findViewById<EditText>(R.id.inputCheckLitros).setText("4")
        make.findViewById<EditText>(R.id.inputObservation).setText("Service 12500")
        make.findViewById<Button>(R.id.btnMakeACheck).performClick()
        assertTrue(make.isFinishing)

        val row = checkRows().single()
        // Several options make one local row of type "Mantenimiento" whose `checks` column lists
        // the option ids as "[2, 3]".
        assertEquals(listOf("101", "Mantenimiento", "[2, 3]", "12502", "4", "Service 12500", "2"),
            listOf("nmovil", "recarga", "checks", "km", "cantidad", "obs", "enviado").map { row[it] })
        syncChecks()

        val again = menu(travels, R.id.btnMenuChecksVehicle, ChecksHistoryActivity::class.java)
        val list2 = again.findViewById<RecyclerView>(R.id.checkOptionsListView)
        val entries = rows(list2, R.id.btnCheckItem)
        // After the sync the server lists one entry per ticked option, added to the two fixture
        // entries.
        assertEquals(4, entries.size)
        // The newest entry, id 5, is the air filter check, just done, so it shows 0 of its 10000
        // km interval.
        assertTrue(entries[0], entries[0].startsWith("5 | 20") && entries[0].endsWith("\n(3) Filtro de aire\n(( 4 Lts. ))\n0/10000 km"))
        assertTrue(entries[1], entries[1].endsWith("\n(2) Cambio de aceite\n(( 4 Lts. ))\n0/5000 km"))
        tapRow(list2, 0)
        val item = next(again, CheckItemActivity::class.java)
        assertEquals("5 | Filtro de aire", item.findViewById<TextView>(R.id.checkItemTitle).text.toString())
        assertEquals("Service 12500", item.findViewById<TextView>(R.id.checkItemObs).text.toString())
        assertEquals("12502", item.findViewById<TextView>(R.id.checkItemKm).text.toString())
        // A check saved without a photo hides the photo view.
        assertEquals(View.GONE, item.findViewById<ImageView>(R.id.checkPhoto).visibility)
    }

    @Test
    fun `J32 a machine's check takes one option, needs the hour meter and keeps a check type`() {
        signedInAs("ana")
        val travels = vehicle(301)
        val history = menu(travels, R.id.btnMenuChecksVehicle, ChecksHistoryActivity::class.java)
        rows(history.findViewById(R.id.checkOptionsListView), R.id.btnCheckItem)
        history.findViewById<Button>(R.id.btnCheckMake).performClick()
        val make = next(history, MakeACheckActivity::class.java)
        val options = make.findViewById<RecyclerView>(R.id.recyclerViewCheckOptions)
        // A machine's options are radio buttons.
        assertEquals(listOf("5 | 250hs\nEngrase general", "6 | 1000hs\nCambio de aceite hidráulico"), rows(options, R.id.checkRadioButtonOpt))
        tapRow(options, 0)
        tapRow(options, 1)
        // Only one option is kept: the second tap clears the first.
        assertEquals(listOf(false, true), Vars.check_options.map { it.checked })
        val recarga = make.findViewById<Button>(R.id.btnTipoCheckRecarga)
        // After two taps on this button the saved type is still "Recarga", as checked at the end.
        recarga.performClick()
        recarga.performClick()
        make.findViewById<EditText>(R.id.inputCheckHorometro).setText("")
        make.findViewById<Button>(R.id.btnMakeACheck).performClick()
        assertEquals("debes indicar el horómetro actual", lastToast())
        make.findViewById<EditText>(R.id.inputCheckHorometro).setText("1525")
        make.findViewById<Button>(R.id.btnMakeACheck).performClick()
        assertTrue(make.isFinishing)
        assertEquals(listOf("Recarga", "[6]", "1525"), checkRows().single().let { r -> listOf(r["recarga"], r["checks"], r["km"]) })
    }

    @Test
    fun `J32 a vehicle's check counts a cleared reading from the last one and is not saved without it`() {
        signedInAs("ana")
        val history = menu(vehicle(101), R.id.btnMenuChecksVehicle, ChecksHistoryActivity::class.java)
        rows(history.findViewById(R.id.checkOptionsListView), R.id.btnCheckItem)
        history.findViewById<Button>(R.id.btnCheckMake).performClick()
        val make = next(history, MakeACheckActivity::class.java)
        val km = make.findViewById<EditText>(R.id.inputCheckHorometro)
        km.setText("")
        make.findViewById<Button>(R.id.btnKmSub).performClick()
        assertEquals("no puede ser un valor inferior al actual", lastToast())
        make.findViewById<Button>(R.id.btnKmAdd).performClick()
        assertEquals("12501", km.text.toString())
        // An option is ticked so that the empty reading is the only thing that blocks saving.
        tapRow(make.findViewById(R.id.recyclerViewCheckOptions), 0)
        km.setText("")
        make.findViewById<Button>(R.id.btnMakeACheck).performClick()
        assertEquals("debes indicar el kilometraje actual", lastToast())
        // The refused form leaves the local table empty.
        assertEquals(0, checkRows().size)
    }

    @Test
    fun `J33 owners admin lists owners and their vehicles, removes one and adds two`() {
        signedInAs("ana")
        // The owners admin is reached from the options menu of the vehicles list.
        val admin = menu(myVehicles(), R.id.btnVehicleAdmin, VehiclesAdminMainActivity::class.java)
        val owners = admin.findViewById<RecyclerView>(R.id.ownersListView)
        assertEquals(listOf("ana", "diego"), rows(owners, R.id.ownersOwner))
        tapRow(owners, 1)
        val diego = next(admin, OwnerVehiclesActivity::class.java)
        assertEquals("diego", diego.findViewById<TextView>(R.id.ownerUser).text.toString())
        val his = diego.findViewById<RecyclerView>(R.id.ownerVehiclesListView)
        assertEquals(listOf("103 | Ford Ranger"), rows(his, R.id.btnOwnerVehicle))
        tapRow(his, 0)
        // Tapping an owner's vehicle asks to remove it from that owner; confirming goes back to
        // the vehicles list.
        assertEquals("¿Seguro de quitar el móvil 103 | Ford Ranger al usuario diego?", message())
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(VehiclesMainActivity::class.java.name, started(diego))

        // Vehicle 104 and then 103 are assigned to the third user in the users list. Five vehicles
        // are offered the first time and four the second, because 104 is no longer among them.
        for ((nmovil, offered) in listOf(104 to 5, 103 to 4)) {
            val users = menu(admin, R.id.btnAdminAddOwner, VehiclesAdminAddOwnerActivity::class.java)
            // The users screen stays open on its own, unlike the screens that close when the next
            // one starts.
            assertFalse(users.isFinishing)
            val userList = users.findViewById<RecyclerView>(R.id.adminAddOwnerListView)
            rows(userList, R.id.viajeDestino)
            tapRow(userList, 2)
            val add = next(users, AdminOwnerAddMovilActivity::class.java)
            val toAdd = add.findViewById<RecyclerView>(R.id.adminOwnerVehiclesToAddListView)
            val vehicles = rows(toAdd, R.id.ownerVehicle)
            assertEquals(offered, vehicles.size)
            // Found by its number prefix, since the order of the offered vehicles is not fixed
            // here.
            tapRow(toAdd, vehicles.indexOfFirst { it.startsWith("$nmovil |") })
            assertTrue(message(), message().startsWith("¿Seguro de asignar el móvil $nmovil | ") && message().endsWith(" al usuario carla?"))
            answer(DialogInterface.BUTTON_POSITIVE)
            assertEquals(VehiclesMainActivity::class.java.name, started(add))
        }

        val now = menu(myVehicles(), R.id.btnVehicleAdmin, VehiclesAdminMainActivity::class.java)
        val list = now.findViewById<RecyclerView>(R.id.ownersListView)
        // The owner who lost his only vehicle is gone from the list, and the new owner appears.
        assertEquals(listOf("ana", "carla"), rows(list, R.id.ownersOwner))
        tapRow(list, 1)
        val carla = next(now, OwnerVehiclesActivity::class.java)
        assertEquals(listOf("103 | Ford Ranger", "104 | Chevrolet S10"), rows(carla.findViewById(R.id.ownerVehiclesListView), R.id.btnOwnerVehicle))
    }

    @Test
    fun `J25 J31 J33 a list answered 200 with an empty body shows an error and stays open`() {
        signedInAs("ana")
        vehicle(101)
        // Every request from here on gets status 200 with an empty body.
        answerAll(200, "")
        for (cls in listOf(VehiclesMainActivity::class.java, FuelHistoryActivity::class.java, OwnerVehiclesActivity::class.java)) {
            // Clearing the toasts makes `lastToast` null until the screen opened next shows its
            // own error.
            ShadowToast.reset()
            val screen = open(cls)
            waitFor("the error on ${cls.simpleName}") { lastToast() != null }
            assertFalse(screen.isFinishing)
        }
    }

    @Test
    fun `J25-J33 a screen turned while its list is on the way leaves no waiting dialog behind`() {
        signedInAs("ana")
        vehicle(101)
        // Port 0 binds a free port; connections are accepted by the system but nothing reads them,
        // so each request hangs without a reply.
        val silent = ServerSocket(0) // takes each request and never answers
        API.hostName = "http://127.0.0.1:${silent.localPort}"
        val left = listOf(VehiclesMainActivity::class.java, SharedVehiclesActivity::class.java, ShareVehicleActivity::class.java,
            FuelHistoryActivity::class.java, ChecksHistoryActivity::class.java, VehiclesAdminMainActivity::class.java,
            OwnerVehiclesActivity::class.java, VehiclesAdminAddOwnerActivity::class.java, AdminOwnerAddMovilActivity::class.java
        ).filter { cls ->
            val screen = Robolectric.buildActivity(cls).setup()
            val waiting = ShadowDialog.getLatestDialog()
            // Recreating destroys the screen that showed the dialog; a screen is listed as failing
            // if that dialog still shows afterwards.
            screen.recreate()
            waiting.isShowing
        }.map { it.simpleName }
        assertEquals(emptyList<String>(), left)
        // The refused requests answer the screens here, not in a later test.
        silent.close()
        // Closing the socket makes the hanging requests fail; waiting until Fuel's pool has no
        // active thread, then idling the looper, delivers their callbacks before this test ends.
        waitFor("the requests to end") { (FuelManager.instance.executorService as ThreadPoolExecutor).activeCount == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
