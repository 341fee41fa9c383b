/*
 * Binds the fracciones_list_item_view layout, a LinearLayout root with a Button child whose id is
 * fraccion_item, and exposes that Button as fraccionItem. Inflation goes through the
 * three-argument inflate, which inflates detached, optionally adds the root to parent, and then
 * calls bind. bind searches beneath the root for the Button and reports its resource name if the
 * Button is not found.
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

public final class FraccionesListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fraccionItem;

  private FraccionesListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button fraccionItem) {
    this.rootView = rootView;
    this.fraccionItem = fraccionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraccionesListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraccionesListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes parent provide layout params only. The later addView
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fracciones_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraccionesListItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A single lookup means the exception below can only name fraccion_item. If the view carrying
    // that id is not a Button, the assignment throws ClassCastException.
    missingId: {
      id = R.id.fraccion_item;
      Button fraccionItem = ViewBindings.findChildViewById(rootView, id);
      if (fraccionItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once the child is found; a root of any other type
      // throws ClassCastException.
      return new FraccionesListItemViewBinding((LinearLayout) rootView, fraccionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
