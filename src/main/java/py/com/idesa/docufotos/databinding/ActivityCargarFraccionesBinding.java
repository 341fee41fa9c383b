/*
 * Wraps the activity_cargar_fracciones layout, whose one required child is a RecyclerView. inflate
 * builds the tree and delegates to bind, which finds that list by id and fails at once if it is
 * absent. The root stays private behind getRoot, and the list is a public final field.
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

public final class ActivityCargarFraccionesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fraccionesRecyclerView;

  private ActivityCargarFraccionesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fraccionesRecyclerView) {
    this.rootView = rootView;
    this.fraccionesRecyclerView = fraccionesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCargarFraccionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCargarFraccionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cargar_fracciones, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCargarFraccionesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fraccionesRecyclerView;
      // With a single lookup, the exception path below can only report
      // R.id.fraccionesRecyclerView.
      RecyclerView fraccionesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fraccionesRecyclerView == null) {
        break missingId;
      }

      return new ActivityCargarFraccionesBinding((ConstraintLayout) rootView,
          fraccionesRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // :id/fraccionesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
