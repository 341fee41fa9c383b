/*
 * Reads a last known position once, in the constructor, by trying the GPS provider and then the
 * network provider, and keeps the latitude, the longitude and a flag saying whether an enabled
 * provider was found. Callers read these through the three getters, and nothing refreshes them
 * afterwards. When the flag is false, a caller can show a dialog whose positive button opens the
 * system location settings.
 */
package py.com.idesa.docufotos.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

// The device's last known position, read once when the tracker is made.
public class GPSTracker {
    private final Activity activity;
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;

    @SuppressLint("MissingPermission")
    public GPSTracker(Activity activity) {
        this.activity = activity;
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // A provider is asked only while no position has been found. An enabled provider
                // with no stored fix still sets the flag, so the flag can be true while both
                // coordinates stay at 0.0. A SecurityException from either call clears the flag.
                if (location == null && manager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            canGetLocation = false;
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() { return canGetLocation; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setTitle("GPS desactivado")
                .setMessage("El GPS no está activado. ¿Desea ir a la configuración?")
                .setPositiveButton("Configuración", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.cancel())
                .show();
    }
}
