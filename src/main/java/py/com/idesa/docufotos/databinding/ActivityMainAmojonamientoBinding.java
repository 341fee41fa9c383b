/*
 * Gives typed access to the root ConstraintLayout of activity_main_amojonamiento and its two
 * Buttons. Both inflate overloads end in bind. bind looks up the two IDs in order and constructs
 * the holder only when both exist, and otherwise throws an exception naming the first missing ID.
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

public final class ActivityMainAmojonamientoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoAmojonamientoCliente;

  @NonNull
  public final Button btnGoAmojonamientoClienteNuevo;

  /**
   * Private, so instances come only from bind, which has already checked that both buttons exist.
   */
  private ActivityMainAmojonamientoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoAmojonamientoCliente,
      @NonNull Button btnGoAmojonamientoClienteNuevo) {
    this.rootView = rootView;
    this.btnGoAmojonamientoCliente = btnGoAmojonamientoCliente;
    this.btnGoAmojonamientoClienteNuevo = btnGoAmojonamientoClienteNuevo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAmojonamientoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAmojonamientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation, because attaching there would return the parent rather than
    // the layout root that bind expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_amojonamiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAmojonamientoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only two lookups, a missing btnGoAmojonamientoCliente stops before the second lookup,
    // and id then names that first ID. The second ID is reported only when the first view was
    // found.
    missingId: {
      id = R.id.btnGoAmojonamientoCliente;
      Button btnGoAmojonamientoCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAmojonamientoCliente == null) {
        break missingId;
      }

      id = R.id.btnGoAmojonamientoClienteNuevo;
      Button btnGoAmojonamientoClienteNuevo = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAmojonamientoClienteNuevo == null) {
        break missingId;
      }

      // The root is cast here, so the layout must have a ConstraintLayout at its top.
      return new ActivityMainAmojonamientoBinding((ConstraintLayout) rootView,
          btnGoAmojonamientoCliente, btnGoAmojonamientoClienteNuevo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
