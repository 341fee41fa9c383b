/*
 * Binds the check_item_mantenimiento layout: a root LinearLayout with a required btnCheckItem
 * Button and a required progressCheck ProgressBar. The inflate overloads inflate the layout,
 * optionally attach it, and delegate to bind. bind finds both children by id and throws if either
 * is absent.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class CheckItemMantenimientoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCheckItem;

    @NonNull
    public final ProgressBar progressCheck;

    /**
     * This constructor is private. bind calls it only after both the button and the progress bar
     * have been found.
     */
    private CheckItemMantenimientoBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCheckItem, @NonNull ProgressBar progressCheck) {
        this.rootView = rootView;
        this.btnCheckItem = btnCheckItem;
        this.progressCheck = progressCheck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckItemMantenimientoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckItemMantenimientoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value. Passing the parent still
        // gives the root that parent's layout params.
        View root = inflater.inflate(R.layout.check_item_mantenimiento, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckItemMantenimientoBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // The button is checked first, so when both views are missing the message names
        // btnCheckItem, not progressCheck.
        missingId: {
            id = R.id.btnCheckItem;
            Button btnCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckItem == null) {
                break missingId;
            }

            id = R.id.progressCheck;
            ProgressBar progressCheck = ViewBindings.findChildViewById(rootView, id);
            if (progressCheck == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new CheckItemMantenimientoBinding((LinearLayout) rootView, btnCheckItem,
                    progressCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
