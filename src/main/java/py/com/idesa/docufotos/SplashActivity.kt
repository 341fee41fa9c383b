/*
 * Routes app start-up on every resume. It first makes sure some location permission exists, then
 * sends users without a saved token to login, and users with one to the main menu after starting
 * ForegroundService. The companion holds the latest instance in ctx for code that needs an
 * Activity. goToLogin requires a connection and otherwise offers retry or exit in a blocking
 * dialog.
 */
package py.com.idesa.docufotos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import py.com.idesa.docufotos.configs.Vars
import py.com.idesa.docufotos.sections.cobranzas.SplashCobranzasActivity
import py.com.idesa.docufotos.utils.InternetUtils

class SplashActivity : AppCompatActivity() {

    companion object {
        lateinit var ctx: Activity
        private var tag = "SplashActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Set in onCreate so that it is ready when onResume reads ctx for the permission checks.
        SplashActivity.ctx = this
    }

    override fun onResume() {
        super.onResume()
        Log.v(tag, "onResume()")

        // Permission is requested only when both fine and coarse are missing; holding either one
        // is enough to proceed.
        if (ActivityCompat.checkSelfPermission(SplashActivity.ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(SplashActivity.ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {

            SplashCobranzasActivity.requestPermissions(ctx)
            Log.wtf(tag, "onConnected() sin permiso GPS")

        } else if (!Vars.isSavedToken()) {
            goToLogin()
        }
        else {
                isOk()
        }
    }

    private fun isOk() {

        // The service starts before navigation, so it is running when MainMenuActivity opens.
        ForegroundService.startService(this, "Servicio activo ...")

        goToMainActivity()
    }


    private fun goToLogin() {
        if(InternetUtils.isConnected(this)){
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }else{
            AlertDialog.Builder(this).setTitle("Sin conexión")
                .setMessage("No tienes sesión y no hay conexión a internet.")
                .setCancelable(false)
                .setPositiveButton("Volver a intentar") { dlg, i ->
                    dlg.dismiss()
                    // Retry calls goToLogin again, so the dialog keeps returning until a
                    // connection exists or the user chooses Salir.
                    goToLogin()
                }
                .setNegativeButton("Salir") { dlg, i ->
                    dlg.dismiss()
                    finish()
                }.show()
        }
    }


    private fun goToMainActivity() {
        startActivity(Intent(this, MainMenuActivity::class.java))
        // Close this activity
        finish()
    }

    fun startStrictMode() {
    }

}
