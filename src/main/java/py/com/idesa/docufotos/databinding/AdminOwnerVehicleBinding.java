/*
 * Binds the admin_owner_vehicle layout, whose root is itself a Button, so the root and the
 * btnOwnerVehicle field refer to the same object. bind needs no child lookup: it only checks for
 * null and casts.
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

public final class AdminOwnerVehicleBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    @NonNull
    public final Button btnOwnerVehicle;

    /**
     * When called from bind, both arguments are the same Button.
     */
    private AdminOwnerVehicleBinding(@NonNull Button rootView, @NonNull Button btnOwnerVehicle) {
        this.rootView = rootView;
        this.btnOwnerVehicle = btnOwnerVehicle;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminOwnerVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminOwnerVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the Button itself, which bind then casts.
        View root = inflater.inflate(R.layout.admin_owner_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminOwnerVehicleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup here because the root is the button itself. A root of another
        // type throws ClassCastException.
        Button btnOwnerVehicle = (Button) rootView;
        return new AdminOwnerVehicleBinding((Button) rootView, btnOwnerVehicle);
    }
}
