/*
 * Lists the current vehicle's check history from the server and opens the detail of a tapped
 * entry. onCreate runs startActivityMethods, which fills the shared header, wires the new-check
 * button and starts loadChecksHistory. That call posts the token and vehicle number behind a
 * blocking dialog and parses the JSON reply into CheckHistoryResponse. It stores the checks and
 * options in Vars, then builds the RecyclerView from Vars.check_history. A tap copies the chosen
 * entry into Vars.currentCheckItem before starting CheckItemActivity, which reads that field.
 */
package py.com.idesa.docufotos.sections.vehicles.checks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.SharedApp
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.vehicles.checks.adapters.ChecksHistoryAdapter
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckHistoryResponse
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckItem
import py.com.idesa.docufotos.ui.fracciones.CustomRecyclerViewItemTouchListener

class ChecksHistoryActivity : AppCompatActivity() {
    private val tag = "ChecksAct"

    val optionArray = ArrayList< String >()
    private lateinit var adapter: ChecksHistoryAdapter
    /**
     * Created in loadChecksHistory, dismissed by the response callback and again in onDestroy.
     */
    private lateinit var dialog: AlertDialog
    private var inputCheckOption: String? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checks_vehicle)
        startActivityMethods()
    }

    private fun startActivityMethods() {

        Vars.setMovMaqCabecera( this, findViewById(R.id.travelsHeaderChapa), findViewById(R.id.movTypeTitle), findViewById(R.id.movMaqCabeceraContainer), findViewById(R.id.movMaqCabKm) )
        setListeners()
        loadChecksHistory()
    }

    private fun setListeners() {

        // finish() removes this list from the back stack, so leaving MakeACheckActivity does not
        // return to it.
        findViewById<Button>(R.id.btnCheckMake).setOnClickListener {

            startActivity( Intent( this, MakeACheckActivity::class.java ) )
            finish()
        }
    }

    private fun loadChecksHistory() {
        val url = "${API.hostName}/vehicles/checks/history/"
        Log.d(tag, "postingData($url)" )

        // The dialog cannot be cancelled, so the screen stays blocked until the reply arrives.
        val builder = AlertDialog.Builder(this)
        builder.setTitle( "Obteniendo Histórico de Chequeos" )
        builder.setMessage( "Consultando ..." )
        builder.setCancelable( false )

        dialog = builder.create()
        dialog.show()

        // Form fields sent with the POST: the stored session token and the selected vehicle's
        // NMOVIL.
        val parameters = listOf(
                "token" to SharedApp.prefs.token,
                "movil_id" to Vars.vehicle.NMOVIL
        )
        Log.d(tag, parameters.toString())

        Fuel
                .post(url, parameters)
                .responseString { request, response, result ->
                    Log.w(tag, "response.statusCode: ${response.statusCode}" )
                    // Dismissed before the status check, so every reply, successful or not, closes
                    // the dialog.
                    dialog.dismiss()
                    runOnUiThread {
                        if (response.statusCode == 200) {
                            Log.w(tag, "result.get(): ${result.get()}" )
                            try {
                                // Any parse error, or result.get() throwing on a failed result, is
                                // caught below and shown as a toast.
                                val checkHistoryResponse = Gson().fromJson(result.get(), CheckHistoryResponse::class.java)
                                // Kept in Vars so that the click handler and CheckItemActivity
                                // index the same list the adapter shows; the options are stored
                                // alongside.
                                Vars.check_history = checkHistoryResponse.checks
                                Vars.check_options = checkHistoryResponse.options
                                loadRecyclerView()

                            } catch (e: Exception) {
                                Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                                Log.e(tag, e.localizedMessage)
                            }
                        } else {
                            Toast.makeText(this, "Ha ocurrido un error en la conexión. ${response.statusCode}", Toast.LENGTH_SHORT).show()
                            Log.e(tag, "Ha ocurrido un error en la conexión. ${response.statusCode}")
                        }
                    }
                }
    }


    private fun loadRecyclerView() {

        // The adapter receives the very list held in Vars, so a position reported by the touch
        // listener indexes Vars.check_history directly.
        val list: ArrayList<CheckItem> = Vars.check_history
        adapter = ChecksHistoryAdapter(list)

        findViewById<RecyclerView>(R.id.checkOptionsListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.checkOptionsListView).adapter = adapter

        // The listener is given the list view and the barCheck view id. Only onClick acts; the
        // other callbacks just log the position.
        findViewById<RecyclerView>(R.id.checkOptionsListView).addOnItemTouchListener(CustomRecyclerViewItemTouchListener(findViewById<RecyclerView>(R.id.checkOptionsListView), (intArrayOf(R.id.barCheck)),
                object : CustomRecyclerViewItemTouchListener.MyCustomClickListener {
                    override fun onBackupClick(view: View, position: Int) {
                        Log.d(tag, "Backup action on position = $position")
                    }

                    override fun onBlockClick(
                            view: View, position: Int) {
                        Log.d(tag, "Block action on position = $position")
                    }

                    override fun onClick(view: View, position: Int) {
                        Log.d(tag, Vars.check_history[position].toString() )
                        // This must be assigned before startActivity, because CheckItemActivity
                        // reads it in loadViewData; for example, tapping the third row stores
                        // check_history[2].
                        Vars.currentCheckItem = Vars.check_history[position]
                        startActivity( Intent(this@ChecksHistoryActivity, CheckItemActivity::class.java) )
                    }

                    override fun onLongClick(view: View, position: Int) {
                        Log.d(tag, "Long click action on position = $position")
                    }
                }))

    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after the screen is gone finds its dialog already closed.
        dialog.dismiss()
    }





}
