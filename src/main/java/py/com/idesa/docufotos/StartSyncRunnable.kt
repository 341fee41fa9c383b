/*
 * Probes the API test URL with a 3 s timeout, passes the reply to SyncResponseHandler, and reposts
 * itself every 15 s.
 */
package py.com.idesa.docufotos

import com.github.kittinunf.fuel.Fuel
import py.com.idesa.docufotos.configs.API

internal class StartSyncRunnable : Runnable {
    override fun run() {
        val testingRest = API.testingRestConnection()
        Fuel.get(testingRest).timeout(3000).responseString(SyncResponseHandler)
        ForegroundService.mainHandler.postDelayed(this, 15000)
    }
}
