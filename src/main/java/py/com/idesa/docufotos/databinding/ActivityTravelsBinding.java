/*
 * Binds the activity_travels layout to typed fields: a root ConstraintLayout, the btnAddTravel
 * Button, the travelsListView RecyclerView and the travelsVehicleHeaderInfo LinearLayout. Callers
 * either inflate through an overload, and both overloads hand the new root to bind, or they call
 * bind on a view they already have. bind checks all three children before it builds the object, so
 * a returned binding has no null field.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityTravelsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAddTravel;

    @NonNull
    public final RecyclerView travelsListView;

    @NonNull
    public final LinearLayout travelsVehicleHeaderInfo;

    /**
     * This constructor is private, so instances come only from bind, after every child has been
     * found.
     */
    private ActivityTravelsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddTravel,
            @NonNull RecyclerView travelsListView,
            @NonNull LinearLayout travelsVehicleHeaderInfo) {
        this.rootView = rootView;
        this.btnAddTravel = btnAddTravel;
        this.travelsListView = travelsListView;
        this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTravelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTravelsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Because attachToRoot is false, inflate
        // returns the layout's own root, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_travels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTravelsBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // Checks run in this order: btnAddTravel, then travelsListView, then the header. A layout
        // that lacks both the button and the header reports only the button's id.
        missingId: {
            id = R.id.btnAddTravel;
            Button btnAddTravel = ViewBindings.findChildViewById(rootView, id);
            if (btnAddTravel == null) {
                break missingId;
            }

            id = R.id.travelsListView;
            RecyclerView travelsListView = ViewBindings.findChildViewById(rootView, id);
            if (travelsListView == null) {
                break missingId;
            }

            id = R.id.travelsVehicleHeaderInfo;
            LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
            if (travelsVehicleHeaderInfo == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityTravelsBinding((ConstraintLayout) rootView, btnAddTravel,
                    travelsListView, travelsVehicleHeaderInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
