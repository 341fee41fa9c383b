package py.com.idesa.docufotos.ui.login

// Body of the login request: the app's key and the typed credentials.
data class LoginRequesBody(val key: String, val user: String, val pass: String)
