/*
 * Wraps the travels_item_unstarted layout, whose root view is itself the Button, so getRoot and
 * viajeDestino return the same object. inflate creates the view and passes it to bind, which only
 * casts it and does no child lookup.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

public final class TravelsItemUnstartedBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button viajeDestino;

  private TravelsItemUnstartedBinding(@NonNull Button rootView, @NonNull Button viajeDestino) {
    this.rootView = rootView;
    this.viajeDestino = viajeDestino;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelsItemUnstartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelsItemUnstartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; it is added below only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.travels_item_unstarted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelsItemUnstartedBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check makes a null root fail here, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    Button viajeDestino = (Button) rootView;

    return new TravelsItemUnstartedBinding((Button) rootView, viajeDestino);
  }
}
