/*
 * Gives typed access to the root ConstraintLayout of activity_main and its four Buttons. Inflating
 * leads to bind, which finds each button by ID in a fixed order. bind returns a filled holder only
 * when all four are present and otherwise throws, naming the first missing ID.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEstirarDatos;

  @NonNull
  public final Button btnGoMap;

  @NonNull
  public final Button btnGoPlanilla;

  /**
   * Bound from R.id.btnReporte, whose resource name is already camel case, while the other three
   * fields come from underscore names such as btn_go_map.
   */
  @NonNull
  public final Button btnReporte;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEstirarDatos, @NonNull Button btnGoMap, @NonNull Button btnGoPlanilla,
      @NonNull Button btnReporte) {
    this.rootView = rootView;
    this.btnEstirarDatos = btnEstirarDatos;
    this.btnGoMap = btnGoMap;
    this.btnGoPlanilla = btnGoPlanilla;
    this.btnReporte = btnReporte;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, since inflate would then return the parent and bind would receive
    // it instead of the layout root. parent is dereferenced only when attachToParent is true, and
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the failing lookup: with btn_go_planilla missing, the first two buttons
    // are found and btnReporte is never looked up, and the message names btn_go_planilla.
    missingId: {
      id = R.id.btn_estirar_datos;
      Button btnEstirarDatos = ViewBindings.findChildViewById(rootView, id);
      if (btnEstirarDatos == null) {
        break missingId;
      }

      id = R.id.btn_go_map;
      Button btnGoMap = ViewBindings.findChildViewById(rootView, id);
      if (btnGoMap == null) {
        break missingId;
      }

      id = R.id.btn_go_planilla;
      Button btnGoPlanilla = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlanilla == null) {
        break missingId;
      }

      id = R.id.btnReporte;
      Button btnReporte = ViewBindings.findChildViewById(rootView, id);
      if (btnReporte == null) {
        break missingId;
      }

      // Requires the top of the layout to be a ConstraintLayout, or the cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnEstirarDatos, btnGoMap,
          btnGoPlanilla, btnReporte);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
