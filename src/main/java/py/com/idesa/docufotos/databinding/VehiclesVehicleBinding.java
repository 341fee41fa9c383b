/*
 * Wraps the vehicles_vehicle layout, a single Button exposed both by getRoot and as description.
 * inflate builds the view and calls bind, which performs the null check and the cast.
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

public final class VehiclesVehicleBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button description;

  private VehiclesVehicleBinding(@NonNull Button rootView, @NonNull Button description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclesVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehiclesVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view joins it only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.vehicles_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclesVehicleBinding bind(@NonNull View rootView) {
    // Catches a null root here, since casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a Button.
    Button description = (Button) rootView;

    return new VehiclesVehicleBinding((Button) rootView, description);
  }
}
