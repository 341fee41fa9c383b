package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import stubserver.StubServer

/** Each test gets its own stub server, the app pointed at it, and location permission granted. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer.start(0)
        API.hostName = "http://127.0.0.1:${server.port()}"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // FileProvider caches its roots statically: drop those of an earlier test's files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private val answering = mutableListOf<HttpServer>()

    @After
    fun stopServer() {
        server.stop()
        answering.forEach { it.stop(0) }
    }

    /** Runs the main looper (where Fuel delivers its answers) until the condition holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The session a login as this seed user stores. */
    fun signedInAs(user: String) {
        val u = server.state("users").first { it["user"] == user }
        SharedApp.prefs.token = u["token"].toString()
        SharedApp.prefs.uid = u["user_id"].toString()
        @Suppress("UNCHECKED_CAST")
        SharedApp.prefs.permisos = (u["seccion"] as List<Any>).joinToString(", ")
        SharedApp.prefs.username = user
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

    /** Waits for the activity to start another screen and opens it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") { intent = shadowOf(from).nextStartedActivity; intent?.component != null }
        assert(intent!!.component!!.className == cls.name) { "started ${intent!!.component!!.className}, not ${cls.name}" }
        return open(cls, intent)
    }

    /** Points the app at a server on this machine that answers every request with this status and body. */
    fun answerAll(status: Int, body: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        answering.add(this)
        API.hostName = "http://127.0.0.1:${address.port}"
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** A finger tap in the middle of a row of the list, as a user gives it. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val now = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
