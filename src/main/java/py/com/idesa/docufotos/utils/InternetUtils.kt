/*
 * True only when an active network exists and reports itself connected. No active network gives
 * false.
 */
package py.com.idesa.docufotos.utils

import android.content.Context
import android.net.ConnectivityManager

object InternetUtils {
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
