/*
 * Binds the activity_planilla layout, a ConstraintLayout root holding one RecyclerView,
 * planillaLotes, that callers reach by field. inflate builds the tree and calls bind, and bind
 * looks the list up and throws if it is absent, so the field is never null.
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

public final class ActivityPlanillaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView planillaLotes;

  private ActivityPlanillaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView planillaLotes) {
    this.rootView = rootView;
    this.planillaLotes = planillaLotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanillaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanillaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the layout root itself; parent, when given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_planilla, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanillaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // With a single lookup, the labeled block is left only when planillaLotes is absent, so that
    // is the only name the error can report.
    missingId: {
      id = R.id.planillaLotes;
      RecyclerView planillaLotes = ViewBindings.findChildViewById(rootView, id);
      if (planillaLotes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is of another type.
      return new ActivityPlanillaBinding((ConstraintLayout) rootView, planillaLotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
