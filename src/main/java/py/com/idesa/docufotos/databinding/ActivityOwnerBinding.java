/*
 * Holds typed references to a text view and a RecyclerView in the activity_owner layout, whose
 * root is a ConstraintLayout. inflate creates the tree and passes it to bind, which finds
 * ownerUser and then ownerVehiclesListView. bind throws naming the first one absent, so a returned
 * binding always has both.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerUser;

  @NonNull
  public final RecyclerView ownerVehiclesListView;

  private ActivityOwnerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ownerUser,
      @NonNull RecyclerView ownerVehiclesListView) {
    this.rootView = rootView;
    this.ownerUser = ownerUser;
    this.ownerVehiclesListView = ownerVehiclesListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so the layout root, not parent, is what reaches bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_owner, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.ownerUser;
      TextView ownerUser = ViewBindings.findChildViewById(rootView, id);
      if (ownerUser == null) {
        break missingId;
      }

      id = R.id.ownerVehiclesListView;
      RecyclerView ownerVehiclesListView = ViewBindings.findChildViewById(rootView, id);
      if (ownerVehiclesListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityOwnerBinding((ConstraintLayout) rootView, ownerUser,
          ownerVehiclesListView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
