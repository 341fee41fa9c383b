/*
 * Binds activity_estirar_datos: inflate produces the view tree, and bind finds its single required
 * child, distritosRecyclerView, beneath the ConstraintLayout root. A missing list throws
 * NullPointerException at bind time instead of at first use.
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

public final class ActivityEstirarDatosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView distritosRecyclerView;

  private ActivityEstirarDatosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView distritosRecyclerView) {
    this.rootView = rootView;
    this.distritosRecyclerView = distritosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEstirarDatosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEstirarDatosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root, which bind needs, even when
    // a parent is given.
    View root = inflater.inflate(R.layout.activity_estirar_datos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEstirarDatosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.distritosRecyclerView;
      RecyclerView distritosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (distritosRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityEstirarDatosBinding((ConstraintLayout) rootView, distritosRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
