/*
 * Binds the activity_planilla_fracciones layout, a ConstraintLayout root holding one RecyclerView,
 * planillaFracciones, that callers reach by field. inflate builds the tree and calls bind, and
 * bind looks the list up and throws if it is absent, so the field is never null once an instance
 * exists.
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

public final class ActivityPlanillaFraccionesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView planillaFracciones;

  private ActivityPlanillaFraccionesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView planillaFracciones) {
    this.rootView = rootView;
    this.planillaFracciones = planillaFracciones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanillaFraccionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanillaFraccionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the layout root itself; parent, when given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_planilla_fracciones, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanillaFraccionesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // With a single lookup, the labeled block is left only when planillaFracciones is absent, so
    // that is the only name the error can report.
    missingId: {
      id = R.id.planillaFracciones;
      RecyclerView planillaFracciones = ViewBindings.findChildViewById(rootView, id);
      if (planillaFracciones == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPlanillaFraccionesBinding((ConstraintLayout) rootView, planillaFracciones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
