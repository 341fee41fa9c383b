/*
 * Binds activity_croquis_menu, whose ConstraintLayout root holds two required Buttons exposed as
 * btnCroquisDomicilio and btnCroquisLaboral. inflate creates the tree and passes it to bind. bind
 * finds both buttons by id and throws naming the first absent one; otherwise it returns a binding
 * whose fields are final.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityCroquisMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCroquisDomicilio;

  @NonNull
  public final Button btnCroquisLaboral;

  /**
   * Both parameters are Buttons, so swapping their order here or in bind would compile but attach
   * each field to the other view.
   */
  private ActivityCroquisMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCroquisDomicilio, @NonNull Button btnCroquisLaboral) {
    this.rootView = rootView;
    this.btnCroquisDomicilio = btnCroquisDomicilio;
    this.btnCroquisLaboral = btnCroquisLaboral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroquisMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCroquisMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_croquis_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroquisMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout missing both buttons reports btnCroquisDomicilio.
      id = R.id.btnCroquisDomicilio;
      Button btnCroquisDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (btnCroquisDomicilio == null) {
        break missingId;
      }

      id = R.id.btnCroquisLaboral;
      Button btnCroquisLaboral = ViewBindings.findChildViewById(rootView, id);
      if (btnCroquisLaboral == null) {
        break missingId;
      }

      return new ActivityCroquisMenuBinding((ConstraintLayout) rootView, btnCroquisDomicilio,
          btnCroquisLaboral);
    }
    // For a layout lacking only btnCroquisLaboral, id equals R.id.btnCroquisLaboral here, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
