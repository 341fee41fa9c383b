/*
 * Binds the admin_owners layout, a lone Button that serves as both the root and the ownersOwner
 * field. The inflate overloads pass the inflated Button to bind, which checks for null and casts
 * without searching for children.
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

public final class AdminOwnersBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    @NonNull
    public final Button ownersOwner;

    private AdminOwnersBinding(@NonNull Button rootView, @NonNull Button ownersOwner) {
        this.rootView = rootView;
        this.ownersOwner = ownersOwner;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminOwnersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminOwnersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the Button is returned detached, sized by the parent's layout
        // params if a parent was given.
        View root = inflater.inflate(R.layout.admin_owners, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminOwnersBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a Button. Any other type throws
        // ClassCastException.
        Button ownersOwner = (Button) rootView;
        return new AdminOwnersBinding((Button) rootView, ownersOwner);
    }
}
