/*
 * Drives the app's core journeys end to end under Robolectric: the splash screen's routing, login,
 * the permission-driven main menu, the options menu with log out, and database export. Each test
 * sets up the session, connectivity or permissions first, then opens an activity and follows the
 * intents it starts through helpers inherited from AppTest. SharedApp.prefs holds the session
 * state that these steps read and assert on. Dialogs and toasts are checked by their exact Spanish
 * text, so changing a message string breaks the matching assertion.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.amojonamientos.MainAmojonamientoActivity
import py.com.idesa.docufotos.sections.cobranzas.ExportDbActivity
import py.com.idesa.docufotos.sections.cobranzas.SplashCobranzasActivity
import py.com.idesa.docufotos.sections.ventas.MainVentasActivity
import java.io.File

class CoreJobsTest : AppTest() {

    /**
     * Returns the dialog shown most recently; the cast throws if that dialog is not an
     * AlertDialog.
     */
    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun `J1 open the app without a session goes to login, or offers retry while offline`() {
        next(open(SplashActivity::class.java), LoginActivity::class.java)

        // The current network info is kept so it can be restored later; clearing it makes the
        // splash see no connection while no session is stored.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = open(SplashActivity::class.java)
        val dialog = latestDialog()
        assertEquals("No tienes sesión y no hay conexión a internet.", shadowOf(dialog as Dialog).let {
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString() })
        // Connectivity is restored before pressing retry, so the second attempt finds a network
        // and moves on to login rather than showing the dialog again.
        shadowOf(cm).setActiveNetworkInfo(online)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        next(splash, LoginActivity::class.java)
    }

    @Test
    fun `J1 open the app with a session starts the service and opens the main menu`() {
        signedInAs("ana")
        val splash = open(SplashActivity::class.java)
        // Taking the next started service shows that the splash starts ForegroundService before it
        // hands over to the main menu.
        val service = shadowOf(app).nextStartedService
        assertEquals(ForegroundService::class.java.name, service.component!!.className)
        next(splash, MainMenuActivity::class.java)
    }

    @Test
    fun `J1 without location permission the splash asks for it and goes nowhere`() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = open(SplashActivity::class.java)
        // Denying both location permissions makes the splash request them rather than move on.
        val asked = shadowOf(splash).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // The first queued intent is the permission request itself. Reading nextStartedActivity
        // removes it from the queue, so the null on the following line proves that no screen was
        // launched after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).nextStartedActivity.action)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun `J2 log in checks the fields, refuses wrong credentials and stores the session`() {
        val login = open(LoginActivity::class.java)
        val user = login.findViewById<EditText>(R.id.input_user)!!
        val pass = login.findViewById<EditText>(R.id.input_pass)!!
        val button = login.findViewById<android.view.View>(R.id.btn_login)!!

        // The fields are validated in order: an empty user is reported first, and the password is
        // checked only once a user is entered.
        button.performClick()
        assertEquals("Debe ingresar un usuario", lastToast())
        user.setText("ana")
        button.performClick()
        assertEquals("Debe ingresar una contraseña", lastToast())

        pass.setText("wrong")
        button.performClick()
        // A wrong password is refused asynchronously, so the test waits for the toast and then
        // checks that no token was stored.
        waitFor("refusal") { lastToast() == "Login incorrecto" }
        assertEquals("", SharedApp.prefs.token)

        pass.setText("ana123")
        button.performClick()
        // A successful login returns to the splash, which by then has the token, uid, permission
        // list and username stored in prefs.
        next(login, SplashActivity::class.java)
        assertEquals("tok-ana-2a4f", SharedApp.prefs.token)
        assertEquals("11", SharedApp.prefs.uid)
        assertEquals("2, 3, 4", SharedApp.prefs.permisos)
        assertEquals("ana", SharedApp.prefs.username)
    }

    @Test
    fun `J3 main menu rows follow the permissions and a row opens its section`() {
        signedInAs("ana")
        val menu = open(MainMenuActivity::class.java)
        val list = menu.findViewById<RecyclerView>(R.id.mainmenu_recyclelistview)!!
        // Each row label is read from its view holder, so every row must already be laid out for
        // the holder not to be null.
        val rows = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.lbl_charge)!!.text.toString()
        }
        assertEquals(listOf("Cobranzas", "GIS", "Agrimensor", "Amojonamiento", "MOVILES / MAQUINAS"), rows)

        // Row 0 opens the Cobranzas splash and row 3 opens Amojonamiento; the taps are checked in
        // sequence against the started intents.
        tapRow(list, 0)
        assertEquals(SplashCobranzasActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        tapRow(list, 3)
        assertEquals(MainAmojonamientoActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        // Changing the stored permission list and reopening the menu rebuilds the rows, and Ventas
        // then appears at position 1.
        SharedApp.prefs.permisos = "3, 5"
        val ventasMenu = open(MainMenuActivity::class.java)
        val ventas = ventasMenu.findViewById<RecyclerView>(R.id.mainmenu_recyclelistview)!!
        assertEquals("Ventas", ventas.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.lbl_charge)!!.text.toString())
        tapRow(ventas, 1)
        assertEquals(MainVentasActivity::class.java.name, shadowOf(ventasMenu).nextStartedActivity.component!!.className)
    }

    @Test
    fun `J3 a single permission goes straight to its section, and a pending sync error is shown`() {
        signedInAs("beto")
        val menu = open(MainMenuActivity::class.java)
        // With a single permission the menu skips its list, starts that section directly and
        // finishes itself.
        assertEquals(MainVentasActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertTrue(menu.isFinishing)

        signedInAs("ana")
        // A stored sync error is shown in a dialog as soon as the menu opens, using the stored
        // text unchanged.
        SharedApp.prefs.msg_error = "[Actualmente no tienes acceso a este móvil.]"
        open(MainMenuActivity::class.java)
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("[Actualmente no tienes acceso a este móvil.]", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun `J4 the options menu shows the user and log out ends the session`() {
        signedInAs("ana")
        val splash = open(SplashActivity::class.java)
        val menu = next(splash, MainMenuActivity::class.java)
        val options = org.robolectric.fakes.RoboMenu(menu)
        menu.onCreateOptionsMenu(options)
        // The first options item shows the stored username in upper case between the marker
        // characters.
        assertEquals("» ANA «", options.getItem(0).title.toString())

        shadowOf(menu).clickMenuItem(R.id.btnLogOut)
        // Log out clears both the token and the username, finishes the menu, and the splash that
        // follows sends the user on to login.
        assertEquals("", SharedApp.prefs.token)
        assertEquals("", SharedApp.prefs.username)
        assertTrue(menu.isFinishing)
        next(menu, SplashActivity::class.java).also { next(it, LoginActivity::class.java) }
    }

    @Test
    fun `J5 export the database copies it to external storage`() {
        signedInAs("ana")
        // Creating and closing the database first ensures there is a file on disk for the export
        // to copy.
        AdminSQLiteOpenHelper(app, Vars.DBname, null, Vars.DBversion).writableDatabase.close()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val menu = open(MainMenuActivity::class.java)
        shadowOf(menu).clickMenuItem(R.id.btn_exportDB)
        val export = next(menu, ExportDbActivity::class.java)
        // The toast and the copy's file name both carry the database version.
        assertEquals("DB Exported! Version 60", lastToast())
        assertTrue(export.isFinishing)
        val copy = File(Environment.getExternalStorageDirectory(), "idesa_60.sqlite")
        // The copy must match the source database byte count and must not be empty.
        assertEquals(app.getDatabasePath("idesa").length(), copy.length())
        assertFalse(copy.length() == 0L)
    }
}
