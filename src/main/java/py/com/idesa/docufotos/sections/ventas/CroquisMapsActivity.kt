/*
 * Lets the user place one map marker for a contact's home or work location, chosen by the
 * "croquis" intent extra, and keeps that point in the shared Vars.croquisLatLngD or
 * Vars.croquisLatLngL. onCreate reads the extra and remembers the stored point, and then
 * onMapReady draws any stored marker, centres the camera and installs a long-press listener that
 * replaces the marker and writes the new point to Vars at once. The save menu item only asks
 * whether to keep that point, and leaving without saving restores the point remembered in
 * onCreate. The map type buttons act only after onMapReady has set mMap.
 */
package py.com.idesa.docufotos.sections.ventas

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars

class CroquisMapsActivity : AppCompatActivity(), OnMapReadyCallback
{
    // Expected to be "domicilio" or "laboral"; any other value leaves the map with no stored
    // marker and no long-press listener.
    private lateinit var tipoCroquis : String
    private lateinit var mMap: GoogleMap
    // The point stored when the map opened, put back when the user leaves without saving. A
    // looked-up contact without one has (0.0, 0.0), which stands for none.
    private var croquisAlAbrir: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_croquis_maps)

        // getStringExtra gives null when the extra is missing, and toString turns that into the
        // text "null", which matches neither type below.
        tipoCroquis = intent.getStringExtra("croquis").toString()
        supportActionBar?.title = "Croquis $tipoCroquis"
        // A zero latitude becomes null here, so leaving without saving after opening with no point
        // clears whatever the long-press stored.
        croquisAlAbrir = (if (tipoCroquis == "domicilio") Vars.croquisLatLngD else Vars.croquisLatLngL)?.takeIf { it.latitude != 0.0 }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady runs later, asynchronously; until then mMap is unset.
        mapFragment.getMapAsync(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ventas_croquismapa, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; anything else goes to the superclass.
        return when (item.itemId)
        {
            R.id.btnCroquisAyuda ->
            {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("¿Cómo indicar una locaclización en el mapa?")
                builder.setMessage("Mantener presionado en la localización por 2 segundos. " +
                        "Igual para cambiar de localización. (Al volver a mantener presionado en otra localización se borra el marcador si ya está indicado en el mapa y se crea otro marcador en la nueva localización)")
                builder.setCancelable(true)
                builder.setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
                true
            }
            R.id.btnGocroquismapGuardar ->
            {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Alerta")
                // Saving needs no extra step because the long-press already wrote the point to
                // Vars. Only leaving without saving has to put back the point it had on opening.
                if (tipoCroquis=="domicilio") {
                    if (Vars.croquisLatLngD == null) {
                        builder.setMessage("No ha indicado una ubicación. ¿Igual quiere salir?")
                        builder.setPositiveButton("Si, salir") { _, _ ->
                            finish()
                        }
                        // Empty handler: the dialog closes and the user stays on the map.
                        builder.setNegativeButton("Permanecer acá") { _, _ ->
                        }
                    }else{
                        builder.setMessage("Ha indicado una ubicación. ¿Quieres guardar la ubicación y salir?")
                        builder.setPositiveButton("Si, guardar y salir") { _, _ ->
                            finish()
                        }
                        builder.setNegativeButton("Salir sin guardar") { _, _ ->
                            Vars.croquisLatLngD = croquisAlAbrir
                            finish()
                        }
                    }
                }else if(tipoCroquis=="laboral"){
                    if (Vars.croquisLatLngL == null) {
                        builder.setMessage("No ha indicado una ubicación. ¿Igual quiere salir?")
                        builder.setPositiveButton("Si, salir") { _, _ ->
                            finish()
                        }
                        builder.setNegativeButton("Permanecer acá") { _, _ ->
                        }
                    }else{
                        builder.setMessage("Ha indicado una ubicación. ¿Quieres guardar la ubicación y salir?")
                        builder.setPositiveButton("Si, guardar y salir") { _, _ ->
                            finish()
                        }
                        builder.setNegativeButton("Salir sin guardar") { _, _ ->
                            Vars.croquisLatLngL = croquisAlAbrir
                            finish()
                        }
                    }
                }
                // For a tipoCroquis other than the two types, the dialog shows only its title,
                // with no message or buttons.
                builder.show()
                true
            }
            R.id.btnMapCalle ->
            {
                // mMap is lateinit and is set only in onMapReady: before the map loads there is
                // nothing to change.
                if (::mMap.isInitialized) mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                true
            }
            R.id.btnMapSatelite ->
            {
                if (::mMap.isInitialized) mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Manipula el mapa una vez que el proveedor de servicios de Google Play está disponible
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Fixed camera centre, used at zoom 6 whether or not a marker is stored.
        val ciudadPosicion = LatLng(-24.3949998, -57.0883071)

        if(tipoCroquis=="domicilio")
        {
            // Draws the stored point, so reopening the map shows the earlier choice.
            if(Vars.croquisLatLngD!=null)
            mMap.addMarker(MarkerOptions()
                .position(Vars.croquisLatLngD!!)
                .title("Domicilio del contacto"))
            // The camera goes to ciudadPosicion, not to the stored marker.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ciudadPosicion, 6f))
            mMap.setOnMapLongClickListener { latlng ->
                mMap.clear()
                // Written to Vars at once; the save dialog and the stored-marker check rely on
                // this.
                Vars.croquisLatLngD = latlng
                mMap.addMarker(MarkerOptions()
                    .position(latlng)
                    .title("Domicilio del contacto"))
            }
        }else if(tipoCroquis=="laboral")
        {
            if(Vars.croquisLatLngL!=null)
            mMap.addMarker(MarkerOptions()
                .position(Vars.croquisLatLngL!!)
                .title("Ubicación laboral del contacto"))
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ciudadPosicion, 6f))
            mMap.setOnMapLongClickListener { latlng ->
                mMap.clear()
                // Same as the domicilio listener, but it writes Vars.croquisLatLngL.
                Vars.croquisLatLngL = latlng
                mMap.addMarker(MarkerOptions()
                    .position(latlng)
                    .title("Ubicación laboral del contacto"))
            }
        }
    }
}
