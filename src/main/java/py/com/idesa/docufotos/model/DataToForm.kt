/*
 * Joins three strings with " _ " between them; for example "A", "B", "C" gives "A _ B _ C".
 */
package py.com.idesa.docufotos.model

object DataToForm {
    fun datas(fml: String, lotnlib: String, tipocarta: String): String {
        return "$fml _ $lotnlib _ $tipocarta"
    }
}
