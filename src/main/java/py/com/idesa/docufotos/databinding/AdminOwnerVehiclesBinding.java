/*
 * Binds the admin_owner_vehicles layout, whose root view is a single Button, so the root and the
 * ownerVehicle field are the same instance. Both inflate overloads and any direct caller go
 * through bind, which only rejects null and casts.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

public final class AdminOwnerVehiclesBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    @NonNull
    public final Button ownerVehicle;

    private AdminOwnerVehiclesBinding(@NonNull Button rootView, @NonNull Button ownerVehicle) {
        this.rootView = rootView;
        this.ownerVehicle = ownerVehicle;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminOwnerVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminOwnerVehiclesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.admin_owner_vehicles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminOwnerVehiclesBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the casts and be stored, because casting null
        // does not throw.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Setting text or a click listener on ownerVehicle affects getRoot() too, since both point
        // to this one Button.
        Button ownerVehicle = (Button) rootView;
        return new AdminOwnerVehiclesBinding((Button) rootView, ownerVehicle);
    }
}
