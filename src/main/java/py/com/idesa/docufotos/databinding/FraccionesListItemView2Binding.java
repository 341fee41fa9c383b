/*
 * Binds the fracciones_list_item_view_2 layout, a LinearLayout root containing a Button with id
 * fraccion_item, and exposes that Button as fraccionItem. Both inflate overloads inflate the
 * layout detached, add it to parent only when asked, and then call bind. bind finds the Button
 * beneath the root and throws a NullPointerException that names the id if the Button is absent.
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

public final class FraccionesListItemView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fraccionItem;

  private FraccionesListItemView2Binding(@NonNull LinearLayout rootView,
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
  public static FraccionesListItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraccionesListItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. Attaching is done separately below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fracciones_list_item_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraccionesListItemView2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // There is only one lookup, so a missing fraccion_item is the only way to reach the exception,
    // and the message then names that resource. A view with this id that is not a Button throws
    // ClassCastException on assignment instead.
    missingId: {
      id = R.id.fraccion_item;
      Button fraccionItem = ViewBindings.findChildViewById(rootView, id);
      if (fraccionItem == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the Button is found, so a root of another type
      // throws ClassCastException here.
      return new FraccionesListItemView2Binding((LinearLayout) rootView, fraccionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
