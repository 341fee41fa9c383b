package py.com.idesa.docufotos

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): the stub server, then the app from its launcher activity under
 * Robolectric against it, signing in as -Duser/-Dpass (ana/ana123), printing each screen it opens.
 * Left out of the test run; `mvn -B test -Dtest=StartApp` runs it.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        println("stub server on ${py.com.idesa.docufotos.configs.API.hostName}")
        var screen: Activity = open(SplashActivity::class.java)
        while (true) {
            println("screen: ${screen.javaClass.simpleName}")
            if (screen is LoginActivity) {
                screen.findViewById<EditText>(R.id.input_user)!!.setText(System.getProperty("user", "ana"))
                screen.findViewById<EditText>(R.id.input_pass)!!.setText(System.getProperty("pass", "ana123"))
                screen.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
            }
            if (screen is MainMenuActivity) {
                val list = screen.findViewById<RecyclerView>(R.id.mainmenu_recyclelistview)!!
                for (i in 0 until list.adapter!!.itemCount)
                    println("  row: " + list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.lbl_charge)!!.text)
            }
            var intent: android.content.Intent? = null
            try {
                waitFor("next screen", 5000) { intent = shadowOf(screen).nextStartedActivity; intent?.component != null }
            } catch (e: AssertionError) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            screen = open(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
        }
    }
}
