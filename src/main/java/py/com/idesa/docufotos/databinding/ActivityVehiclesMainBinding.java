/*
 * Binds the activity_vehicles_main layout, exposing its root ConstraintLayout and the required
 * vehiclesListView RecyclerView. inflate creates the view tree and passes its root to bind. bind
 * can also be called on an existing root, and it throws rather than return a binding with a
 * missing list.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityVehiclesMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView vehiclesListView;

    private ActivityVehiclesMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView vehiclesListView) {
        this.rootView = rootView;
        this.vehiclesListView = vehiclesListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVehiclesMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVehiclesMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root. The optional attach
        // follows.
        View root = inflater.inflate(R.layout.activity_vehicles_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehiclesMainBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        missingId: {
            // vehiclesListView is searched for under rootView. A null result means the layout has
            // no view with this id.
            id = R.id.vehiclesListView;
            RecyclerView vehiclesListView = ViewBindings.findChildViewById(rootView, id);
            if (vehiclesListView == null) {
                break missingId;
            }

            return new ActivityVehiclesMainBinding((ConstraintLayout) rootView, vehiclesListView);
        }
        // The message shows the id's resource name instead of its int value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
