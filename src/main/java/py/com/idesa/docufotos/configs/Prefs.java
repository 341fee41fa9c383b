/*
 * Wraps one private SharedPreferences file, with a string getter and setter per session value.
 * Each pair reads and writes one fixed key, and reset() wipes the whole file at once.
 */
package py.com.idesa.docufotos.configs;

import android.content.Context;
import android.content.SharedPreferences;

// The session values kept between starts; every value is "" until it is set and after reset().
public class Prefs {
    private final SharedPreferences prefs;

    public Prefs(Context context) {
        // The file name is fixed, so every Prefs instance reads and writes the same store.
        prefs = context.getSharedPreferences("py.com.idesa.docufotos.prefs", Context.MODE_PRIVATE);
    }

    private String get(String key) { return prefs.getString(key, ""); }

    /**
     * apply() writes to disk in the background, but the in-memory copy changes at once, so a get
     * right after a set already sees the new value.
     */
    private void set(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public String getToken() { return get("token"); }
    public void setToken(String value) { set("token", value); }
    public String getUid() { return get("uid"); }
    public void setUid(String value) { set("uid", value); }
    public String getPermisos() { return get("permisos"); }
    public void setPermisos(String value) { set("permisos", value); }
    public String getUsername() { return get("username"); }
    public void setUsername(String value) { set("username", value); }
    public String getMsg_error() { return get("msg_error"); }
    public void setMsg_error(String value) { set("msg_error", value); }
    public String getTransid() { return get("transid"); }
    public void setTransid(String value) { set("transid", value); }
    public String getPhoto_url() { return get("photo_url"); }
    public void setPhoto_url(String value) { set("photo_url", value); }

    /**
     * Clears every key in this file, including any key not listed here.
     */
    public void reset() { prefs.edit().clear().apply(); }
}
