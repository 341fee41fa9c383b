/*
 * Ties location updates to the foreground state of every activity that extends BaseActivity,
 * starting them in onResume and stopping them in onPause through ForegroundService.
 */
package py.com.idesa.docufotos

import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()  {
    private val TAG = "BaseActivity"


    override fun onResume() {
        super.onResume()
        Log.w(TAG, "onResume()")

        // If starting updates throws, SplashActivity is launched with FLAG_ACTIVITY_CLEAR_TOP,
        // which finishes the activities above an existing SplashActivity in the task. A second
        // failure is only logged.
        try {
            Log.w(TAG, "FIRST TRYING")
            ForegroundService.startLocationUpdates()
        } catch (e: Exception) {
            Log.wtf(TAG + " onResume() startService", e.localizedMessage)
            try {
                Log.w(TAG, "SECOND TRYING")
                startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } catch (e: Exception) {
                Log.w(TAG, "SECOND ERROR")
                Log.wtf(TAG, e.localizedMessage)
            }

        }

    }

    override fun onPause() {
        super.onPause()
        Log.w(TAG, "onPause()")
        // Failures here are logged and swallowed, so pausing never crashes the activity.
        try {
            ForegroundService.stopLocationUpdates()
        } catch (e: Exception) {
            Log.wtf(TAG + " onPause()", e.localizedMessage)
        }
    }

}
