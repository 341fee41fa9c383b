/*
 * Holds typed references to a RecyclerView and a LinearLayout header in the activity_share_vehicle
 * layout, under a ConstraintLayout root. inflate creates the tree and hands its root to bind. bind
 * finds travelsListView, then travelsVehicleHeaderInfo, and constructs only when both exist,
 * otherwise throwing with the first absent name.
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

public final class ActivityShareVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView travelsListView;

  /**
   * Uses the same id name as the header in ActivityMakeACheckBinding; each binding finds it only
   * within its own tree.
   */
  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivityShareVehicleBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityShareVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off during inflation so bind receives the layout root rather than parent, which
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_share_vehicle, parent, false);
    // Adding happens before bind, so if bind throws, the view remains attached to parent; a true
    // flag also needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareVehicleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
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

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new ActivityShareVehicleBinding((ConstraintLayout) rootView, travelsListView,
          travelsVehicleHeaderInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
