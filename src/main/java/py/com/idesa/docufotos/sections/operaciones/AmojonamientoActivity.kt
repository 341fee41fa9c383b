/*
 * Shows the details of the Amojonamiento record held in Vars.amojonamiento and downloads its
 * photos. onCreate copies the shared record into a field. loadViewContent then fills the text
 * views and starts one asynchronous Fuel request per photo name. Each response body is taken as
 * Base64 image data. It is decoded on the UI thread and placed in the ImageView that matches the
 * photo's position in the PHOTO list.
 */
package py.com.idesa.docufotos.sections.operaciones

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.github.kittinunf.fuel.Fuel
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.API
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.operaciones.gsons.Amojonamiento
import java.util.Base64

class AmojonamientoActivity : AppCompatActivity() {

    companion object{
        const val tag = "FormActivity"
    }

    private val logTag = "AmojonamientoActivity"
    /**
     * Set once in onCreate from Vars.amojonamiento; every view method reads it, so it must be
     * assigned before loadViewContent runs.
     */
    private lateinit var amojonamiento: Amojonamiento

    /*
        *
        *    ACTIVITY METHODS
        *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amojonamiento)
        // Assigned after setContentView and before startActivityMethods, because loadViewContent
        // both reads this field and looks up views in the inflated layout.
        amojonamiento = Vars.amojonamiento

        startActivityMethods()

    }

    private fun startActivityMethods() {
        loadViewContent()
    }

    /*
        *
        * 		VIEW RELATED METHODS
        *
     */
    private fun loadViewContent() {
        Log.w(logTag, amojonamiento.toString())

        // Position handed to getImage. It follows the order of names in PHOTO, so for
        // "a.jpg,b.jpg" the two requests get positions 0 and 1.
        var sufijo = 0;

        // An empty PHOTO starts no requests and leaves the photo views as the layout defines them.
        if( amojonamiento.PHOTO.isNotEmpty() ){
            val fotos = amojonamiento.PHOTO.split(",")

            // All requests are started together and may complete in any order; the position, not
            // the arrival order, decides which ImageView a photo lands in.
            fotos.forEach { foto: String ->
                getImage(API.fotosMojon+foto, sufijo)
                sufijo++
            }
        }

        val travelViewDestino = findViewById<TextView>(R.id.travelViewDestino)
        // Joins the three parts with dashes, e.g. F "1", M "2" and L "3" give "1-2-3".
        travelViewDestino.text = amojonamiento.F + "-" + amojonamiento.M + "-" + amojonamiento.L

        val travelViewFehcaIni = findViewById<TextView>(R.id.travelViewFehcaIni)
        travelViewFehcaIni.text = amojonamiento.FECHA_PEDIDO

        val travelViewFehcaFin = findViewById<TextView>(R.id.travelViewFehcaFin)
        travelViewFehcaFin.text = amojonamiento.FECHA_SERVICIO

        val travelViewObs = findViewById<TextView>(R.id.travelViewObs)
        travelViewObs.text = amojonamiento.OBS


    } // fun loadViewContent()


    // Getting  images
    private fun getImage(url: String, pos: Int) {

        // Shown once per call, so a record with three photos queues three of these toasts.
        Toast.makeText(this@AmojonamientoActivity, "Cargando fotos...", Toast.LENGTH_LONG).show()

        Log.d(logTag, "AmojonamientoRequest($url)")

        // The callback runs off the main thread, which is why every view and toast change inside
        // it is wrapped in runOnUiThread.
        Fuel.get(url)
            .responseString { request, response, result ->

                Log.w(logTag, "response.statusCode: " + response.statusCode)

                if ( response.statusCode == 200 ) {

                    runOnUiThread {

                        Log.w(logTag, "result.get(): " + result.get())

                        // The body must be the Base64 text of the image itself, not a link;
                        // trimming drops surrounding whitespace and newlines that the decoders
                        // would reject.
                        val imgStr = result.get().trim()

                        if (imgStr.isNotEmpty()) {
                            try {

                                // java.util.Base64 needs API 26 (O), so older devices use
                                // android.util.Base64 with NO_WRAP instead.
                                val imageBytes: ByteArray =
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Base64.getDecoder().decode(imgStr)
                                    } else {
                                        android.util.Base64.decode(imgStr, android.util.Base64.NO_WRAP)
                                    }

                                val bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                                // Only positions 0 to 4 have ImageViews, so a sixth or later photo
                                // is downloaded and decoded but never shown.
                                when(pos){
                                    0-> {
                                        findViewById<ImageView>(R.id.photo_0).setImageBitmap(bmp)
                                        findViewById<ImageView>(R.id.photo_0).visibility = View.VISIBLE
                                    }
                                    1-> {
                                        findViewById<ImageView>(R.id.photo_1).setImageBitmap(bmp)
                                        findViewById<ImageView>(R.id.photo_1).visibility = View.VISIBLE
                                    }
                                    2-> {
                                        findViewById<ImageView>(R.id.photo_2).setImageBitmap(bmp)
                                        findViewById<ImageView>(R.id.photo_2).visibility = View.VISIBLE
                                    }
                                    3-> {
                                        findViewById<ImageView>(R.id.photo_3).setImageBitmap(bmp)
                                        findViewById<ImageView>(R.id.photo_3).visibility = View.VISIBLE
                                    }
                                    4-> {
                                        findViewById<ImageView>(R.id.photo_4).setImageBitmap(bmp)
                                        findViewById<ImageView>(R.id.photo_4).visibility = View.VISIBLE
                                    }
                                }

                            } catch (e: Exception) {
                                // Invalid Base64 or any other failure while decoding or placing
                                // the image ends up here, shown as a short toast and written to
                                // the log.
                                Toast.makeText(
                                    this@AmojonamientoActivity,
                                    e.localizedMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                                Log.e(logTag, e.localizedMessage)
                            }

                        }
                    } // run

                }  else {
                        // PROCESO DE ERROR...
                        runOnUiThread {
                            // Any status other than 200 is reported with its code and the server's
                            // message, e.g. a 404 shows "Error: 404" followed by that message.
                            Toast.makeText(
                                this@AmojonamientoActivity,
                                "Error: ${response.statusCode}"+" ${response.responseMessage}",
                                Toast.LENGTH_SHORT
                            ).show()

                            Log.e(
                                logTag,
                                "${response.statusCode}"+" ${response.responseMessage}"
                            )
                        } // run

                } //else


            } // response string

    } // getImage()

} // class AmojonamientoActivity
