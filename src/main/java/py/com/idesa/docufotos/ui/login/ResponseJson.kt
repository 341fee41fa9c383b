package py.com.idesa.docufotos.ui.login

// Reply of a successful login.
data class ResponseJson(val data: LoginData?)

data class LoginData(val token: String?, val user_id: Int?, val seccion: List<Int>?)
