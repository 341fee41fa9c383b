/*
 * Formats the current moment as year-month-day hours:minutes:seconds, with digits in the US
 * locale.
 */
package py.com.idesa.docufotos.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {
    fun currentTimestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
