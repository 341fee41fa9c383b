/*
 * Checks the foreground service that records the device position and syncs unsent local rows with
 * the stub server. Tests insert rows directly through the app's own SQLite helper, open the splash
 * (which starts the service) and read the enviado column back until it becomes 1. Checks rows
 * start at enviado 2 and the other tables at 0, and both are expected to be picked up. Timing is
 * driven on the paused main looper: idle() runs what is due, and idleFor moves its clock past the
 * 15-second interval the tests rely on.
 */
package py.com.idesa.docufotos

import android.app.Notification
import android.content.ContentValues
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.cobranzas.ExportDbActivity
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

class ServiceSyncTest : AppTest() {

    /**
     * Each call opens and closes its own writable database, so a test's inserts are written before
     * the service reads them.
     */
    private fun <T> db(block: (android.database.sqlite.SQLiteDatabase) -> T): T =
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.use(block)

    /**
     * Every value is put as its string form, so numbers rely on the column's type affinity. The
     * result is the new rowid, or -1 if the insert failed.
     */
    private fun insert(table: String, vararg kv: Pair<String, Any>): Long =
        db { it.insert(table, null, ContentValues().apply { kv.forEach { (k, v) -> put(k, v.toString()) } }) }

    /**
     * Reads the enviado flag of one row by its key column. The table and key names go into the SQL
     * text, and only the id is bound.
     */
    private fun enviado(table: String, key: String, id: Long): Int =
        db { d -> d.rawQuery("select enviado from $table where $key = ?", arrayOf(id.toString())).use { it.moveToFirst(); it.getInt(0) } }

    /** tracking rows as [coordenada, hora, enviado] */
    private fun tracking(): List<List<String>> = db { d ->
        d.rawQuery("select coordenada, hora, enviado from tracking order by track_id", null).use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getString(2)) else null }.toList()
        }
    }

    /** The app opened with ana's session: SplashActivity starts the service, then Android runs it. */
    private fun startApp(): ForegroundService {
        // The splash only asks for the service, so the started service intent is taken and the
        // service is created and given one start command by hand. The looper is then drained so
        // its first tasks run.
        signedInAs("ana")
        open(SplashActivity::class.java)
        val service = Robolectric.buildService(ForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    /**
     * Looked up from the service's context on each use, so it is the LocationManager the running
     * service listens on.
     */
    private val gps get() = shadowOf(ForegroundService.ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * A GPS Location with 5 m accuracy and an elapsed-realtime stamp given in seconds: 30 and 60
     * give 30e9 and 60e9 nanoseconds, 30 s apart.
     */
    private fun fix(lat: Double, lng: Double, atSecond: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = atSecond * 1_000_000_000
    }

    @Test
    fun `J6 the service shows its notification and stores, posts and marks sent each location fix`() {
        // Checks the foreground notification's text and its tap target, which must be an activity
        // intent for the splash.
        val note = shadowOf(startApp()).lastForegroundNotification
        assertEquals("Servicio activo ...", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(SplashActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component!!.className)
        assertTrue(shadowOf(note.contentIntent).isActivityIntent)

        // The HH:mm:ss string taken before the positions are sent is compared as text with each
        // stored hora; this ordering holds within one day.
        Thread.sleep(1100)
        val start = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
        gps.simulateLocation(fix(-25.28, -57.63, 30))
        gps.simulateLocation(fix(-25.29, -57.64, 60))
        waitFor("both points marked sent") { tracking().size == 2 && tracking().all { it[2] == "1" } }
        assertEquals(listOf("-25.28,-57.63", "-25.29,-57.64"), tracking().map { it[0] })
        assertTrue(tracking().all { it[1] >= start })
        // The server's copies are sorted because the two posts may arrive in either order.
        assertEquals(listOf("-25.28,-57.63", "-25.29,-57.64"), server.stored("tracking").map { it["coordenada"].toString() }.sorted())
        assertEquals(listOf("ana", "ana"), server.stored("tracking").map { it["user"] })
    }

    @Test
    fun `J6 a screen that pauses stops tracking, and tracking goes on when it resumes`() {
        // While another screen is paused, a position produces no tracking row; after that screen
        // resumes, the next position is stored and sent.
        startApp()
        val screen = Robolectric.buildActivity(ExportDbActivity::class.java).setup()
        screen.pause()
        gps.simulateLocation(fix(-25.28, -57.63, 30))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tracking().size)

        screen.resume()
        gps.simulateLocation(fix(-25.29, -57.64, 60))
        waitFor("the point sent") { tracking().singleOrNull()?.get(2) == "1" }
    }

    @Test
    fun `J7 the sync posts the unsent rows of each kind and marks them sent`() {
        // A leftover error message is set first, and the test expects a clean sync to empty it.
        signedInAs("ana")
        SharedApp.prefs.msg_error = "[error anterior]"
        // The first GIS object has no photo rows. The second has two, which are expected in its
        // posted imagen as ",AAAA,BBBB": a leading comma, then each photo.
        val gisNoPhoto = insert("gisobj", "gis_desc" to "Poste caído", "capa_id" to 1, "latlng" to "-25.3,-57.6", "fecha" to "20250315", "hora" to "10:00:00", "enviado" to 0)
        val gis = insert("gisobj", "gis_desc" to "Desagüe tapado", "capa_id" to 2, "latlng" to "-25.31,-57.61", "fecha" to "20250315", "hora" to "10:05:00", "enviado" to 0)
        insert("gisphoto", "gis_id" to gis, "photo" to "AAAA")
        insert("gisphoto", "gis_id" to gis, "photo" to "BBBB")
        val lote = insert("lotes_form", "fraccion_id" to 101, "manzana_n" to 1, "lote_n" to 2, "lotnlib" to 5012, "mejora_id" to 2, "entregado_a" to "Titular",
            "observacion" to "Sin novedad", "fecha_entrega" to "20250315", "imagen" to "", "latlng" to "lat/lng: (-25.3,-57.6)", "editado" to 0, "enviado" to 0)
        val mojon = insert("mojones", "fml" to "101-1-1", "latlng" to "-25.3,-57.6", "fecha" to "20250315", "hora" to "11:00:00", "imagen_0" to "CCCC", "realizado" to 1, "obs" to "Listo", "enviado" to 0)
        val travel = insert("travels", "nmovil" to 101, "destino" to "Obra", "km_ini" to 12500, "km_fin" to 12560, "fecha_ini" to "2025-03-15 08:00:00",
            "fecha_fin" to "2025-03-15 09:00:00", "obs" to "Sin novedad", "started" to 0, "photo" to "", "enviado" to 0)
        // These three checks rows start at enviado 2, not 0: a fuel load with check_id 1, and two
        // maintenance rows whose checks lists are empty and two items long.
        val fuel = insert("checks", "nmovil" to 101, "check_id" to 1, "obs" to "", "cantidad" to 40, "km" to 12560, "photo" to "", "enviado" to 2)
        val noneTicked = insert("checks", "nmovil" to 101, "obs" to "", "cantidad" to 0, "km" to 12560, "recarga" to "Mantenimiento", "checks" to "[]", "enviado" to 2)
        val maintenance = insert("checks", "nmovil" to 101, "obs" to "", "cantidad" to 0, "km" to 12560, "recarga" to "Mantenimiento", "checks" to "[2, 3]", "enviado" to 2)
        val request = insert("amojonamientos", "fml" to "101-1-2", "documento" to "1234567", "imagenes" to "DDDD", "mojones" to "4", "latlng" to "-25.3,-57.6", "enviado" to 0)

        // Opening the splash starts the service. The test waits until every row listed below,
        // across all six tables, has enviado 1.
        open(SplashActivity::class.java)
        val rows = listOf(Triple("gisobj", "gis_id", gisNoPhoto), Triple("gisobj", "gis_id", gis), Triple("lotes_form", "form_id", lote),
            Triple("mojones", "mojon_id", mojon), Triple("travels", "_id", travel), Triple("checks", "_id", fuel), Triple("checks", "_id", noneTicked), Triple("checks", "_id", maintenance),
            Triple("amojonamientos", "id", request))
        waitFor("every row marked sent") { rows.all { (t, k, id) -> enviado(t, k, id) == 1 } }

        assertEquals(listOf(",AAAA,BBBB"), server.stored("gis").map { it["imagen"] })
        assertEquals(listOf("101-1-2"), server.stored("lotes").map { it["fml"] })
        assertEquals(listOf("101-1-1"), server.stored("mojones").map { it["fml"] })
        assertEquals(listOf("12560"), server.stored("viajes").map { it["km_fin"] })
        // Only two check posts reach the server, although three rows end up marked sent. A missing
        // IDMOVCHECK reads as "" so the two values can be sorted.
        assertEquals(listOf("1", ""), server.stored("checks").map { it["IDMOVCHECK"]?.toString() ?: "" }.sortedDescending())
        assertEquals(listOf("1234567"), server.stored("amojonamientos").map { it["documento"] })
        assertEquals("", SharedApp.prefs.msg_error)
    }

    @Test
    fun `J7 a lot form saved twice is sent as edited`() {
        // The row's editado 1 is expected to reach the server as editado "1".
        signedInAs("ana")
        val lote = insert("lotes_form", "fraccion_id" to 101, "manzana_n" to 1, "lote_n" to 2, "lotnlib" to 5012, "mejora_id" to 2, "entregado_a" to "Titular",
            "observacion" to "", "fecha_entrega" to "20250315", "imagen" to "", "latlng" to "lat/lng: (-25.3,-57.6)", "editado" to 1, "enviado" to 0)
        open(SplashActivity::class.java)
        waitFor("the form marked sent") { enviado("lotes_form", "form_id", lote) == 1 }
        assertEquals(listOf("1"), server.stored("lotes").map { it["editado"] })
    }

    @Test
    fun `J7 one sync loop runs however often the service starts, and none once it stops`() {
        signedInAs("ana")
        val splash = open(SplashActivity::class.java)
        // Starting the service a second time, as a notification tap would.
        ForegroundService.startService(splash, "Servicio activo ...") // opened again, as a notification tap does
        // Drains the looper for one real second so network callbacks get to run, then returns how
        // many connection probes the server has seen in total.
        fun probes(): Int {
            val end = System.currentTimeMillis() + 1000
            while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            return server.hits("GET /test/")
        }
        // Two starts give two immediate probes. Another 15 s of looper time adds only one, so a
        // single loop repeats. After stopService, a further 16 s adds none.
        assertEquals(2, probes()) // each start checks the connection at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(3, probes())
        ForegroundService.stopService(splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(3, probes())
    }

    @Test
    fun `J7 a travel the server rejects, or answers with an empty body, stays unsent and its error is kept for the main menu`() {
        signedInAs("ana")
        // km_fin below km_ini, which the stub server rejects. Its message is kept in brackets in
        // msg_error, and the row stays at enviado 0.
        val travel = insert("travels", "nmovil" to 101, "destino" to "Obra", "km_ini" to 12500, "km_fin" to 12400, "fecha_ini" to "2025-03-15 08:00:00",
            "fecha_fin" to "2025-03-15 09:00:00", "obs" to "", "started" to 0, "photo" to "", "enviado" to 0)
        open(SplashActivity::class.java)
        waitFor("the error") { SharedApp.prefs.msg_error.isNotEmpty() }
        assertEquals("[El kilometraje final no puede ser inferior al inicial.]", SharedApp.prefs.msg_error)
        assertEquals(0, enviado("travels", "_id", travel))

        // Every request now gets an empty 200. After the next 15 s cycle the row must still be
        // unsent, so an empty body does not count as success.
        answerAll(200, "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, enviado("travels", "_id", travel))
    }

    @Test
    fun `J7 nothing is sent while the server is unreachable, and the check 15 s later sends it`() {
        signedInAs("ana")
        val fuel = insert("checks", "nmovil" to 101, "check_id" to 1, "obs" to "", "cantidad" to 35, "km" to 12600, "photo" to "", "enviado" to 2)
        // The port is kept so the restarted server answers on the same address the app already
        // uses.
        val port = server.port()
        server.stop()
        open(SplashActivity::class.java)
        // After one real second of looper draining with the server down, the row is still at 2.
        // The server is then restarted, and the looper clock is moved 15 s so the next check finds
        // it and sends the load.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(2, enviado("checks", "_id", fuel))

        server = StubServer.start(port)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        waitFor("the load marked sent") { enviado("checks", "_id", fuel) == 1 }
        assertEquals(listOf("35"), server.stored("checks").map { it["CANTIDAD"] })
    }
}
