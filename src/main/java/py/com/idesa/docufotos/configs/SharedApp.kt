package py.com.idesa.docufotos.configs

import android.app.Application

// The application: opens the preferences every screen reads through SharedApp.prefs.
class SharedApp : Application() {
    companion object {
        lateinit var prefs: Prefs
    }

    override fun onCreate() {
        super.onCreate()
        prefs = Prefs(applicationContext)
    }
}
