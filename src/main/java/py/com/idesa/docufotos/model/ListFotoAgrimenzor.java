/*
 * Holds one photo entry for the list adapter: a drawable to display, a name, and an image_data
 * string. All three are set once in the constructor and read through getters.
 */
package py.com.idesa.docufotos.model;

import android.graphics.drawable.Drawable;

public class ListFotoAgrimenzor {
    Drawable image;
    String name;
    String image_data;

    public ListFotoAgrimenzor(Drawable image, String name, String image_data) {
        this.image = image;
        this.name = name;
        this.image_data = image_data;
    }

    public Drawable getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getImageData() {
        return image_data;
    }
}
