/*
 * Wraps the activity_admin_owner_add_movil layout, whose root is a ConstraintLayout, and exposes
 * its RecyclerView. Both inflate overloads end in bind, which resolves the child by id and throws
 * a NullPointerException naming the resource if it is absent. A holder is therefore only returned
 * with all its views present. The one-argument inflate creates a view that has no parent.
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

public final class ActivityAdminOwnerAddMovilBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adminOwnerVehiclesToAddListView;

  private ActivityAdminOwnerAddMovilBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adminOwnerVehiclesToAddListView) {
    this.rootView = rootView;
    this.adminOwnerVehiclesToAddListView = adminOwnerVehiclesToAddListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminOwnerAddMovilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminOwnerAddMovilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and is added to parent only when attachToParent is true,
    // through addView. The view handed to bind is always the inflated layout itself, not the
    // container.
    View root = inflater.inflate(R.layout.activity_admin_owner_add_movil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminOwnerAddMovilBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.adminOwnerVehiclesToAddListView;
      RecyclerView adminOwnerVehiclesToAddListView = ViewBindings.findChildViewById(rootView, id);
      if (adminOwnerVehiclesToAddListView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type raises
      // ClassCastException here.
      return new ActivityAdminOwnerAddMovilBinding((ConstraintLayout) rootView,
          adminOwnerVehiclesToAddListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
