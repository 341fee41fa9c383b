/*
 * Gives typed access to the list and header views of the activity_shared_vehicles layout. Both
 * inflate overloads build the view tree and pass its root to bind, which finds each required child
 * by ID and throws with the missing ID's resource name if one is absent. bind also works on a tree
 * that is already inflated. All fields are final, so the views are fixed once bound.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivitySharedVehiclesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView travelsListView;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivitySharedVehiclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView travelsListView, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.travelsListView = travelsListView;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching is done below, which means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shared_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that was not found, and
    // the code after the block turns that ID into a name.
    missingId: {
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

      return new ActivitySharedVehiclesBinding((ConstraintLayout) rootView, travelsListView,
          travelsVehicleHeaderInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
