/*
 * Binds activity_checks_vehicle, exposing a Button, a RecyclerView and a LinearLayout header
 * container beneath a ConstraintLayout root. inflate builds the tree and forwards it to bind. bind
 * resolves btnCheckMake, checkOptionsListView and travelsVehicleHeaderInfo in that order and
 * throws on the first one it cannot find.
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

public final class ActivityChecksVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckMake;

  /**
   * The RecyclerView is handed out as found; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView checkOptionsListView;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivityChecksVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheckMake, @NonNull RecyclerView checkOptionsListView,
      @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnCheckMake = btnCheckMake;
    this.checkOptionsListView = checkOptionsListView;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecksVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecksVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_checks_vehicle, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecksVehicleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCheckMake;
      Button btnCheckMake = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckMake == null) {
        break missingId;
      }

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

      // Returning from inside the labeled block skips the throw below; the cast requires the
      // layout's root to be a ConstraintLayout.
      return new ActivityChecksVehicleBinding((ConstraintLayout) rootView, btnCheckMake,
          checkOptionsListView, travelsVehicleHeaderInfo);
    }
    // If both btnCheckMake and travelsVehicleHeaderInfo were missing, only btnCheckMake is named,
    // because the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
