/*
 * Builds the home menu from the section codes in prefs.permisos, opens the matching screen when an
 * entry is tapped, and offers logout and database export from the options menu. onCreate fills the
 * list first. Then, on devices below Android 9, it shows a version warning, and it shows
 * prefs.msg_error in a dialog when that text is non-empty. loadListView maps codes 2 to 5 to named
 * entries and always appends Amojonamiento and MOVILES / MAQUINAS. A tap is resolved by the label
 * at the tapped position, so the labels used in loadListView and in onClick must match exactly.
 */
package py.com.idesa.docufotos

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import py.com.idesa.docufotos.configs.SharedApp.Companion.prefs
import py.com.idesa.docufotos.sections.amojonamientos.MainAmojonamientoActivity
import py.com.idesa.docufotos.sections.cobranzas.ExportDbActivity
import py.com.idesa.docufotos.sections.cobranzas.SplashCobranzasActivity
import py.com.idesa.docufotos.sections.gis.SplashGisActivity
import py.com.idesa.docufotos.sections.operaciones.AmojonamientoPendienteActivity
import py.com.idesa.docufotos.sections.operaciones.MainOperacionesActivity
import py.com.idesa.docufotos.sections.vehicles.VehiclesMainActivity
import py.com.idesa.docufotos.sections.ventas.MainVentasActivity
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener
import py.com.idesa.docufotos.ui.mainmenu.MainMenuAdapter

class MainMenuActivity : AppCompatActivity() {

    val TAG: String = "MainMenuActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_menu)
        startMethods()

     // Below API 28 (Android 9.0) the warning is shown every time this activity is created.
     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        alertNotify()
    }

       // Nothing here clears msg_error, so the dialog reappears each time the activity is created
       // while the pref stays non-empty.
       if(prefs.msg_error.isNotEmpty()){
           movNotify(prefs.msg_error)

       }

    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds a title-only item, e.g. user1 becomes » USER1 «; it has no id of its own, so
        // tapping it falls through to the else branch.
        menu.add("» " + prefs.username.uppercase(Locale.US) + " «")
        menuInflater.inflate(R.menu.maininit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.btnLogOut -> {
                // Calls prefs.reset before relaunching SplashActivity, which picks its route from
                // the saved token; the foreground service is stopped as well.
                prefs.reset()
                startActivity(Intent(this, SplashActivity::class.java))
                ForegroundService.stopService(this)
                finish()
                true
            }
            R.id.btn_exportDB -> {

                startActivity(Intent(this, ExportDbActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startMethods() {
        loadListView()
    }



    private fun loadListView() {
        val listValues = ArrayList<String>()

        // permisos is held as a comma-space list, e.g. 2, 4 splits into [2, 4]; a code matches
        // only as an exact whole element.
        val permisos = prefs.permisos.split(", ")
        if(permisos.contains("2")) {


            // With exactly one code the user goes straight to that section and this activity
            // finishes, yet the rest of the method still runs and fills the list.
            if(permisos.size == 1) {
                startActivity(Intent(this, SplashCobranzasActivity::class.java))
                finish()

            }
            // Entries are appended in code order 2, 3, 4, 5, so that is their on-screen order
            // before the two fixed entries.
            listValues.add("Cobranzas")
        }

        if(permisos.contains("3")){

            if(permisos.size == 1) {
                startActivity(Intent(this, SplashGisActivity::class.java))
                finish()

            }
            listValues.add("GIS")
        }

        if(permisos.contains("4")){

            // Code 4 alone launches MainOperacionesActivity, while tapping its Agrimensor entry
            // opens AmojonamientoPendienteActivity instead.
            if(permisos.size == 1) {
                startActivity(Intent(this, MainOperacionesActivity::class.java))
                finish()
            }
            listValues.add("Agrimensor")
        }

        if(permisos.contains("5")){

            if(permisos.size == 1) {
                startActivity(Intent(this, MainVentasActivity::class.java))
                finish()
            }
            listValues.add("Ventas")
        }


        // These two entries are added for every user whatever permisos holds, so a user with one
        // code still gets a three-entry list before finishing.
        listValues.add("Amojonamiento")
        listValues.add("MOVILES / MAQUINAS")

        val adapter = MainMenuAdapter(listValues)

        val mainrecycleview = findViewById<RecyclerView>(R.id.mainmenu_recyclelistview)
        mainrecycleview.layoutManager = LinearLayoutManager(this)


        findViewById<RecyclerView>(R.id.mainmenu_recyclelistview).adapter = adapter

        // The listener receives the same RecyclerView and the lbl_charge id; only onClick
        // navigates, and the other callbacks just log.
        findViewById<RecyclerView>(R.id.mainmenu_recyclelistview).addOnItemTouchListener(
            CustomRecyclerViewItemTouchListener(findViewById<RecyclerView>(R.id.mainmenu_recyclelistview), intArrayOf(R.id.lbl_charge), object: CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                override fun onBlockClick(view: View, position: Int) {
                    Log.v(TAG, "onBlockClick")
                }

                override fun onClick(view: View, position: Int) {

                    // position indexes the same listValues the adapter was built from, so
                    // positions line up with labels; a label with no branch does nothing.
                    when(listValues[position]){

                        "Ventas" -> {
                            startActivity(Intent(applicationContext, MainVentasActivity::class.java))

                        }
                       "Agrimensor" -> {
                            startActivity(Intent(applicationContext, AmojonamientoPendienteActivity::class.java))

                        }
                        "Cobranzas" -> {
                            startActivity(Intent(applicationContext, SplashCobranzasActivity::class.java))

                        }
                        "GIS" -> {
                            startActivity(Intent(applicationContext, SplashGisActivity::class.java))

                        }

                        "Amojonamiento" -> {
                            startActivity(Intent(applicationContext, MainAmojonamientoActivity::class.java))

                        }


                        "MOVILES / MAQUINAS" -> {

                            startActivity(Intent(applicationContext, VehiclesMainActivity::class.java))
                        }


                    }

                }

                override fun onBackupClick(view: View, position: Int) {
                    Log.v(TAG, "onBackupClick")
                }

                override fun onLongClick(view: View, position: Int) {
                    Log.v(TAG, "onLongClick")
                }

            })
        )

    }

    /**
     * Shows the running release, e.g. 8.1.0, in a dialog that ignores taps outside it; the button
     * only closes it.
     */
    private fun alertNotify(){

        val builder = AlertDialog.Builder(this)

        val versionRelease = Build.VERSION.RELEASE
        builder.setTitle("¡Para el correcto funcionamiento de la aplicacion!")
        builder.setMessage("Asegurese de tener una version de Android mayor a 9.0 usted actualmente cuenta con la ${versionRelease}")

        //performing positive action
        builder.setPositiveButton("Entiendo"){_,_ ->

        }

        // Create the AlertDialog
        val alertDialog: AlertDialog = builder.create()

        // Set other dialog properties
        alertDialog.setCanceledOnTouchOutside(false)

        alertDialog.show()
    }


    /**
     * Same one-button dialog as alertNotify but with the caller's text; it leaves prefs.msg_error
     * unchanged.
     */
    private fun movNotify(msg: String){

        val builder = AlertDialog.Builder(this)

        builder.setTitle("¡Atención!")
        builder.setMessage(msg)

        builder.setPositiveButton("Entiendo"){_,_ ->

        }

        // Create the AlertDialog
        val alertDialog: AlertDialog = builder.create()

        // Set other dialog properties
        alertDialog.setCanceledOnTouchOutside(false)

        alertDialog.show()
    }

}
