/*
 * Shows the details of one check item that must already sit in Vars.currentCheckItem before the
 * activity starts; ChecksHistoryActivity sets it on a tap. onCreate fills the shared vehicle
 * header, then loadViewData copies the item's fields into the layout and hides blocks whose values
 * are missing. When the item has a photo, getImage downloads it with Fuel as a text body. That
 * body is treated as Base64, decoded to a bitmap and shown on the UI thread.
 */
package py.com.idesa.docufotos.sections.vehicles.checks

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.github.kittinunf.fuel.Fuel

import java.util.Base64

import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.model.Movil
import py.com.idesa.docufotos.sections.vehicles.checks.gson.CheckItem

class CheckItemActivity : AppCompatActivity() {
    private lateinit var currentItem: CheckItem
    private val tag = "AcheckItem"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_item)
        // Machine-type vehicles show the km value under an hour-meter label, while the fields read
        // stay the same.
        if ( Vars.vehicle.TIPO_MOV == Movil.TYPE_MAQUINA) {
            findViewById<TextView>(R.id.titleKm).text  = "Horómetro"
        }
        // Fills the header views shared by the vehicle screens from the current Vars.vehicle.
        Vars.setMovMaqCabecera( this, findViewById(R.id.travelsHeaderChapa), findViewById(R.id.movTypeTitle), findViewById(R.id.movMaqCabeceraContainer), findViewById(R.id.movMaqCabKm) )
        loadViewData()
    }



    private fun loadViewData() {
        // currentItem is lateinit and only assigned here, so it must not be read before onCreate
        // reaches this call.
        currentItem = Vars.currentCheckItem

        findViewById<TextView>( R.id.checkItemTitle ).text = "${currentItem.id} | ${currentItem.nombre}"
        findViewById<TextView>( R.id.checkItemUser ).text = currentItem.usr
        findViewById<TextView>( R.id.checkItemFecha ).text = currentItem.created_at
        findViewById<TextView>( R.id.checkItemObs ).text = currentItem.obs
        // A rendimiento of zero or less hides the line; otherwise the value's toString is shown
        // followed by "L/H".
        if ( currentItem.rendimiento > 0 ) {
            findViewById<TextView>( R.id.checkItemRendimiento ).text = "Rendimiento: " +currentItem.rendimiento.toString() + " L/H"
        }else {
            findViewById<TextView>( R.id.checkItemRendimiento ).visibility = View.GONE
        }

        // Cantidad above zero marks a fuel record: liters and km are shown. Otherwise the whole
        // fuelData container, km included, is hidden.
        if ( currentItem.cantidad > 0 ) {
            findViewById<TextView>( R.id.checkItemCantidad ).text = currentItem.cantidad.toString() + " Litros"
            findViewById<TextView>( R.id.checkItemKm ).text = currentItem.km.toString()
        }else {
            findViewById<LinearLayout>( R.id.fuelData ).visibility = View.GONE
        }

        // An empty photo string hides the image view; any other value is used directly as the
        // download URL.
        if ( currentItem.photo.length == 0) {
            findViewById<ImageView>( R.id.checkPhoto ).visibility = View.GONE
        }else{
            getImage( currentItem.photo )
        }
    }

    /**
     * The reply body is expected to be Base64 text of the image bytes, not raw image data. The
     * toast appears first because the download completes asynchronously.
     */
    private fun getImage(url: String) {
        Toast.makeText(this, "cargando imagen",Toast.LENGTH_LONG ).show()
        Log.d(tag, "stopTravelRequest($url)" )
        Fuel
                .get( url )
                .responseString { request, response, result ->
                    Log.w(tag, "response.statusCode: ${response.statusCode}")
                    // Only status 200 is decoded; any other status shows its code and message in a
                    // toast instead.
                    if (response.statusCode == 200) {
                        runOnUiThread {
                            Log.w(tag, "result.get(): ${result.get()}")
                            // Trimming drops surrounding whitespace and newlines that the Base64
                            // decoders may reject. A body that is empty after trimming leaves the
                            // image view untouched.
                            val encodedResponse = result.get().trim()
                            if (encodedResponse.isNotEmpty()) {
                                try {
                                    // java.util.Base64 is only available from API 26 on
                                    val decodedBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Base64.getDecoder().decode(encodedResponse)
                                    } else {
                                        android.util.Base64.decode(encodedResponse, android.util.Base64.NO_WRAP)
                                    }
                                    // decodeByteArray returns null for bytes that are not a
                                    // supported image format, so the view then shows nothing.
                                    val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                                    findViewById<ImageView>( R.id.checkPhoto ).setImageBitmap(bitmap)
                                } catch (e: Exception) {
                                    // Malformed Base64 throws inside the decoder and ends up here
                                    // as a toast and a log line.
                                    Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                                    Log.e(tag, e.localizedMessage)
                                }
                            }
                        }
                    } else {
                        runOnUiThread {
                            Toast.makeText(this, "Error: ${response.statusCode} ${response.responseMessage}", Toast.LENGTH_SHORT).show()
                            Log.e(tag, "${response.statusCode} ${response.responseMessage}")
                        }
                    }
                }

    }



}
