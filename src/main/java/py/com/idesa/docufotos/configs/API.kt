package py.com.idesa.docufotos.configs

// Addresses of the backend. Every URL is built from hostName, the setting that points the app at
// its server (by default the stub server on this machine; tests set it to their own server).
object API {
    var hostName: String = "http://127.0.0.1:8080"

    const val key: String = "docufotos-android"

    val fotosMojon: String get() = "$hostName/photo/mojones/"

    fun base() = hostName
    fun login() = "$hostName/login/"
    fun traking() = "$hostName/tracking/"
    fun testingRestConnection() = "$hostName/test/"
    fun registrarGis() = "$hostName/gis/registrar/"
    fun registrarLote() = "$hostName/lote/registrar/"
    fun registrarMojon() = "$hostName/mojon/registrar/"
    fun registrarViaje() = "$hostName/viaje/registrar/"
    fun registrarCheck() = "$hostName/check/registrar/"
    fun solicitarAmojonamiento() = "$hostName/amojonamiento/solicitar/"
    fun setContactoData() = "$hostName/contacto/registrar/"
    fun cartas(token: String) = "$hostName/cartas/?token=$token"
    fun fraccion(distritoCod: String, token: String) = "$hostName/fraccion/?fraccion=$distritoCod&token=$token"
    fun fracciones(token: String) = "$hostName/fracciones/?token=$token"
    fun tipoMejora(token: String) = "$hostName/tipomejora/?token=$token"
    fun getCapasGis(token: String) = "$hostName/gis/capas/?token=$token"
    fun getClienteMojon(token: String, fml: String, ci: String) = "$hostName/mojon/cliente/?token=$token&fml=$fml&ci=$ci"
    fun getClienteMojonPendiente(token: String, fml: String) = "$hostName/mojon/pendiente/?token=$token&fml=$fml"
    fun getContactos(ci: String, token: String) = "$hostName/contactos/?ci=$ci&token=$token"
}
