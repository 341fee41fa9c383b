/*
 * Binds the iniciando_sin_internet layout, a LinearLayout root that contains a TextView with id
 * lote_form_observacion, and exposes that TextView as loteFormObservacion. The inflate overloads
 * inflate the layout without attaching it, add it to parent on request, and hand the root to bind.
 * bind builds the object only when the TextView is present beneath the root; otherwise it throws
 * with the missing id's resource name.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class IniciandoSinInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loteFormObservacion;

  private IniciandoSinInternetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loteFormObservacion) {
    this.rootView = rootView;
    this.loteFormObservacion = loteFormObservacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IniciandoSinInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IniciandoSinInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply, with the view left detached. Attaching is
    // done below and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.iniciando_sin_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IniciandoSinInternetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Only one child is looked up, so reaching the throw always means lote_form_observacion was
    // not found beneath the root. A view with that id that is not a TextView throws
    // ClassCastException on assignment.
    missingId: {
      id = R.id.lote_form_observacion;
      TextView loteFormObservacion = ViewBindings.findChildViewById(rootView, id);
      if (loteFormObservacion == null) {
        break missingId;
      }

      // The LinearLayout cast is applied after the lookup succeeds; any other root type throws
      // ClassCastException here.
      return new IniciandoSinInternetBinding((LinearLayout) rootView, loteFormObservacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
