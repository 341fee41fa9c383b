/*
 * Wraps the travels_item_started layout, whose root is a LinearLayout holding a Button with ID
 * viajeDestino, so callers can reach that button as a typed field. Both inflate methods build the
 * view tree and pass it to bind, which finds the child and builds the binding. bind can also be
 * called directly on a view inflated elsewhere.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class TravelsItemStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button viajeDestino;

  private TravelsItemStartedBinding(@NonNull LinearLayout rootView, @NonNull Button viajeDestino) {
    this.rootView = rootView;
    this.viajeDestino = viajeDestino;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelsItemStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelsItemStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The view is added by hand only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.travels_item_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelsItemStartedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to a single error path that still knows which ID
    // was being searched.
    missingId: {
      id = R.id.viajeDestino;
      Button viajeDestino = ViewBindings.findChildViewById(rootView, id);
      if (viajeDestino == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new TravelsItemStartedBinding((LinearLayout) rootView, viajeDestino);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
