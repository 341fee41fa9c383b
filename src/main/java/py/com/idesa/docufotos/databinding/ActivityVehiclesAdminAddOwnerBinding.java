/*
 * Binds the activity_vehicles_admin_add_owner layout, whose root ConstraintLayout holds one
 * required RecyclerView, adminAddOwnerListView. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds the list by id or throws, so getRoot() and the list field are both
 * set on any returned instance.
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

public final class ActivityVehiclesAdminAddOwnerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView adminAddOwnerListView;

    private ActivityVehiclesAdminAddOwnerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView adminAddOwnerListView) {
        this.rootView = rootView;
        this.adminAddOwnerListView = adminAddOwnerListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVehiclesAdminAddOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new view unattached and without a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVehiclesAdminAddOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vehicles_admin_add_owner, parent, false);
        // The view is attached by hand because inflate was told not to attach it. A null parent
        // with attachToParent true fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehiclesAdminAddOwnerBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.adminAddOwnerListView;
            RecyclerView adminAddOwnerListView = ViewBindings.findChildViewById(rootView, id);
            if (adminAddOwnerListView == null) {
                break missingId;
            }

            return new ActivityVehiclesAdminAddOwnerBinding((ConstraintLayout) rootView,
                    adminAddOwnerListView);
        }
        // Reached only through the break above. getResourceName turns the int id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
