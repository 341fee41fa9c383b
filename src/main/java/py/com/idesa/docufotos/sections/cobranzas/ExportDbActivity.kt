/*
 * Copies the app's SQLite database file to the root of external storage, after checking storage
 * permission. onCreate goes straight to checkAndExport, which either exports at once or asks for
 * the read and write permissions. The answer arrives in onRequestPermissionsResult, which exports
 * when all are granted and otherwise closes the screen. exportDb finishes the activity on every
 * outcome, so the screen lives only for one export attempt.
 */
package py.com.idesa.docufotos.sections.cobranzas

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

import py.com.idesa.docufotos.BaseActivity
import py.com.idesa.docufotos.R
import py.com.idesa.docufotos.configs.Vars

class ExportDbActivity : BaseActivity() {
    private val PERMISSION_REQUEST_CODE = 200
    private val TAG = "ExportDbActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exportdb)
        checkAndExport()
    }

    /**
     * Returns true only when neither write nor read storage permission is granted; if just one is
     * missing, the result is false.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    }

    private fun checkAndExport() {
        // Export proceeds straight away unless both permissions are missing, in which case they
        // are requested.
        if (!this.checkPermission()) {
            exportDb()
        } else if (this.checkPermission()) {
            requestPermissionAndContinue()
        } else {
            exportDb()
        }
    }

    private fun requestPermissionAndContinue() {
        // Repeats the both-missing test, so the method exports directly when a permission is
        // already held.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // When the system says a rationale is due for both permissions, a dialog explains
            // first and its yes button makes the request; otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                && ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )


            ) {
                val builder = AlertDialog.Builder(this)
                builder.setCancelable(true)
                builder.setTitle("Permiso necesario")
                builder.setMessage("Es necesario acceder a este permiso")
                builder.setPositiveButton(
                    android.R.string.yes
                ) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        PERMISSION_REQUEST_CODE
                    )
                }
                val alert = builder.create()
                alert.show()
                Log.e("", "permission denied, show dialog")
            } else {

                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), PERMISSION_REQUEST_CODE
                )

            }
        } else {
            exportDb()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE ->                 // If request is cancelled, the result arrays are empty.
                if (permissions.isNotEmpty()
                    && grantResults.isNotEmpty()
                ) {
                    // Any single denial stops the export: results [GRANTED, DENIED] end in
                    // finish().
                    var allPermGranted = true
                    for (value in grantResults) {
                        if (value != PackageManager.PERMISSION_GRANTED) {
                            allPermGranted = false
                        }
                    }

                    if (allPermGranted) {
                        exportDb()
                    } else {
                        finish()
                    }

                } else {
                    finish()
                }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    protected fun exportDb() {
        val sd = Environment.getExternalStorageDirectory()
        var source: FileChannel? = null
        var destination: FileChannel? = null
        // The file name comes from the database name and version: name x at version 3 becomes
        // x_3.sqlite. Each version gets its own file, and exporting the same version again
        // overwrites it.
        val backupDBPath = Vars.DBname + "_" + Vars.DBversion + ".sqlite"
        val currentDB = getDatabasePath(Vars.DBname)
        val backupDB = File(sd, backupDBPath)
        try {
            // A missing database file throws FileNotFoundException, an IOException, so a failure
            // here ends the screen before any destination file is created.
            source = FileInputStream(currentDB).channel
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "No se pudo exportar la base de datos", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        try {
            destination = FileOutputStream(backupDB).channel
            Log.wtf(TAG,destination.toString())
            // Copies the source bytes, from position 0 up to the source size, into the
            // destination.
            destination!!.transferFrom(source, 0, source!!.size())
            Toast.makeText(
                this, "DB Exported!" + " Version " + Vars.DBversion,
                Toast.LENGTH_LONG
            ).show()
            finish()

        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "No se pudo exportar la base de datos", Toast.LENGTH_LONG).show()
            finish()
        } finally {
            // source is always set when this runs, since its failure returned earlier. destination
            // may still be null if opening the backup file threw, hence the safe call.
            try {
                source!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                destination?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
