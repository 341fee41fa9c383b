/*
 * Binds the activity_vehicles_admin_main layout: a root ConstraintLayout with one required
 * RecyclerView, ownersListView. Both inflate overloads delegate to bind. bind checks that the list
 * exists before it constructs the binding, so callers can use the fields without null checks.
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

public final class ActivityVehiclesAdminMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView ownersListView;

    /**
     * This constructor is private. bind is the single way in, and it has already confirmed that
     * ownersListView is present.
     */
    private ActivityVehiclesAdminMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView ownersListView) {
        this.rootView = rootView;
        this.ownersListView = ownersListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVehiclesAdminMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVehiclesAdminMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the layout root whatever
        // parent is passed.
        View root = inflater.inflate(R.layout.activity_vehicles_admin_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehiclesAdminMainBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // In this labeled block, a failed lookup breaks out to the throw below with id still set,
        // while success returns from inside the block.
        missingId: {
            id = R.id.ownersListView;
            RecyclerView ownersListView = ViewBindings.findChildViewById(rootView, id);
            if (ownersListView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityVehiclesAdminMainBinding((ConstraintLayout) rootView,
                    ownersListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
