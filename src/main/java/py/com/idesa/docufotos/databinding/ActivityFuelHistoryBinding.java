/*
 * Binds activity_fuel_history, exposing btnLoadFuel, a RecyclerView named checkOptionsListView and
 * the travelsVehicleHeaderInfo container from a ConstraintLayout root. inflate creates the tree
 * and hands it to bind. bind looks up the three ids in order and throws naming the first one not
 * found, so the private constructor is reached only when all are present.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityFuelHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoadFuel;

  /**
   * The id name checkOptionsListView is the same as in the checks-vehicle binding, but bind
   * searches only beneath this layout's root, so this field refers to this screen's list.
   */
  @NonNull
  public final RecyclerView checkOptionsListView;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivityFuelHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoadFuel, @NonNull RecyclerView checkOptionsListView,
      @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnLoadFuel = btnLoadFuel;
    this.checkOptionsListView = checkOptionsListView;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView leaves the returned View as the layout root,
    // while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_fuel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLoadFuel;
      Button btnLoadFuel = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadFuel == null) {
        break missingId;
      }

      // Reached only after btnLoadFuel was found; if this list is missing, id already holds
      // R.id.checkOptionsListView when the block is left.
      id = R.id.checkOptionsListView;
      RecyclerView checkOptionsListView = ViewBindings.findChildViewById(rootView, id);
      if (checkOptionsListView == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      return new ActivityFuelHistoryBinding((ConstraintLayout) rootView, btnLoadFuel,
          checkOptionsListView, travelsVehicleHeaderInfo);
    }
    // The message is built from the resource name of id; when the button is absent, for example,
    // it ends in :id/btnLoadFuel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
