/*
 * Binds the check_item_recarga layout: a root LinearLayout with one required Button, btnCheckItem.
 * inflate builds the view and passes its root to bind. bind finds the button by id or throws, so a
 * returned binding never holds a null button.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class CheckItemRecargaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCheckItem;

    private CheckItemRecargaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckItem) {
        this.rootView = rootView;
        this.btnCheckItem = btnCheckItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckItemRecargaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds getRoot() where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckItemRecargaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the LinearLayout root that bind casts. An attach requested
        // with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.check_item_recarga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckItemRecargaBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.btnCheckItem;
            Button btnCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckItem == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new CheckItemRecargaBinding((LinearLayout) rootView, btnCheckItem);
        }
        // Reached only after the button lookup fails, and id then still equals R.id.btnCheckItem.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
